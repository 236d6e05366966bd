/*
 * Re-evaluates the login button after each change to the account field; only afterTextChanged
 * acts, once the edit is applied. LoginPasswordWatcher inherits this for the password field.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.activity.setting.UserLoginActivity;

/**
 * 账号输入变化时刷新登录按钮。
 */
public class LoginAccountWatcher implements TextWatcher {

	private final UserLoginActivity activity;

	public LoginAccountWatcher(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		UserLoginActivity.invokeUpdateLoginButton(activity);
	}
}
