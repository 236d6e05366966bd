/*
 * Robolectric tests of the login, registration, forgotten-password and change-password screens,
 * run against the server set up through ServerTestSupport. Each test drives the UI with type and
 * click, waits for responses with waitUntil, and then checks the latest toast, whether the
 * activity is finishing, and the UserInfo saved in preferences. Each test uses its own phone
 * numbers. Members are registered with Base64-encoded passwords, while the screens are typed the
 * plain text.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;


import com.velnera.express.activity.setting.ChangePasswordActivity;
import com.velnera.express.activity.setting.NewRegisterActivity;
import com.velnera.express.activity.setting.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kobjects.base64.Base64;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestSupport {

	/**
	 * Base64 of the password's bytes in the default charset: the form these tests hand to
	 * registerMember.
	 */
	private static String b64(String password) {
		return Base64.encode(password.getBytes());
	}

	@Test
	public void loginButtonFollowsBothFields() {
		// The login button starts disabled, stays disabled with only the account typed, and
		// enables once both fields have text.
		UserLoginActivity activity = Robolectric.setupActivity(UserLoginActivity.class);
		assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
		type(activity, R.id.edt_login_account, "13800000001");
		assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
		type(activity, R.id.edt_login_pwd, "secret1");
		assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
	}

	@Test
	public void loginRefusesBadPhoneAndUnknownMemberAndWrongPassword() throws Exception {
		UserLoginActivity bad = Robolectric.setupActivity(UserLoginActivity.class);
		// The toast is asserted right after the click with no wait, so the phone-format check on a
		// four-digit account runs before any request is sent.
		type(bad, R.id.edt_login_account, "1234");
		type(bad, R.id.edt_login_pwd, "secret1");
		click(bad, R.id.btn_login);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

		// This number is never registered here, so the server answers with the not-registered
		// message and the screen stays open.
		UserLoginActivity unknown = login("13800000002", "secret1");
		assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
		assertFalse(unknown.isFinishing());

		registerMember("13800000003", b64("secret1"));
		UserLoginActivity wrong = login("13800000003", "wrong12");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(wrong.isFinishing());
		// A rejected password must leave the saved UserInfo not logged in.
		assertFalse(UserInfo.getInstance(wrong).isLoggedIn());
	}

	@Test
	public void loginWithRightPasswordStoresUserAndCloses() throws Exception {
		registerMember("13800000004", b64("secret1"));
		UserLoginActivity activity = login("13800000004", "secret1");
		// A successful login finishes the screen and saves the account and the plain password in
		// UserInfo.
		assertTrue(activity.isFinishing());
		UserInfo info = UserInfo.getInstance(activity);
		assertTrue(info.isLoggedIn());
		assertEquals("13800000004", info.getName());
		assertEquals("secret1", info.getPassword());
	}

	@Test
	public void loginReportsUnreachableServer() throws Exception {
		// Port 1 on localhost refuses connections. ns rewrites the request URL onto this host, the
		// request fails, and oa.onFailure shows its connection-failed toast.
		com.velnera.express.service.AppContext.API_HOST = "http://127.0.0.1:1/publicapi/";
		UserLoginActivity activity = login("13800000005", "secret1");
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	/**
	 * The intent flag selects registration or forgotten-password mode of the same screen.
	 */
	private static NewRegisterActivity registerScreen(int flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRegisterActivity.class).addFlags(flag);
		return Robolectric.buildActivity(NewRegisterActivity.class, intent).setup().get();
	}

	private static void requestCode(NewRegisterActivity activity, String phone) throws Exception {
		type(activity, R.id.edt_register_phone, phone);
		// Resetting first means the wait below ends only on a toast produced by this click.
		ShadowToast.reset();
		click(activity, R.id.btn_get_code);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	private static void submit(NewRegisterActivity activity, String code, String password) throws Exception {
		type(activity, R.id.edt_register_code, code);
		type(activity, R.id.edt_register_pwd, password);
		ShadowToast.reset();
		click(activity, R.id.btn_register_submit);
		// Success finishes the screen and failure shows a toast, so either one ends the wait.
		waitUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		NewRegisterActivity activity = registerScreen(NewRegisterActivity.FLAG_REGISTER);
		requestCode(activity, "13800000010");
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// The issued code is read back through the test server, so both a wrong code and the right
		// one can be tried.
		String code = smsCode("13800000010");

		// The wrong code is chosen so it can never equal the real one: if the real code is 000000
		// the test uses 111111, otherwise 000000.
		submit(activity, code.equals("000000") ? "111111" : "000000", "secret1");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		submit(activity, code, "secret1");
		assertTrue(activity.isFinishing());
		// The new account can log in with the password set during registration.
		assertTrue(login("13800000010", "secret1").isFinishing());

		// Asking a fresh register screen for a code for the same number is refused as already
		// registered.
		requestCode(registerScreen(NewRegisterActivity.FLAG_REGISTER), "13800000010");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		registerMember("13800000011", b64("oldpass"));
		NewRegisterActivity activity = registerScreen(NewRegisterActivity.FLAG_FORGET_PASSWORD);
		requestCode(activity, "13800000011");
		submit(activity, smsCode("13800000011"), "newpass");
		assertTrue(activity.isFinishing());

		// After the reset the old password no longer logs in and the new one does.
		assertFalse(login("13800000011", "oldpass").isFinishing());
		assertTrue(login("13800000011", "newpass").isFinishing());
	}

	@Test
	public void changePassword() throws Exception {
		registerMember("13800000012", b64("oldpass"));
		// Logging in first saves the UserInfo that the change screen uses for the account.
		login("13800000012", "oldpass");
		ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
		// Submit needs both fields filled, whatever they contain.
		assertFalse(activity.findViewById(R.id.submitButton).isEnabled());
		type(activity, R.id.oldPasswordEdit, "nottheold");
		assertFalse(activity.findViewById(R.id.submitButton).isEnabled());
		type(activity, R.id.newPasswordEdit, "newpass");
		assertTrue(activity.findViewById(R.id.submitButton).isEnabled());

		// Each toast below is asserted right after its click without waiting, so these checks
		// happen before any request: a wrong old password, then a new password under six
		// characters, then a new password equal to the old one.
		click(activity, R.id.submitButton);
		assertEquals("请输入正确的旧密码", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.oldPasswordEdit, "oldpass");
		type(activity, R.id.newPasswordEdit, "short");
		click(activity, R.id.submitButton);
		assertEquals("新密码不能少于6位", ShadowToast.getTextOfLatestToast());
		// OLDPASS is rejected as equal to oldpass, so the comparison ignores case.
		type(activity, R.id.newPasswordEdit, "OLDPASS");
		click(activity, R.id.submitButton);
		assertEquals("新旧密码不能相同", ShadowToast.getTextOfLatestToast());

		type(activity, R.id.newPasswordEdit, "newpass");
		click(activity, R.id.submitButton);
		// Only the valid change sends a request, so the test waits for the screen to finish.
		waitUntil(activity::isFinishing);
		// The saved UserInfo now holds the new password, and the server accepts it for login.
		assertEquals("newpass", UserInfo.getInstance(activity).getPassword());
		assertTrue(login("13800000012", "newpass").isFinishing());
	}
}
