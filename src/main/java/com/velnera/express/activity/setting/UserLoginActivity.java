/*
 * Runs phone-number login. A click on the login button calls validateForm, which copies both
 * inputs into the account and password fields and checks them. If they pass, sendLoginRequest asks
 * ContactApi.validatePhone about the account with a LoginCallback. doLogin, reachable through
 * invokeDoLogin, sends the stored account and a Base64 form of the password to ContactApi.login
 * with a LoginTaskCallback. Static invokers and getters expose these private steps and values to
 * code outside the class.
 */
package com.velnera.express.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.widget.ClearEditText;

import org.kobjects.base64.Base64;

import unnamed.ContactApi;
import unnamed.LoginAccountWatcher;
import unnamed.LoginCallback;
import unnamed.LoginEditorActionListener;
import unnamed.LoginPasswordWatcher;
import unnamed.LoginTaskCallback;
import unnamed.PhoneValidator;
import unnamed.PreferenceStore;
import unnamed.ToastHelper;
import unnamed.UserInfo;

public class UserLoginActivity extends BaseActivity {
	private Button loginButton;
	private Button registerButton;
	private Button forgetButton;
	private ImageView avatarView;
	private ClearEditText accountInput;
	private EditText passwordInput;
	private int fromSource;
	private PreferenceStore userStore;
	/**
	 * Set only by validateForm; doLogin and the getters read whatever the last validation stored.
	 */
	private String account;
	private String password;


	public static void invokeUpdateLoginButton(UserLoginActivity activity) {
		activity.updateLoginButton();
	}

	public static boolean invokeValidateForm(UserLoginActivity activity) {
		return activity.validateForm();
	}

	public static void invokeSendLoginRequest(UserLoginActivity activity) {
		activity.sendLoginRequest();
	}

	public static void invokeDoLogin(UserLoginActivity activity, boolean syncContacts) {
		activity.doLogin(syncContacts);
	}

	public static String getAccount(UserLoginActivity activity) {
		return activity.account;
	}

	public static String getPassword(UserLoginActivity activity) {
		return activity.password;
	}

	/**
	 * Precondition: validateForm has already run, because password is null until then.
	 */
	private void doLogin(boolean syncContacts) {
		final LoginTaskCallback callback = new LoginTaskCallback(this, this,
				true, syncContacts);

		// The password's bytes in the platform default charset are Base64-encoded, so "abc" is
		// sent as "YWJj"; the account is sent as typed.
		ContactApi.login(this, callback, account,
				Base64.encode(password.getBytes()));
	}

	/**
	 * Uses accountInput, so the views must already be bound when onCreate calls this.
	 */
	private void readUserInfo() {
		initCommon();
		userStore = PreferenceStore.getInstance(context);
		UserInfo userInfo = (UserInfo) userStore.get("userInfo");

		if (userInfo != null) {
			// Prefills the account with the stored user's name; the password is never restored.
			accountInput.setText(userInfo.getName());
		}

		// Defaults to 0 when the launching intent has no "from" extra.
		fromSource = getIntent().getIntExtra("from", 0);
	}

	/**
	 * Returns true only when both fields are non-empty and PhoneValidator accepts the account.
	 * Each failure shows one toast, and the empty check comes first, so an empty account reports
	 * the empty-field message rather than the format one.
	 */
	private boolean validateForm() {
		boolean validated = false;
		account = accountInput.getText().toString();
		password = passwordInput.getText().toString();

		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			ToastHelper.show(context, "账户或密码不能为空");
		} else if (!PhoneValidator.isValid(account)) {
			ToastHelper.show(context, "手机号格式不正确");
		} else {
			validated = true;
		}

		return validated;
	}

	/**
	 * Only checks the account through validatePhone; the request to ContactApi.login is made in
	 * doLogin.
	 */
	private void sendLoginRequest() {
		final LoginCallback callback = new LoginCallback(this, this, true);

		ContactApi.validatePhone(callback, account);
	}

	/**
	 * Enabled only when both inputs hold text; whitespace counts as text, because only emptiness
	 * is tested.
	 */
	private void updateLoginButton() {
		if(TextUtils.isEmpty(accountInput.getText().toString()) || TextUtils.isEmpty(passwordInput.getText().toString())) {
			loginButton.setEnabled(false);
		} else {
			loginButton.setEnabled(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readUserInfo touches accountInput, so it is placed after super.onCreate rather than
		// before.
		readUserInfo();
	}

	@Override
	protected void initData() {
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void initView() {
		setContentView(2130903115);
		avatarView = (ImageView) findViewById(R.id.imgv_login_avatar);
		avatarView.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.btn_login);
		forgetButton = (Button) findViewById(R.id.btn_forget_pwd);
		registerButton = (Button) findViewById(R.id.btn_register);
		accountInput = (ClearEditText) findViewById(R.id.edt_login_account);
		passwordInput = (EditText) findViewById(R.id.edt_login_pwd); 
		
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		accountInput.setOnClickListener(this);
		// Run once so the button starts in the right state; with the password field empty it
		// starts disabled.
		updateLoginButton();
		
		accountInput.addTextChangedListener(new LoginAccountWatcher(this));
		passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
		passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
	}

	@Override
	public void onBackPressed() {		
		// The result is set before super.onBackPressed finishes the activity, because a result set
		// afterwards would not reach the caller.
		setResult(RESULT_OK);
		super.onBackPressed();
		// Exit animation only, applied after finishing, with no enter animation for the screen
		// below.
		overridePendingTransition(0, 2130968576);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_register:
			// Register and forgotten password both open NewRegisterActivity and differ only in the
			// flag added to the intent.
			startActivityAnimated(this, new Intent(this, NewRegisterActivity.class).addFlags(
					NewRegisterActivity.FLAG_REGISTER));
			break;
			
		case R.id.btn_forget_pwd:
			startActivityAnimated(this, new Intent(this, NewRegisterActivity.class).addFlags(
					NewRegisterActivity.FLAG_FORGET_PASSWORD));
			break;

		case R.id.btn_login:
			if (validateForm()) {
				sendLoginRequest();
			}
			break;

		// Tapping the avatar closes the screen like back does, but without setting a result.
		case R.id.imgv_login_avatar:
			finish();
			overridePendingTransition(0, 2130968576);
			break;

		default:
			break;
		}
	}
}
