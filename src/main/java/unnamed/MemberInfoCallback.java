/*
 * Callback that fills the courier details screen from one data object. Text fields come straight
 * from the response, and score and staff number get fixed prefixes. The distance comes from the
 * screen, not the response; the phone number is stored on the screen for later use, and the avatar
 * loads from photoUrl.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.send.CourierInfoDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递员资料：姓名、地址、站点、评分、工号、状态、距离与头像，记下其电话。
 */
public class MemberInfoCallback extends ApiResponseHandler {

	private final CourierInfoDetailActivity host;

	public MemberInfoCallback(CourierInfoDetailActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		CourierInfoDetailActivity.getNameView(host).setText(json.optString("name"));
		CourierInfoDetailActivity.getAddressView(host).setText(json.optString("address"));
		CourierInfoDetailActivity.getStationView(host).setText(json.optString("compName"));
		// optString gives an empty string for a missing key, so a missing score shows only the
		// prefix.
		CourierInfoDetailActivity.getScoreView(host).setText("评分 " + json.optString("score"));
		CourierInfoDetailActivity.getMemberView(host).setText("工号 " + json.optString("memberNo"));
		CourierInfoDetailActivity.getStatusView(host).setText(json.optString("status"));
		// Uses the value the screen already holds; for example, 2.5 shows as 2.5km.
		CourierInfoDetailActivity.getDistanceView(host).setText(CourierInfoDetailActivity.getDistance(host) + "km");
		CourierInfoDetailActivity.setPhoneNumber(host, json.optString("phone"));
		CourierInfoDetailActivity.getImageLoader(host).displayImage(CourierInfoDetailActivity.getAvatarView(host),
				json.optString("photoUrl"));
	}
}
