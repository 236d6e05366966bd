/*
 * Submits the login form from the keyboard: validation runs first, and the request is sent only
 * when it passes.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.velnera.express.activity.setting.UserLoginActivity;

/**
 * 在密码框按下完成键时登录。
 */
public class LoginEditorActionListener implements TextView.OnEditorActionListener {

	private final UserLoginActivity activity;

	public LoginEditorActionListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// actionId and event are not checked, so any editor action on the field triggers this.
		if (UserLoginActivity.invokeValidateForm(activity)) {
			UserLoginActivity.invokeSendLoginRequest(activity);
		}
		// Returning true marks the action handled even when validation fails.
		return true;
	}
}
