package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.velnera.express.service.AppContext;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnera.express.activity.SelectAddrListActivity;
import com.velnera.express.activity.contacts.AddMemberContactsActivity;
import com.velnera.express.activity.contacts.SelectContactsAddressActivity;

import com.velnera.express.activity.setting.UserLoginActivity;
import org.robolectric.RuntimeEnvironment;
import unnamed.UserInfo;

import org.junit.Before;
import org.kobjects.base64.Base64;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Starts stubs/ApiServer in-process once and points the app's API setting at it. */
public abstract class ServerTestSupport {

	private static int port;

	@Before
	public void pointAtServer() throws Exception {
		if (port == 0) {
			port = (Integer) Class.forName("ApiServer").getMethod("start", int.class).invoke(null, 0);
		}
		AppContext.API_HOST = "http://127.0.0.1:" + port + "/publicapi/";
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the view as a user can: only when it is shown. */
	protected static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).isShown());
		activity.findViewById(id).performClick();
	}

	/** Presses the device's back key, as the window hands it to the activity. */
	protected static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	protected static UserLoginActivity login(String phone, String password) throws Exception {
		UserLoginActivity activity = Robolectric.setupActivity(UserLoginActivity.class);
		type(activity, R.id.edt_login_account, phone);
		type(activity, R.id.edt_login_pwd, password);
		ShadowToast.reset();
		click(activity, R.id.btn_login);
		waitUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return activity;
	}

	/** Runs the activity the caller started and hands its result back, as Android joins them. */
	protected static <T extends Activity> T startedBy(Activity caller, Class<T> type) {
		Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	protected static void returnResult(Activity caller, Activity callee) {
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	protected static void pickRegion(SelectAddrListActivity picker, String... names) {
		ListView list = (ListView) picker.findViewById(R.id.select_listview);
		for (String name : names) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (list.getAdapter().getItem(i).equals(name)) {
					list.performItemClick(null, i, i);
					break;
				}
			}
		}
	}

	/** Adds an address to the contact form through its address and region pickers. */
	protected static void addAddress(AddMemberContactsActivity form, String... region) {
		click(form, R.id.layout_contacts_add_more_address);
		SelectContactsAddressActivity address = startedBy(form, SelectContactsAddressActivity.class);
		address.findViewById(R.id.select_address_region).performClick();
		SelectAddrListActivity picker = startedBy(address, SelectAddrListActivity.class);
		pickRegion(picker, region);
		returnResult(address, picker);
		type(address, R.id.select_address_street, "8号");
		address.findViewById(R.id.top_bar_right).performClick();
		returnResult(form, address);
	}

	protected static String memberId() {
		return UserInfo.getInstance(RuntimeEnvironment.getApplication()).getMemberId();
	}

	/** A contact made on the server as another client would; returns its id. */
	protected static String contactOnServer(String name, String number, String groupIds) throws Exception {
		return contactOnServer(memberId(), name, number, groupIds);
	}

	protected static String contactOnServer(String memberId, String name, String number, String groupIds) throws Exception {
		String json = "{\"contactName\":\"" + name + "\",\"nameAbbr\":\"L\",\"defaultPhone\":\"" + number + "\","
				+ "\"groupIds\":\"" + groupIds + "\",\"comm\":[{\"num\":\"" + number + "\",\"tagId\":\"14186061385696257\"}],"
				+ "\"addr\":[{\"addressId\":\"11010101\",\"detaileDisplay\":\"广东省 深圳市 南山区 粤海街道\","
				+ "\"detailedAddress\":\"科技园 1 号\",\"addressTagId\":\"14186061385696259\"}]}";
		String answer = call("expParGateway/addContact", "memberId", memberId, "json", json);
		return answer.replaceFirst(".*\"id\":\"(\\d+)\".*", "$1");
	}

	/** Registers the phone with the password and logs it in through the login screen. */
	protected static void loggedInAs(String phone) throws Exception {
		registerMember(phone, Base64.encode("secret1".getBytes()));
		login(phone, "secret1");
	}

	/** What the server keeps for a member ("tags", "groups", "photo" ...), read as the server holds it. */
	protected static <T> T serverMember(String phone, String name, Class<T> as) throws Exception {
		Object member = field(Class.forName("ApiServer"), null, "membersByPhone", Map.class).get(phone);
		return field(member.getClass(), member, name, as);
	}

	private static <T> T field(Class<?> type, Object owner, String name, Class<T> as) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return as.cast(field.get(owner));
	}

	/** The text of a view in the list's row at that position, once the list has laid out. */
	protected static String rowText(ListView list, int position, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds (HTTP answers arrive there). */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The SMS code ApiServer sent to the phone, as it printed it. */
	@SuppressWarnings("unchecked")
	protected static String smsCode(String phone) throws Exception {
		return (String) field(Class.forName("ApiServer"), null, "smsCodes", Map.class).get(phone);
	}

	/** Calls an endpoint directly, as another client would; returns the answer's text. */
	protected static String call(String endpoint, String... keysAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i > 0 ? "&" : "").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(AppContext.API_HOST + endpoint).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Registers a member through the server's own SMS steps; the password goes as the app sends it. */
	protected static void registerMember(String phone, String base64Password) throws Exception {
		call("newRegister/sendSmsCode", "phone", phone, "type", "1");
		call("newRegister/validateVerify", "phone", phone, "smsCode", smsCode(phone), "type", "1");
		call("newRegister/register", "userName", phone, "password", base64Password, "source", "2");
	}
}
