/*
 * Callback for the saved courier list. It maps each array element to a CourierModel through parse
 * and passes the list to the couriers screen. parse is static with package access and is also used
 * by FindMobileCallback.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.setting.ImperialCouriersListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员收藏的快递员列表。
 */
public class CourierListCallback extends ApiResponseHandler {

	private final ImperialCouriersListActivity host;

	public CourierListCallback(ImperialCouriersListActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONArray array = new JSONArray(data);
		List<CourierModel> couriers = new ArrayList<CourierModel>();
		for (int i = 0; i < array.length(); i++) {
			couriers.add(parse(array.getJSONObject(i)));
		}
		ImperialCouriersListActivity.showCouriers(host, couriers);
	}

	/** 服务器返回的一个快递员 */
	static CourierModel parse(JSONObject json) {
		// Every field uses optString, so a missing key gives an empty string instead of an
		// exception.
		CourierModel courier = new CourierModel();
		courier.setId(json.optString("id"));
		courier.setName(json.optString("expMemberName"));
		courier.setMobile(json.optString("expMemberPhone"));
		courier.setNetId(json.optString("netId"));
		courier.setNetName(json.optString("netName"));
		// Server keys and model fields have different names; for example, expMemberAddressId fills
		// regionId and compName fills divisionName.
		courier.setRegionId(json.optString("expMemberAddressId"));
		courier.setRegionName(json.optString("expMemberDetailedAddress"));
		courier.setCompanyId(json.optString("compId"));
		courier.setDivisionName(json.optString("compName"));
		return courier;
	}
}
