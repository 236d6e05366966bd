/*
 * Callback for a password change. On success it copies the new password from the host screen into
 * the stored UserInfo, saves it, shows a toast and closes the screen.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.setting.ChangePasswordActivity;

/**
 * 修改密码成功后，保存的密码随之更新。
 */
public class ChangePasswordCallback extends ApiResponseHandler {

	private final ChangePasswordActivity host;

	public ChangePasswordCallback(ChangePasswordActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) {
		UserInfo userInfo = UserInfo.getInstance(context);
		// The password is read from the screen when the response arrives, so the field must still
		// hold the value that was sent.
		userInfo.setPassword(ChangePasswordActivity.getNewPassword(host));
		userInfo.save(context);
		ToastHelper.show(context, "密码修改成功");
		host.finish();
	}
}
