/*
 * Callback for the logged-in member's profile on the settings screen. It shows realname when
 * present and hides the name view when it is empty, then loads photoUrl into the avatar.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velnera.express.activity.setting.SettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录会员的资料：在设置页显示姓名与头像。
 */
public class MemberMsgCallback extends ApiResponseHandler {

	private final SettingActivity host;

	public MemberMsgCallback(SettingActivity host, Context context, boolean showDialog, String memberId) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		String name = json.optString("realname");
		// A missing realname gives an empty string, so the view is hidden even though its text is
		// still set.
		SettingActivity.getNameView(host).setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
		SettingActivity.getNameView(host).setText(name);
		SettingActivity.getImageLoader(host).displayImage(SettingActivity.getAvatarView(host), json.optString("photoUrl"));
	}
}
