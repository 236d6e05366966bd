/*
 * Inherits everything from OldPasswordWatcher, so each edit re-runs the submit button update.
 */
package unnamed;

import com.velnera.express.activity.setting.ChangePasswordActivity;

/**
 * 新密码输入变化时刷新提交按钮。
 */
public class NewPasswordWatcher extends OldPasswordWatcher {

	public NewPasswordWatcher(ChangePasswordActivity activity) {
		super(activity);
	}
}
