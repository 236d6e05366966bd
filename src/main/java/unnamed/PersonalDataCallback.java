/*
 * Fills the member-profile screen from a JSON object. Each field is first stored on the host
 * activity, and the text views and avatar are then set from those stored values through the host's
 * getters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.velnera.express.activity.contacts.PersonalDataActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员资料：姓名（未填时显示"未填写"）、手机号、地区、街道和头像。
 */
public class PersonalDataCallback extends ApiResponseHandler {

	private final PersonalDataActivity host;

	public PersonalDataCallback(PersonalDataActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		// optString yields an empty string for an absent key, so a missing realname is stored as
		// "" and only the displayed text falls back to 未填写.
		String name = json.optString("realname");
		PersonalDataActivity.setName(host, name);
		PersonalDataActivity.setMobile(host, json.optString("telephone"));
		// countryId is stored as the address id, addressName becomes the city text and address
		// becomes the street.
		PersonalDataActivity.setAddressId(host, json.optString("countryId"));
		PersonalDataActivity.setAddressCity(host, json.optString("addressName"));
		PersonalDataActivity.setStreetName(host, json.optString("address"));
		PersonalDataActivity.setPhotoUrl(host, json.optString("photoUrl"));
		PersonalDataActivity.getNameText(host).setText(TextUtils.isEmpty(name) ? "未填写" : name);
		PersonalDataActivity.getMobileText(host).setText(PersonalDataActivity.getMobile(host));
		PersonalDataActivity.getAddressCityText(host).setText(PersonalDataActivity.getAddressCity(host));
		PersonalDataActivity.getStreetText(host).setText(PersonalDataActivity.getStreetName(host));
		PersonalDataActivity.getImageLoader(host).displayImage(PersonalDataActivity.getAvatarView(host),
				PersonalDataActivity.getPhotoUrl(host));
	}
}
