/*
 * Same button refresh as its parent, attached to the password field instead.
 */
package unnamed;

import com.velnera.express.activity.setting.UserLoginActivity;

/**
 * 密码输入变化时刷新登录按钮。
 */
public class LoginPasswordWatcher extends LoginAccountWatcher {

	public LoginPasswordWatcher(UserLoginActivity activity) {
		super(activity);
	}
}
