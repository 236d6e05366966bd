/*
 * Runs registration or password recovery as a chain of server calls. The code button checks the
 * phone format, then asks the server whether the number is registered. Each callback result enters
 * onStepResult with its step number, and that method starts the next call. Submit checks the code
 * and the password locally and then verifies the code. Only after the code is verified is the
 * password Base64-encoded and sent for registration or reset.
 */
package com.velnera.express.activity.setting;

import android.view.View;
import android.widget.EditText;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

import unnamed.ContactApi;
import unnamed.PhoneValidator;
import unnamed.RegisterStepCallback;
import unnamed.ToastHelper;

/**
 * 注册（FLAG_REGISTER）或找回密码（FLAG_FORGET_PASSWORD）：手机号、短信验证码、密码。
 */
public class NewRegisterActivity extends BaseActivity {

	public static final int FLAG_REGISTER = 0x1;
	public static final int FLAG_FORGET_PASSWORD = 0x2;

	/** 回调所处的步骤 */
	public static final int STEP_VALIDATE_PHONE = 1;
	public static final int STEP_SEND_CODE = 2;
	public static final int STEP_VERIFY_CODE = 3;
	public static final int STEP_SUBMIT = 4;

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;

	private boolean register;
	private String phone;

	/**
	 * Static entry point that takes the screen explicitly and forwards to the private instance
	 * method.
	 */
	public static void onStepResult(NewRegisterActivity activity, int step, String data) throws JSONException {
		activity.onStepResult(step, data);
	}

	private String smsType() {
		// SMS type sent with both the code request and the code check: 1 for registering, 2 for
		// recovery.
		return register ? "1" : "2";
	}

	private void onStepResult(int step, String data) throws JSONException {
		switch (step) {
		case STEP_VALIDATE_PHONE:
			boolean registered = new JSONObject(data).getBoolean("registered");
			// The server's registered flag must be false when registering and true when
			// recovering. A mismatch ends the chain with a toast.
			if (register && registered) {
				ToastHelper.show(context, "该手机号已注册");
			} else if (!register && !registered) {
				ToastHelper.show(context, "该手机号尚未注册");
			} else {
				ContactApi.sendVerifyCode(new RegisterStepCallback(this, this, true, STEP_SEND_CODE), phone, smsType());
			}
			break;
		case STEP_SEND_CODE:
			ToastHelper.show(context, "验证码已发送");
			break;
		case STEP_VERIFY_CODE:
			// The password is read from the field when the code check returns, not when submit was
			// tapped.
			String password = Base64.encode(passwordEdit.getText().toString().trim().getBytes());
			RegisterStepCallback cb = new RegisterStepCallback(this, this, true, STEP_SUBMIT);
			if (register) {
				ContactApi.register(cb, phone, password);
			} else {
				ContactApi.getBackPassword(cb, phone, password);
			}
			break;
		case STEP_SUBMIT:
			ToastHelper.show(context, register ? "注册成功" : "密码已重置");
			finish();
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_new_register);
		phoneEdit = (EditText) findViewById(R.id.edt_register_phone);
		codeEdit = (EditText) findViewById(R.id.edt_register_code);
		passwordEdit = (EditText) findViewById(R.id.edt_register_pwd);
		findViewById(R.id.btn_get_code).setOnClickListener(this);
		findViewById(R.id.btn_register_submit).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Only the FLAG_FORGET_PASSWORD bit matters. Flags 0 or 0x1 give register mode, and 0x2 or
		// 0x3 give recovery.
		register = (getIntent().getFlags() & FLAG_FORGET_PASSWORD) == 0;
		setTitle(register ? "注册" : "找回密码");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.btn_get_code:
			// Saved even when the format check then fails. Submit reuses this number, so later
			// edits to the field do not affect it.
			phone = phoneEdit.getText().toString().trim();
			if (!PhoneValidator.isValid(phone)) {
				ToastHelper.show(context, "手机号格式不正确");
			} else {
				ContactApi.validatePhone(new RegisterStepCallback(this, this, true, STEP_VALIDATE_PHONE), phone);
			}
			break;
		case R.id.btn_register_submit:
			String code = codeEdit.getText().toString().trim();
			// phone stays null until the code button has been tapped at least once.
			if (phone == null || code.length() == 0) {
				ToastHelper.show(context, "请先获取并输入验证码");
			} else if (passwordEdit.getText().toString().trim().length() < 6) {
				ToastHelper.show(context, "密码不能少于6位");
			} else {
				ContactApi.validateVerifyCode(new RegisterStepCallback(this, this, true, STEP_VERIFY_CODE), phone, code, smsType());
			}
			break;
		}
	}
}
