/*
 * A text watcher that does all its work in afterTextChanged. After every edit it asks
 * ChangePasswordActivity to recompute the submit button state. NewPasswordWatcher reuses it
 * unchanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.activity.setting.ChangePasswordActivity;

/**
 * 旧密码输入变化时刷新提交按钮。
 */
public class OldPasswordWatcher implements TextWatcher {

	private final ChangePasswordActivity activity;

	public OldPasswordWatcher(ChangePasswordActivity activity) {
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
		// Runs after every change, deletions included.
		ChangePasswordActivity.invokeUpdateSubmitState(activity);
	}
}
