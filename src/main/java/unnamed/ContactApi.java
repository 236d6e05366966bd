package unnamed;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;

public class ContactApi {
	public static void loadNetList(Context context, oa responseCall) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expBasGateway/getNets";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("pageSize",String.valueOf(200));
		params.a("pageNo", String.valueOf(1));
		params.a("netStatus", "");
		params.a("verifyCode", "");
		
		http.b(context, urlString, params, responseCall);
	}
	
	public static void login(Context context, oa responseCall, String number, String password) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/login";
		ns http = new ns();
		http.a(5000);
		TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		String deviceType = "android";  
		String deviceToken = TelephonyMgr.getDeviceId();//设备的唯一识别码
		if (deviceToken == null) {
			deviceToken = deviceType;
		}
		
		String longitude = String.valueOf(LocationCache.longitude);
		String latitude = String.valueOf(LocationCache.latitude);
		
		String version = DeviceIdHelper.getVersionName(context);
		
		ob param = new ob();
		param.a("userName", number);
		param.a("password", password);
		param.a("deviceType", deviceType);
		param.a("deviceToken", deviceToken);
		param.a("longitude", longitude);
		param.a("latitude", latitude );
		param.a("version", version);
		param.a("channelNo", "02");
		http.b(urlString, param, responseCall);
	}
	
	public static void queryLogistics(String logisticsNameSpell, String wayBillNumber, oa responseCall) {
		String urlString = "http://www.kuaidi100.com/query?type="+logisticsNameSpell+"&postid="+Uri.encode(wayBillNumber);
		ns http = new ns();
		http.a(5000);
		ob param = new ob();
		http.a(urlString, param, responseCall);
	}
	
	public static void loadParcelLogList(AsyncHttpResponseHandler responseCall, String uid) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/findParLogList";
		ns http = new ns();
		http.a(10000);
		ob params = new ob();
		params.a("channelId", uid);
		params.a("expType", "1");
		http.b(urlString, params, responseCall);
	}
	
	public static void confirmPersonalReceipt(AsyncHttpResponseHandler responseCall, String id, String parcelId, String waybillNum, String sendMobile) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expGateway/doPersonAffirmTake";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("id",id);
		params.a("parcelId", parcelId);
		params.a("waybillNum", waybillNum);
		if (sendMobile != null) {
			params.a("sendMobile", sendMobile);
		}
		
		http.b(urlString, params, responseCall);
	}

	public static void getMemberInfo(oa responseCall, long memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMemberInfoById";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", String.valueOf(memberId));
		
		http.b(urlString, params, responseCall);
	}
	
	public static void changePassword(oa responseCall, Context context, String oldPas, String newPas) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/changepwd";
		ns http = new ns();
		http.a(5000);
		PreferenceStore pref = PreferenceStore.getInstance(context);
		String memberId = ((UserInfo) pref.get("userInfo")).getMemberId();
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("oldPwd", oldPas);
		params.a("newPwd", newPas);
		
		http.b(urlString, params, responseCall);
	}
	
	public static void logout(oa responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/loginOut";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("channelNo", "02");
		http.b(urlString, params, responseCall);
	}
	
	public static void sendVerifyCode(oa responseCall, String phone, String type) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/sendSmsCode";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("phone", phone);
		params.a("type", type);
		http.b(urlString, params, responseCall);
	}
	
	public static void addContact(oa responseCall, String memberId, String contactJson, ByteArrayInputStream byteInput) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/addContact";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("json", contactJson);
		params.a("myfiles", byteInput);// 添加图片
		http.b(urlString, params, responseCall);
	}
	
	public static void validateVerifyCode(oa responseCall, String phone, String code, String type) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/validateVerify";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("phone", phone);
		params.a("smsCode", code);
		params.a("type", type);
		http.b(urlString, params, responseCall);
	}
	
	public static void updateContact(oa responseCall, String memberId, String contactId, String contactJson, ByteArrayInputStream byteInput) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/updateContactInfo";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("contactId", contactId);
		params.a("msg", contactJson);
		params.a("myfiles", byteInput);// 添加图片
		http.b(urlString, params, responseCall);
	}
	
	public static void queryNearbyMembers(oa responseCall, String sendTownId, String weight, String longitude, String latitude) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMemberOrCompNearby";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("lng", longitude);
		params.a("lat", latitude);
		params.a("sendTownId", sendTownId);
		params.a("weight", weight);
		params.a("streetId", "0");
		params.a("sendProvince", "0");
		params.a("recProvince", "0");
		params.a("netId", "");
		http.b(urlString, params, responseCall);
	}
	
	public static void createPersonalBroadcastParcel(oa responseCall, String senderMemberId,
			String broadcastId, String netNo,String addressId,String address) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/broadcastCreateParcelPersonal";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("taskId", senderMemberId);
		params.a("expWaybillNum", broadcastId);
		params.a("addresseeAddressId", addressId);
		params.a("addresseeAddress", address);
		http.b(urlString, params, responseCall);
	}
	
	public static void bindPushClient(oa responseCall, String accessToken, String userId,
			String deviceType, String deviceToken,String secretKey, String machineCode) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "msgGateway/bindClient";
		ns http = new ns();
		ob params = new ob();
		params.a("channelNo", accessToken);
		params.a("channelId", userId);
		params.a("deviceType", deviceType);
		params.a("deviceToken", deviceToken);
		params.a("version", machineCode);
		http.b(urlString, params, responseCall);
	}
	
	public static void updateUser(oa responseCall, String memberId,
			String phone,
			String userName,
			String company,
			String addressDetail,
			String townId,
			ByteArrayInputStream byteInput) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/userUpdate";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
    	params.a("memberId", memberId);
    	params.a("telephone", phone);
    	params.a("realname", userName);
        params.a("addressName", company);
        params.a("address", addressDetail);
        params.a("countryId", townId);
		params.a("myfiles", byteInput);// 添加图片
		http.b(urlString, params, responseCall);
	}
	
	public static void addCollectExpMember(oa responseCall, String createUserId,
			String expMemberName, 
			String expMemberPhone, 
			String expMemberAddressId, 
			String netId, 
			String compId,
			String expMemberDetaileDisplay, 
			String expMemberDetailedAddress, 
			String remark, 
			String casMemberId) {
        String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/addMemberCollectExpMember";
        ns http = new ns();
        http.a(10000);
        ob params = new ob();
        params.a("createUserId", createUserId);
        params.a("expMemberName", expMemberName);
        params.a("expMemberPhone", expMemberPhone);
        params.a("expMemberAddressId", expMemberAddressId);
        params.a("netId", netId);
        params.a("compId", compId);
        params.a("expMemberDetaileDisplay", expMemberDetaileDisplay);
        params.a("expMemberDetailedAddress", expMemberDetailedAddress);
        params.a("remark", remark);
        params.a("casMemberId", casMemberId);
        http.b(urlString, params, responseCall);
    }
	
	public static void updateCollectExpMember(oa responseCall, String id,
			String createUserId,
			String expMemberName, 
			String expMemberPhone, 
			String expMemberAddressId, 
			String netId, 
			String compId,
			String expMemberDetaileDisplay, 
			String expMemberDetailedAddress, 
			String remark, 
			String casMemberId) {
        String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/updateMemberCollectExpMember";
        ns http = new ns();
        http.a(10000);
        ob params = new ob();
        params.a("id", id);
        params.a("createUserId", createUserId);
        params.a("expMemberName", expMemberName);
        params.a("expMemberPhone", expMemberPhone);
        params.a("expMemberAddressId", expMemberAddressId);
        params.a("netId", netId);
        params.a("compId", compId);
        params.a("expMemberDetaileDisplay", expMemberDetaileDisplay);
        params.a("expMemberDetailedAddress", expMemberDetailedAddress);
        params.a("remark", remark);
        params.a("casMemberId", casMemberId);
        http.b(urlString, params, responseCall);
    }
	
	public static void queryNearbyMembersByAppoint(oa responseCall, SendExpressInfo sendExpressInfo) {
		
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMemberOrCompNearby";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("lng", String.valueOf(sendExpressInfo.getLongitude()));
		params.a("lat", String.valueOf(sendExpressInfo.getLatitude()));
		params.a("sendTownId", sendExpressInfo.getTownId());
		params.a("weight", sendExpressInfo.getWeight());
		params.a("streetId", "0");
		params.a("sendProvince", "0");
		params.a("recProvince", "0");
		params.a("netId", "");
		http.b(urlString, params, responseCall);
	}
	
	public static void queryRelevantAddresses(Context context, oa responseCall, String townId, String keyword) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/queryRelevantAddressList";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("townId", townId);
		params.a("keyword", keyword);
		params.a("count","10");
		http.b(context, urlString, params, responseCall);
	}
	
	public static void getCompInfo(oa responseCall, long compId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getCompInfo";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("compId", String.valueOf(compId));
		http.b(urlString, params, responseCall);
	}
	
	public static void validatePhone(oa responseCall, String phone) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/validate";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("phone", phone);
		http.b(urlString, params, responseCall);
	}
	
	public static void register(oa responseCall, String phone, String pwd) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/register";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("userName", phone);
		params.a("password", pwd);
		params.a("source", "2");
		http.b(urlString, params, responseCall);
	}
	
	public static void createPersonalTask(oa responseCall, String broadcastId, String quotateId, String phone) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/createTask/personal";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("broadcastId",broadcastId);
		params.a("quotateId",quotateId);
		params.a("appointTime", "");
		params.a("contactTel", "");
		params.a("senderPhone",phone);
		Log.i("@@@", "broadcastId = " + broadcastId);
		Log.i("@@@", "quotateId = " + quotateId);
		Log.i("@@@", "phone = " + phone);
		http.b(urlString, params, responseCall);
	}
	
	public static void scanParcel(oa responseCall, String id, String taskId, String expWaybillNum, String phone) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/scanParcel";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("id", id);
		params.a("taskId", taskId);
		params.a("expWaybillNum", expWaybillNum);
		params.a("phone",phone);
		http.b(urlString, params, responseCall);
	}
	
	public static void addParLogisticSearch(oa responseCall, String userId, String parcelId, String parcelNumber, String parcelLog, String type) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/addParLogisticSearch";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("channelId", userId);
		params.a("netId", parcelId);
		params.a("expWaybillNum", parcelNumber);
		params.a("traceDetail", parcelLog);
		params.a("expType", type);
		http.b(urlString, params, responseCall);
	}
	
	public static void createAppoint(oa responseCall, SendExpressInfo sendExpressInfo) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/createAppoint";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("broadcastId",sendExpressInfo.getBroadcastId());
		params.a("fromCompId",sendExpressInfo.getCompId());
		params.a("fromMemberId",sendExpressInfo.getMemberId());
		params.a("toCompId","");
		params.a("toMemberId",sendExpressInfo.getMemberId());
		params.a("coopNetId",sendExpressInfo.getNetId());
		params.a("appointTime", "");
		params.a("appointDesc",sendExpressInfo.getAppointDesc());
		params.a("actorMemberId",sendExpressInfo.getMemberId());
		params.a("contactName",sendExpressInfo.getContactName());
		params.a("contactMobile",sendExpressInfo.getContactMobile());
		params.a("contactTel","");
		params.a("contactAddressId",sendExpressInfo.getTownId());//所在乡镇ID
		params.a("contactAddress",sendExpressInfo.getAddressName() + " " + sendExpressInfo.getAddressDetail());
		params.a("customerId",sendExpressInfo.getCustomerId());
		params.a("createUserId",sendExpressInfo.getCustomerId());
		params.a("contactAddrLongitude","" + sendExpressInfo.getLongitude());
		params.a("contactAddrLatitude","" + sendExpressInfo.getLatitude());
		params.a("parEstimateWeight", sendExpressInfo.getWeight());
		params.a("parEstimateCount", sendExpressInfo.getCount());
		http.b(urlString, params, responseCall);
	}
	
	public static void getStationMembers(oa responseCall, long compId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getStationMember";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("compId", String.valueOf(compId));
		http.b(urlString, params, responseCall);
	}
	
	public static void queryPersonalSendParcels(oa responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/queryPersonalSendParcelList";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		http.b(urlString, params, responseCall);
	}
	
	public static void getBackPassword(oa responseCall, String phone, String password) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/getBackPwd";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", phone);
		params.a("password", password);
		http.b(urlString, params, responseCall);
	}
	
	public static void getMyExpress(oa responseCall, String userId, String logisticCompanyId, String number) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMyExpress";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("channelId", userId);
		params.a("netId", logisticCompanyId);
		params.a("expWaybillNum", number);
		http.b(urlString, params, responseCall);
	}
	
	public static void moveContactGroup(oa responseCall, String memberId, String groupId, String contactId, String groupName) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/moveContactAsWx";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("groupId", groupId);
		params.a("contactIds", contactId);
		params.a("groupName", groupName);
		http.b(urlString, params, responseCall);
	}

	public static void addBroadcastOwn(oa responseCall, String jsonString) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/addBroadcastOwn";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("jsonString", jsonString);
		http.b(urlString, params, responseCall);
	}
	
	public static void findParcelDetailByWaybill(oa responseCall, String number, String waybillid) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expGateway/findParcelDetailByWaybillNumAndNetId";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("wayBillNum", number);
		params.a("netId", waybillid);
		http.b(urlString, params, responseCall);
	}
	
	public static void updateCommTagName(oa responseCall, String memberId, String tagId, String groupName) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/updateCommTagName";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("tagName", groupName);
		params.a("tagId", tagId);
		http.b(urlString, params, responseCall);
	}
	
	public static void getPromptCompForMobile(oa responseCall, String netId, String compTypeId, String addressId, String roleId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expGateway/getPromptCompForMobile";
		ns http = new ns();
		http.a(10000);
		ob params = new ob();
		params.a("netId", netId);
		params.a("compTypeNum", compTypeId);
		params.a("addressId", addressId);
		params.a("roleId", roleId);
		http.b(urlString, params, responseCall);
	}
	
	public static void queryBroadcastList(oa responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/queryBroadcastList";
		ns http = new ns();
		http.a(5000);
		
		ob params = new ob();
		params.a("loginMemberId", memberId);
		http.b(urlString, params, responseCall);
	}
	
	public static void deleteBroadcast(oa responseCall, String memberId, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/deleteBroadcast";
		ns http = new ns();
		http.a(5000);
		
		ob params = new ob();
		params.a("loginMemberId", memberId);
		params.a("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}
	
	public static void addGroupTag(oa responseCall, String memberId, String groupName, String contactIds) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/addGroupTag";
		ns http = new ns();
		http.a(5000);
		
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("groupName", groupName);
		params.a("contactIds", contactIds);
	
		http.b(urlString, params, responseCall);
	}
	
	public static void ifCollectionAndRegister(oa responseCall, String memberId, String expMemberPhone,
			String lng, String lat) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/ifCollectionAndRegister";
        ns http = new ns();
        http.a(10000);
        ob params = new ob();
        params.a("memberId", memberId);
        params.a("expMemberPhone", expMemberPhone);
        params.a("lng", lng);
        params.a("lat", lat);
        
        http.b(urlString, params, responseCall);
	}
	
	public static void queryPersonalTask(oa responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/queryPersonalTask";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		http.b(urlString, params, responseCall);
	}

	public static void deleteTakeTask(oa responseCall, String memberId, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/deleteTakeTask";
		ns http = new ns();
		http.a(5000);
		
		ob params = new ob();
		params.a("loginMemberId", memberId);
		params.a("taskId", taskId);
		http.b(urlString, params, responseCall);
	}
	
	public static void getMemberCollectExpMember(oa responseCall, String memberCollectExpMemberId,
			String lng, String lat) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/getMemberCollectExpMember";
        ns http = new ns();
        http.a(10000);
        ob params = new ob();
        params.a("memberCollectExpMemberId", memberCollectExpMemberId);
        params.a("lng", lng);
        params.a("lat", lat);
        
        http.b(urlString, params, responseCall);
	}
	
	public static void queryBroadcastDetail(oa responseCall, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/queryBroadcastDetail";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}

	public static void cancelAppoint(oa responseCall, String memberId, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/cancelAppoint";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("taskId", taskId);
		http.b(urlString, params, responseCall);
	}
	
	public static void cancelBroadcast(oa responseCall, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/cancelBroadcast";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}
	
	public static void deleteParcel(oa responseCall, String memberId, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/deleteParcel";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("id", memberId);
		params.a("taskId", taskId);
		http.b(urlString, params, responseCall);
	}
	
	public static void timeoutBroadcast(oa responseCall, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/timeoutBroadcast";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}

	public static void parseAddress(oa responseCall, String lat, String lng) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/parseAddrNew";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("lat", lat);
		params.a("lng", lng);
		http.b(urlString, params, responseCall);
	}

	public static void restartBroadcast(oa responseCall, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/broadcastRestart";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}

	public static void getMemberContactList(oa responseCall, String memberId, String tagId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMemberContactList";
		ns http = new ns();
		http.a(5000);
	
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("groupId", tagId);
		http.b(urlString, params, responseCall);
	}
	
	public static void queryTaskDetail(oa responseCall, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/queryTaskDetail";
		ns http = new ns();
		http.a(5000);
	
		ob params = new ob();
		params.a("taskId", taskId);
		http.b(urlString, params, responseCall);
	}

	public static void deleteMemberContact(oa responseCall, String memberId, String contactId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/deleteMemberConcate";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("contactId", contactId);
		http.b(urlString, params, responseCall);
	}

	public static void restartBroadcastForTask(oa responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/broadcastRestartForTask";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("taskId", memberId);
		http.b(urlString, params, responseCall);
	}

	public static void getContactMsg(oa responseCall, String memberId, String contactId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getContactMsg";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("contactId", contactId);
		http.b(urlString, params, responseCall);
	}

	public static void confirmTakeTask(oa responseCall, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/doPersonAffirmTake";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("taskId", taskId);
		http.b(urlString, params, responseCall);
	}

	public static void addPhoneTagType(oa responseCall, String memberId, String groupName) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/addPhoneTagType";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("tagName", groupName);
		http.b(urlString, params, responseCall);
	}

	public static void getMemberMsg(oa responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/getMemberMsg";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		http.b(urlString, params, responseCall);
	}
	
	public static void deleteCommunicationTagType(oa responseCall, String memberId, String tagId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/deleteCommunicationTagType";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("tagId", tagId);
		http.b(urlString, params, responseCall);
	}
	
	public static void getContactGroup(oa responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getContactGroup";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		http.b(urlString, params, responseCall);
	}
	
	public static void deleteContactGroup(oa responseCall, String memberId, String tagId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/deleteContactGroup";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("tagId", tagId);
		http.b(urlString, params, responseCall);
	}
	
	public static void getContactAddressInfo(oa responseCall, String contactId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getContactAddressInfo";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("contactId", contactId);
		http.b(urlString, params, responseCall);
	}
	
	public static void judgeHasAlreadyAdd(oa responseCall, String memberId, String json) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/judgeHasAlreadyAdd";
		ns http = new ns();
		http.a(5000);
		ob params = new ob();
		params.a("memberId", memberId);
		params.a("json", json);
		http.b(urlString, params, responseCall);
	}

	public static void getMemberCollectExpMemberList(oa responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/getMemberCollectExpMemberList";
        ns http = new ns();
        http.a(10000);
        ob params = new ob();
        params.a("memberId", memberId);
        
        http.b(urlString, params, responseCall);
	}
	
	public static void deleteMemberCollectExpMember(oa responseCall, String memberId,
			String memberCollectExpMemberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/deleteMemberCollectExpMember";
        ns http = new ns();
        http.a(10000);
        ob params = new ob();
        params.a("memberId", memberId);
        params.a("memberCollectExpMemberId", memberCollectExpMemberId);
        
        http.b(urlString, params, responseCall);
	}

	public static void sendExpSms(oa responseCall, String phone) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "sms/callExp";
        ns http = new ns();
        http.a(10000);
        ob params = new ob();
        params.a("mobile", phone);
        
        http.b(urlString, params, responseCall);
	}

}
