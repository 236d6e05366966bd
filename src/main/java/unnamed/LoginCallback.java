/*
 * Callback for the registration check before login. If the registered flag is true it starts the
 * login through the host; otherwise it shows a toast.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.setting.UserLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录前查询手机号是否已注册：已注册则登录，否则提示。
 */
public class LoginCallback extends ApiResponseHandler {

	private final UserLoginActivity host;

	public LoginCallback(UserLoginActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		// getBoolean throws if registered is missing or not a boolean. Neither branch runs, and
		// the parse-error toast shows instead.
		if (new JSONObject(data).getBoolean("registered")) {
			UserLoginActivity.invokeDoLogin(host, true);
		} else {
			ToastHelper.show(context, "该手机号尚未注册");
		}
	}
}
