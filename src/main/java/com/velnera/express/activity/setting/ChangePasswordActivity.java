/*
 * Changes the user's password. The submit button is enabled only while both fields have text. On
 * submit, the old password must match the one stored in UserInfo, the new one must have at least 6
 * characters and must differ from the old one ignoring case. Both are then sent Base64-encoded
 * through ContactApi.changePassword.
 */
package com.velnera.express.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import org.kobjects.base64.Base64;

import unnamed.ChangePasswordCallback;
import unnamed.ContactApi;
import unnamed.NewPasswordWatcher;
import unnamed.OldPasswordWatcher;
import unnamed.ToastHelper;
import unnamed.UserInfo;

public class ChangePasswordActivity extends BaseActivity {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;

	private Button submitButton;

	private String oldPassword;
    private String newPassword;

	/**
	 * Static hooks let outside code, such as the text watchers that are given this activity,
	 * refresh the button or read the new password.
	 */
	public static void invokeUpdateSubmitState(ChangePasswordActivity activity) {
		activity.updateSubmitState();
	}

	public static String getNewPassword(ChangePasswordActivity activity) {
		return activity.newPassword;
	}

	/**
	 * This runs once in initView, so the button starts disabled while both fields are empty. It is
	 * exposed through invokeUpdateSubmitState for later refreshes.
	 */
	private void updateSubmitState() {
		if (TextUtils.isEmpty(oldPasswordEdit.getText().toString())
				|| TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}


	private void submitChangePassword() {
		ChangePasswordCallback cb = new ChangePasswordCallback(this, this, true);
		// getBytes() uses the platform default charset, and the resulting bytes are Base64-encoded
		// before sending.
		ContactApi.changePassword(cb,this,Base64.encode(oldPassword.getBytes()),Base64.encode(newPassword.getBytes()));
	}


	@Override
	protected void initView() {
		setTitle("修改密码");
		setContentView(R.layout.activity_change_password);
		oldPasswordEdit = (EditText) findViewById(R.id.oldPasswordEdit);
		newPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);

		updateSubmitState();

		oldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));

		newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.submitButton:
			// Both values are trimmed, so " abc123 " is checked and sent as "abc123".
			oldPassword = oldPasswordEdit.getText().toString().trim();
			newPassword = newPasswordEdit.getText().toString().trim();
			// The old password is checked locally against the stored one before any request is
			// made.
			if(!oldPassword.equals(UserInfo.getInstance(context).getPassword())){
				ToastHelper.show(this, "请输入正确的旧密码");
				return;
			}
			if(newPassword.length()<6){
				ToastHelper.show(this, "新密码不能少于6位");
				return;
			}
			// The comparison ignores case, so "Abc123" is rejected when the old password is
			// "abc123".
			if(newPassword.equalsIgnoreCase(oldPassword)){
				ToastHelper.show(this, "新旧密码不能相同");
				return;
			}

			submitChangePassword();
			break;
		}
	}
}
