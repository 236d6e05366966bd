/*
 * Builds form requests for a public API gateway and hands each one off together with the caller's
 * response handler. Every static method creates its own ApiHttpClient and RequestParams, copies
 * its arguments and some fixed values into named fields, and passes the endpoint URL, the params
 * and the handler to b. Most methods first pass 5000 or 10000 to a. The methods share no fields
 * and return nothing, so the handler is the only thing a caller gets back. A few read app-wide
 * state first: login reads the telephony service, LocationCache and DeviceIdHelper, and
 * changePassword reads the stored user info. queryLogistics alone targets a separate host, puts
 * its query in the URL and goes through a instead of b.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;

/**
 * Each gateway URL is the same base string joined to an endpoint path inside its own method, so
 * moving the gateway means editing every method. Because no client or params object outlives a
 * call, two calls never share request state.
 */
public class ContactApi {
	/**
	 * Asks for page 1 with pageSize 200. Both numbers become strings ("200" and "1") through
	 * String.valueOf. netStatus and verifyCode are always sent, as empty strings. This and
	 * queryRelevantAddresses are the only methods that pass the Context on to b.
	 */
	public static void loadNetList(Context context, ApiResponseHandler responseCall) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expBasGateway/getNets";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("pageSize",String.valueOf(200));
		params.put("pageNo", String.valueOf(1));
		params.put("netStatus", "");
		params.put("verifyCode", "");
		
		http.b(context, urlString, params, responseCall);
	}
	
	/**
	 * number and password go out unchanged under userName and password. register uses the same
	 * userName key, so a phone registered there is what login expects here. The Context must
	 * provide the telephony service, because its getDeviceId result is read before any param is
	 * built.
	 */
	public static void login(Context context, ApiResponseHandler responseCall, String number, String password) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/login";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		String deviceType = "android";  
		String deviceToken = TelephonyMgr.getDeviceId();//设备的唯一识别码
		// getDeviceId can return null when no identifier is available. The token then falls back
		// to deviceType, so such a device sends "android" in both deviceType and deviceToken.
		if (deviceToken == null) {
			deviceToken = deviceType;
		}
		
		// LocationCache is read once, at call time. A location that arrives later does not change
		// this request. String.valueOf turns a numeric cache value such as 116.4 into "116.4".
		String longitude = String.valueOf(LocationCache.longitude);
		String latitude = String.valueOf(LocationCache.latitude);
		
		String version = DeviceIdHelper.getVersionName(context);
		
		RequestParams param = new RequestParams();
		param.put("userName", number);
		param.put("password", password);
		param.put("deviceType", deviceType);
		param.put("deviceToken", deviceToken);
		param.put("longitude", longitude);
		param.put("latitude", latitude );
		param.put("version", version);
		// logout sends the same fixed channelNo "02" on the matching call.
		param.put("channelNo", "02");
		http.b(urlString, param, responseCall);
	}
	
	/**
	 * Queries a separate tracking host instead of the gateway. The carrier code and waybill number
	 * are placed in the URL query, and the RequestParams handed on is empty.
	 */
	public static void queryLogistics(String logisticsNameSpell, String wayBillNumber, ApiResponseHandler responseCall) {
		// Only the waybill number goes through Uri.encode: "AB 12" becomes "AB%2012".
		// logisticsNameSpell is concatenated raw, so it must already be URL-safe. A value holding
		// '&' or a space would change the query.
		String urlString = "http://www.kuaidi100.com/query?type="+logisticsNameSpell+"&postid="+Uri.encode(wayBillNumber);
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams param = new RequestParams();
		// Unlike every other method here, this one calls a with the URL, params and handler rather
		// than b. It still passes 5000 to a first.
		http.a(urlString, param, responseCall);
	}
	
	/**
	 * The handler is typed as the library's AsyncHttpResponseHandler, not ApiResponseHandler, and
	 * confirmPersonalReceipt does the same. uid is sent as channelId with a fixed expType of "1".
	 * addParLogisticSearch sends the same channelId and expType keys, but there the caller chooses
	 * the type. The 10000 passed to a differs from the 5000 used by most calls.
	 */
	public static void loadParcelLogList(AsyncHttpResponseHandler responseCall, String uid) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/findParLogList";
		ApiHttpClient http = new ApiHttpClient();
		http.a(10000);
		RequestParams params = new RequestParams();
		params.put("channelId", uid);
		params.put("expType", "1");
		http.b(urlString, params, responseCall);
	}
	
	public static void confirmPersonalReceipt(AsyncHttpResponseHandler responseCall, String id, String parcelId, String waybillNum, String sendMobile) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expGateway/doPersonAffirmTake";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("id",id);
		params.put("parcelId", parcelId);
		params.put("waybillNum", waybillNum);
		// sendMobile is optional. When it is null the key is left out entirely rather than sent
		// empty, so the request then carries only id, parcelId and waybillNum.
		if (sendMobile != null) {
			params.put("sendMobile", sendMobile);
		}
		
		http.b(urlString, params, responseCall);
	}

	/**
	 * memberId arrives as a long and is sent as its decimal string, so 42L becomes "42".
	 * getCompInfo and getStationMembers convert compId the same way.
	 */
	public static void getMemberInfo(ApiResponseHandler responseCall, long memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMemberInfoById";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", String.valueOf(memberId));
		
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Unlike the other member calls, the member id is not a parameter. It is taken from the stored
	 * user info, so a user must be logged in and saved first.
	 */
	public static void changePassword(ApiResponseHandler responseCall, Context context, String oldPas, String newPas) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/changepwd";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		PreferenceStore pref = PreferenceStore.getInstance(context);
		// Requires a UserInfo object stored under "userInfo". If nothing is stored, getMemberId is
		// called on null and throws before any request is built. If another type is stored, the
		// cast fails.
		String memberId = ((UserInfo) pref.get("userInfo")).getMemberId();
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("oldPwd", oldPas);
		params.put("newPwd", newPas);
		
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends the memberId with the same fixed channelNo "02" that login sends.
	 */
	public static void logout(ApiResponseHandler responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/loginOut";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("channelNo", "02");
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * phone and type are passed through unchanged. validateVerifyCode sends the same phone and
	 * type keys plus the user's code, so the type passed there should match the one used here for
	 * the code being checked.
	 */
	public static void sendVerifyCode(ApiResponseHandler responseCall, String phone, String type) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/sendSmsCode";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("type", type);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * The contact data travels as one JSON string under "json". The caller serializes it before
	 * calling. Any image is sent alongside it as the stream byteInput.
	 */
	public static void addContact(ApiResponseHandler responseCall, String memberId, String contactJson, ByteArrayInputStream byteInput) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/addContact";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("json", contactJson);
		// A ByteArrayInputStream can be read through only once. Reusing the same stream for a
		// second request would send whatever bytes remain unread.
		params.put("myfiles", byteInput);// 添加图片
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * The code the user typed goes out under smsCode. phone and type repeat the values from
	 * sendVerifyCode.
	 */
	public static void validateVerifyCode(ApiResponseHandler responseCall, String phone, String code, String type) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/validateVerify";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("smsCode", code);
		params.put("type", type);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Unlike addContact, the serialized contact goes under "msg", not "json", and contactId picks
	 * the record to change. The key names must stay as they are for each endpoint.
	 */
	public static void updateContact(ApiResponseHandler responseCall, String memberId, String contactId, String contactJson, ByteArrayInputStream byteInput) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/updateContactInfo";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("contactId", contactId);
		params.put("msg", contactJson);
		params.put("myfiles", byteInput);// 添加图片
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Argument order is town, weight, longitude, latitude, and the values are sent under lng and
	 * lat. Callers must pass longitude before latitude here, while parseAddress takes latitude
	 * first.
	 */
	public static void queryNearbyMembers(ApiResponseHandler responseCall, String sendTownId, String weight, String longitude, String latitude) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMemberOrCompNearby";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("lng", longitude);
		params.put("lat", latitude);
		params.put("sendTownId", sendTownId);
		params.put("weight", weight);
		// streetId, sendProvince and recProvince are fixed at "0" and netId at "".
		// queryNearbyMembersByAppoint sends the same fixed values to the same endpoint, so a
		// change to these should be made in both.
		params.put("streetId", "0");
		params.put("sendProvince", "0");
		params.put("recProvince", "0");
		params.put("netId", "");
		http.b(urlString, params, responseCall);
	}
	
	public static void createPersonalBroadcastParcel(ApiResponseHandler responseCall, String senderMemberId,
			String broadcastId, String netNo,String addressId,String address) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/broadcastCreateParcelPersonal";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("taskId", senderMemberId);
		params.put("expWaybillNum", broadcastId);
		params.put("addresseeAddressId", addressId);
		params.put("addresseeAddress", address);
		http.b(urlString, params, responseCall);
	}
	
	public static void bindPushClient(ApiResponseHandler responseCall, String accessToken, String userId,
			String deviceType, String deviceToken,String secretKey, String machineCode) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "msgGateway/bindClient";
		ApiHttpClient http = new ApiHttpClient();
		RequestParams params = new RequestParams();
		params.put("channelNo", accessToken);
		params.put("channelId", userId);
		params.put("deviceType", deviceType);
		params.put("deviceToken", deviceToken);
		params.put("version", machineCode);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * The server field names differ from the parameter names: phone goes as telephone, userName as
	 * realname, company as addressName, addressDetail as address and townId as countryId. The
	 * photo stream is attached as myfiles, as in addContact.
	 */
	public static void updateUser(ApiResponseHandler responseCall, String memberId,
			String phone,
			String userName,
			String company,
			String addressDetail,
			String townId,
			ByteArrayInputStream byteInput) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/userUpdate";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
    	params.put("memberId", memberId);
    	params.put("telephone", phone);
    	params.put("realname", userName);
        params.put("addressName", company);
        params.put("address", addressDetail);
        params.put("countryId", townId);
		params.put("myfiles", byteInput);// 添加图片
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Each of the ten strings is sent under a key equal to its parameter name.
	 * updateCollectExpMember uses the same keys plus id, so adding a field here usually means
	 * adding it there too. Both pass 10000 to a.
	 */
	public static void addCollectExpMember(ApiResponseHandler responseCall, String createUserId,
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
        ApiHttpClient http = new ApiHttpClient();
        http.a(10000);
        RequestParams params = new RequestParams();
        params.put("createUserId", createUserId);
        params.put("expMemberName", expMemberName);
        params.put("expMemberPhone", expMemberPhone);
        params.put("expMemberAddressId", expMemberAddressId);
        params.put("netId", netId);
        params.put("compId", compId);
        params.put("expMemberDetaileDisplay", expMemberDetaileDisplay);
        params.put("expMemberDetailedAddress", expMemberDetailedAddress);
        params.put("remark", remark);
        params.put("casMemberId", casMemberId);
        http.b(urlString, params, responseCall);
    }
	
	/**
	 * Uses the same key set as addCollectExpMember, with the record's id sent first to pick which
	 * saved entry is replaced.
	 */
	public static void updateCollectExpMember(ApiResponseHandler responseCall, String id,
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
        ApiHttpClient http = new ApiHttpClient();
        http.a(10000);
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("createUserId", createUserId);
        params.put("expMemberName", expMemberName);
        params.put("expMemberPhone", expMemberPhone);
        params.put("expMemberAddressId", expMemberAddressId);
        params.put("netId", netId);
        params.put("compId", compId);
        params.put("expMemberDetaileDisplay", expMemberDetaileDisplay);
        params.put("expMemberDetailedAddress", expMemberDetailedAddress);
        params.put("remark", remark);
        params.put("casMemberId", casMemberId);
        http.b(urlString, params, responseCall);
    }
	
	/**
	 * Builds the same request as queryNearbyMembers, with the values taken from a SendExpressInfo.
	 * Longitude and latitude go through String.valueOf here, while getTownId and getWeight are put
	 * as they are returned.
	 */
	public static void queryNearbyMembersByAppoint(ApiResponseHandler responseCall, SendExpressInfo sendExpressInfo) {
		
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMemberOrCompNearby";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("lng", String.valueOf(sendExpressInfo.getLongitude()));
		params.put("lat", String.valueOf(sendExpressInfo.getLatitude()));
		params.put("sendTownId", sendExpressInfo.getTownId());
		params.put("weight", sendExpressInfo.getWeight());
		params.put("streetId", "0");
		params.put("sendProvince", "0");
		params.put("recProvince", "0");
		params.put("netId", "");
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * keyword and townId are passed through unchanged, and count is fixed at "10". The Context is
	 * handed to b, as in loadNetList.
	 */
	public static void queryRelevantAddresses(Context context, ApiResponseHandler responseCall, String townId, String keyword) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/queryRelevantAddressList";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("townId", townId);
		params.put("keyword", keyword);
		params.put("count","10");
		http.b(context, urlString, params, responseCall);
	}
	
	/**
	 * compId is sent as its decimal string, for example 7L becomes "7".
	 */
	public static void getCompInfo(ApiResponseHandler responseCall, long compId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getCompInfo";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("compId", String.valueOf(compId));
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends only the phone number.
	 */
	public static void validatePhone(ApiResponseHandler responseCall, String phone) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/validate";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * The phone number doubles as the account name under userName, which is the key login sends.
	 * source is the fixed string "2".
	 */
	public static void register(ApiResponseHandler responseCall, String phone, String pwd) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/register";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("userName", phone);
		params.put("password", pwd);
		params.put("source", "2");
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * appointTime and contactTel are always sent as empty strings. Only broadcastId, quotateId and
	 * the sender's phone carry caller data.
	 */
	public static void createPersonalTask(ApiResponseHandler responseCall, String broadcastId, String quotateId, String phone) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/createTask/personal";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("broadcastId",broadcastId);
		params.put("quotateId",quotateId);
		params.put("appointTime", "");
		params.put("contactTel", "");
		params.put("senderPhone",phone);
		Log.i("@@@", "broadcastId = " + broadcastId);
		Log.i("@@@", "quotateId = " + quotateId);
		Log.i("@@@", "phone = " + phone);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * All four strings are passed through unchanged under keys matching their parameter names.
	 */
	public static void scanParcel(ApiResponseHandler responseCall, String id, String taskId, String expWaybillNum, String phone) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/scanParcel";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("taskId", taskId);
		params.put("expWaybillNum", expWaybillNum);
		params.put("phone",phone);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * userId is sent as channelId, parcelId as netId, parcelNumber as expWaybillNum and parcelLog
	 * as traceDetail. The caller's type goes out as expType.
	 */
	public static void addParLogisticSearch(ApiResponseHandler responseCall, String userId, String parcelId, String parcelNumber, String parcelLog, String type) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/addParLogisticSearch";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("channelId", userId);
		params.put("netId", parcelId);
		params.put("expWaybillNum", parcelNumber);
		params.put("traceDetail", parcelLog);
		params.put("expType", type);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Every field comes from one SendExpressInfo. The same getMemberId value is sent as
	 * fromMemberId, toMemberId and actorMemberId, and getCustomerId fills both customerId and
	 * createUserId. toCompId, appointTime and contactTel are sent empty.
	 */
	public static void createAppoint(ApiResponseHandler responseCall, SendExpressInfo sendExpressInfo) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/createAppoint";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("broadcastId",sendExpressInfo.getBroadcastId());
		params.put("fromCompId",sendExpressInfo.getCompId());
		params.put("fromMemberId",sendExpressInfo.getMemberId());
		params.put("toCompId","");
		params.put("toMemberId",sendExpressInfo.getMemberId());
		params.put("coopNetId",sendExpressInfo.getNetId());
		params.put("appointTime", "");
		params.put("appointDesc",sendExpressInfo.getAppointDesc());
		params.put("actorMemberId",sendExpressInfo.getMemberId());
		params.put("contactName",sendExpressInfo.getContactName());
		params.put("contactMobile",sendExpressInfo.getContactMobile());
		params.put("contactTel","");
		params.put("contactAddressId",sendExpressInfo.getTownId());//所在乡镇ID
		// Joins the address name and detail with one space: "Town A" and "Room 5" become "Town A
		// Room 5". A null part is appended as the text "null", because Java string concatenation
		// converts null that way.
		params.put("contactAddress",sendExpressInfo.getAddressName() + " " + sendExpressInfo.getAddressDetail());
		params.put("customerId",sendExpressInfo.getCustomerId());
		params.put("createUserId",sendExpressInfo.getCustomerId());
		// Concatenating with "" turns the coordinates into text just as String.valueOf would: a
		// longitude of 120.5 is sent as "120.5".
		params.put("contactAddrLongitude","" + sendExpressInfo.getLongitude());
		params.put("contactAddrLatitude","" + sendExpressInfo.getLatitude());
		params.put("parEstimateWeight", sendExpressInfo.getWeight());
		params.put("parEstimateCount", sendExpressInfo.getCount());
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * compId is sent as its decimal string, as in getCompInfo.
	 */
	public static void getStationMembers(ApiResponseHandler responseCall, long compId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getStationMember";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("compId", String.valueOf(compId));
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends only memberId.
	 */
	public static void queryPersonalSendParcels(ApiResponseHandler responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/queryPersonalSendParcelList";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		http.b(urlString, params, responseCall);
	}
	
	public static void getBackPassword(ApiResponseHandler responseCall, String phone, String password) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/getBackPwd";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", phone);
		params.put("password", password);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * userId is sent as channelId, the company id as netId and the waybill number as
	 * expWaybillNum. These are the same keys addParLogisticSearch uses.
	 */
	public static void getMyExpress(ApiResponseHandler responseCall, String userId, String logisticCompanyId, String number) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMyExpress";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("channelId", userId);
		params.put("netId", logisticCompanyId);
		params.put("expWaybillNum", number);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * contactId is sent unchanged under the key contactIds, together with the target groupId and
	 * groupName.
	 */
	public static void moveContactGroup(ApiResponseHandler responseCall, String memberId, String groupId, String contactId, String groupName) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/moveContactAsWx";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("groupId", groupId);
		params.put("contactIds", contactId);
		params.put("groupName", groupName);
		http.b(urlString, params, responseCall);
	}

	/**
	 * The whole payload is one pre-serialized string sent under jsonString. This method does no
	 * building or checking of the JSON.
	 */
	public static void addBroadcastOwn(ApiResponseHandler responseCall, String jsonString) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/addBroadcastOwn";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("jsonString", jsonString);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * number is sent as wayBillNum and waybillid as netId.
	 */
	public static void findParcelDetailByWaybill(ApiResponseHandler responseCall, String number, String waybillid) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expGateway/findParcelDetailByWaybillNumAndNetId";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("wayBillNum", number);
		params.put("netId", waybillid);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * groupName is sent as tagName, and tagId selects the tag.
	 */
	public static void updateCommTagName(ApiResponseHandler responseCall, String memberId, String tagId, String groupName) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/updateCommTagName";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("tagName", groupName);
		params.put("tagId", tagId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * compTypeId is sent under compTypeNum, and the call passes 10000 to a.
	 */
	public static void getPromptCompForMobile(ApiResponseHandler responseCall, String netId, String compTypeId, String addressId, String roleId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expGateway/getPromptCompForMobile";
		ApiHttpClient http = new ApiHttpClient();
		http.a(10000);
		RequestParams params = new RequestParams();
		params.put("netId", netId);
		params.put("compTypeNum", compTypeId);
		params.put("addressId", addressId);
		params.put("roleId", roleId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * The member id is sent under loginMemberId, as in deleteBroadcast and deleteTakeTask, rather
	 * than memberId.
	 */
	public static void queryBroadcastList(ApiResponseHandler responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/queryBroadcastList";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		
		RequestParams params = new RequestParams();
		params.put("loginMemberId", memberId);
		http.b(urlString, params, responseCall);
	}
	
	public static void deleteBroadcast(ApiResponseHandler responseCall, String memberId, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/deleteBroadcast";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		
		RequestParams params = new RequestParams();
		params.put("loginMemberId", memberId);
		params.put("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * groupName and contactIds are passed through unchanged. contactIds is one string, so any list
	 * of ids must already be joined by the caller.
	 */
	public static void addGroupTag(ApiResponseHandler responseCall, String memberId, String groupName, String contactIds) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/addGroupTag";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("groupName", groupName);
		params.put("contactIds", contactIds);
	
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Longitude and latitude arrive as strings and are sent unchanged as lng and lat. The call
	 * passes 10000 to a.
	 */
	public static void ifCollectionAndRegister(ApiResponseHandler responseCall, String memberId, String expMemberPhone,
			String lng, String lat) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/ifCollectionAndRegister";
        ApiHttpClient http = new ApiHttpClient();
        http.a(10000);
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("expMemberPhone", expMemberPhone);
        params.put("lng", lng);
        params.put("lat", lat);
        
        http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends only memberId.
	 */
	public static void queryPersonalTask(ApiResponseHandler responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/queryPersonalTask";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		http.b(urlString, params, responseCall);
	}

	/**
	 * Sends the member under loginMemberId, the same key queryBroadcastList uses, together with
	 * taskId.
	 */
	public static void deleteTakeTask(ApiResponseHandler responseCall, String memberId, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/deleteTakeTask";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		
		RequestParams params = new RequestParams();
		params.put("loginMemberId", memberId);
		params.put("taskId", taskId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Fetches one saved entry by memberCollectExpMemberId. lng and lat are forwarded as given.
	 */
	public static void getMemberCollectExpMember(ApiResponseHandler responseCall, String memberCollectExpMemberId,
			String lng, String lat) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/getMemberCollectExpMember";
        ApiHttpClient http = new ApiHttpClient();
        http.a(10000);
        RequestParams params = new RequestParams();
        params.put("memberCollectExpMemberId", memberCollectExpMemberId);
        params.put("lng", lng);
        params.put("lat", lat);
        
        http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends only broadcastId.
	 */
	public static void queryBroadcastDetail(ApiResponseHandler responseCall, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/queryBroadcastDetail";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}

	/**
	 * Sends memberId and taskId under their own names.
	 */
	public static void cancelAppoint(ApiResponseHandler responseCall, String memberId, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/cancelAppoint";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("taskId", taskId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends only broadcastId, as timeoutBroadcast and restartBroadcast do, though each uses a
	 * different endpoint.
	 */
	public static void cancelBroadcast(ApiResponseHandler responseCall, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/cancelBroadcast";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}
	
	public static void deleteParcel(ApiResponseHandler responseCall, String memberId, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/deleteParcel";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("id", memberId);
		params.put("taskId", taskId);
		http.b(urlString, params, responseCall);
	}
	
	public static void timeoutBroadcast(ApiResponseHandler responseCall, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/timeoutBroadcast";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}

	/**
	 * Takes latitude before longitude, which is the reverse of queryNearbyMembers. The values are
	 * sent as lat and lng without conversion.
	 */
	public static void parseAddress(ApiResponseHandler responseCall, String lat, String lng) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/parseAddrNew";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("lat", lat);
		params.put("lng", lng);
		http.b(urlString, params, responseCall);
	}

	public static void restartBroadcast(ApiResponseHandler responseCall, String broadcastId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/broadcastRestart";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("broadcastId", broadcastId);
		http.b(urlString, params, responseCall);
	}

	/**
	 * tagId is sent under the key groupId.
	 */
	public static void getMemberContactList(ApiResponseHandler responseCall, String memberId, String tagId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getMemberContactList";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
	
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("groupId", tagId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends only taskId.
	 */
	public static void queryTaskDetail(ApiResponseHandler responseCall, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/queryTaskDetail";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
	
		RequestParams params = new RequestParams();
		params.put("taskId", taskId);
		http.b(urlString, params, responseCall);
	}

	/**
	 * The endpoint path is spelled deleteMemberConcate and must stay as written to reach the
	 * server route.
	 */
	public static void deleteMemberContact(ApiResponseHandler responseCall, String memberId, String contactId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/deleteMemberConcate";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("contactId", contactId);
		http.b(urlString, params, responseCall);
	}

	public static void restartBroadcastForTask(ApiResponseHandler responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "broadcast/broadcastRestartForTask";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("taskId", memberId);
		http.b(urlString, params, responseCall);
	}

	/**
	 * Sends memberId and contactId under their own names.
	 */
	public static void getContactMsg(ApiResponseHandler responseCall, String memberId, String contactId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getContactMsg";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("contactId", contactId);
		http.b(urlString, params, responseCall);
	}

	/**
	 * Posts to expParGateway/doPersonAffirmTake with only taskId. confirmPersonalReceipt uses the
	 * expGateway path with parcel fields instead, so the two are not interchangeable.
	 */
	public static void confirmTakeTask(ApiResponseHandler responseCall, String taskId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/doPersonAffirmTake";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("taskId", taskId);
		http.b(urlString, params, responseCall);
	}

	/**
	 * groupName is sent under tagName, as in updateCommTagName.
	 */
	public static void addPhoneTagType(ApiResponseHandler responseCall, String memberId, String groupName) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/addPhoneTagType";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("tagName", groupName);
		http.b(urlString, params, responseCall);
	}

	/**
	 * Sends only memberId.
	 */
	public static void getMemberMsg(ApiResponseHandler responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "newRegister/getMemberMsg";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends memberId and tagId under their own names.
	 */
	public static void deleteCommunicationTagType(ApiResponseHandler responseCall, String memberId, String tagId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/deleteCommunicationTagType";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("tagId", tagId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends only memberId.
	 */
	public static void getContactGroup(ApiResponseHandler responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getContactGroup";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends the same memberId and tagId keys as deleteCommunicationTagType, but to a different
	 * endpoint.
	 */
	public static void deleteContactGroup(ApiResponseHandler responseCall, String memberId, String tagId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/deleteContactGroup";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("tagId", tagId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends only contactId, with no member id.
	 */
	public static void getContactAddressInfo(ApiResponseHandler responseCall, String contactId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/getContactAddressInfo";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("contactId", contactId);
		http.b(urlString, params, responseCall);
	}
	
	/**
	 * The candidate contacts go as one pre-serialized string under json, the same key addContact
	 * uses.
	 */
	public static void judgeHasAlreadyAdd(ApiResponseHandler responseCall, String memberId, String json) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "expParGateway/judgeHasAlreadyAdd";
		ApiHttpClient http = new ApiHttpClient();
		http.a(5000);
		RequestParams params = new RequestParams();
		params.put("memberId", memberId);
		params.put("json", json);
		http.b(urlString, params, responseCall);
	}

	/**
	 * Sends only memberId, and passes 10000 to a like the other collect-member calls.
	 */
	public static void getMemberCollectExpMemberList(ApiResponseHandler responseCall, String memberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/getMemberCollectExpMemberList";
        ApiHttpClient http = new ApiHttpClient();
        http.a(10000);
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        
        http.b(urlString, params, responseCall);
	}
	
	/**
	 * Sends both the owning memberId and the entry's memberCollectExpMemberId.
	 */
	public static void deleteMemberCollectExpMember(ApiResponseHandler responseCall, String memberId,
			String memberCollectExpMemberId) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "memberCollectExpMemberController/deleteMemberCollectExpMember";
        ApiHttpClient http = new ApiHttpClient();
        http.a(10000);
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("memberCollectExpMemberId", memberCollectExpMemberId);
        
        http.b(urlString, params, responseCall);
	}

	/**
	 * The phone number is sent under the key mobile, not phone, and the call passes 10000 to a.
	 */
	public static void sendExpSms(ApiResponseHandler responseCall, String phone) {
		String urlString = "http://publicapi.express-app.example/publicapi/" + "sms/callExp";
        ApiHttpClient http = new ApiHttpClient();
        http.a(10000);
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        
        http.b(urlString, params, responseCall);
	}

}
