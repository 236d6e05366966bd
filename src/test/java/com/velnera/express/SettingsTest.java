/*
 * Tests the settings screen and the push and message features behind it under Robolectric, with
 * the base class's in-process API server. Tests log in through the real login screen. They check
 * which activity each settings row launches, logout and its effect on the server, the update
 * check, the push switch and its registration, the push receiver's handling of broadcasts, and the
 * background message service's exchange with a socket server loaded by reflection. Server state is
 * read back by reflection, and waitUntil pumps the main looper until asynchronous answers arrive.
 * BackGroudService keeps static state (session, PUSH_SERVER_CONNECT) that the test reads across
 * service instances.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.velnera.express.activity.contacts.PersonalDataActivity;
import com.velnera.express.activity.send.CallCourierListActivity;
import com.velnera.express.activity.setting.AboutActivity;
import com.velnera.express.activity.setting.ChangePasswordActivity;
import com.velnera.express.activity.setting.ImperialCouriersListActivity;
import com.velnera.express.activity.setting.SettingActivity;
import com.velnera.express.activity.setting.UserLoginActivity;
import com.velnera.express.service.AppContext;
import com.velnera.express.service.BackGroudService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceStore;
import unnamed.PushHelper;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestSupport {

	/**
	 * getNextStartedActivity consumes the intent, so each call sees only what its own tap started;
	 * a row that starts nothing makes this throw NullPointerException.
	 */
	private static String opens(SettingActivity settings, int row) {
		settings.findViewById(row).performClick();
		return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(SettingActivity settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsLoggedOutAndIn() throws Exception {
		// Logged out, the name label shows its placeholder, logout is GONE, and the top row opens
		// the login screen.
		SettingActivity out = Robolectric.setupActivity(SettingActivity.class);
		assertEquals("未登录", text(out, R.id.tv_setting_name1));
		assertEquals(View.GONE, out.findViewById(R.id.btn_setting_logout).getVisibility());
		assertEquals(UserLoginActivity.class.getName(), opens(out, R.id.row_setting_login));

		loggedInAs("13800000090");
		// The name is set on the server, so the phone shows at once but the name appears only
		// after the screen's fetch.
		call("newRegister/userUpdate", "memberId", memberId(), "realname", "赵云");
		SettingActivity in = Robolectric.setupActivity(SettingActivity.class);
		assertEquals("13800000090", text(in, R.id.tv_setting_name1));
		waitUntil(() -> text(in, R.id.tv_setting_name).equals("赵云"));
		assertEquals(View.VISIBLE, in.findViewById(R.id.btn_setting_logout).getVisibility());
		// Once logged in, the same row opens the personal data screen instead.
		assertEquals(PersonalDataActivity.class.getName(), opens(in, R.id.row_setting_login));
		assertEquals(ChangePasswordActivity.class.getName(), opens(in, R.id.row_setting_loged_in));
		assertEquals(AboutActivity.class.getName(), opens(in, R.id.row_setting_about));
		assertEquals(ImperialCouriersListActivity.class.getName(), opens(in, R.id.row_setting_my_stations));
		in.findViewById(R.id.row_setting_rate).performClick();
		Intent rate = shadowOf(in).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rating row opens a market URI built from the app's package name.
		assertEquals("market://details?id=com.velnera.express", rate.getDataString());
		in.findViewById(R.id.row_setting_feedback).performClick();
		assertEquals(Intent.ACTION_SENDTO, shadowOf(in).getNextStartedActivity().getAction());
	}

	@Test
	public void logOut() throws Exception {
		loggedInAs("13800000091");
		SettingActivity settings = logOutThroughSettings();
		assertFalse(UserInfo.getInstance(settings).isLoggedIn());
		// The member's online flag on the server is false after logout, so logout also reaches the
		// server.
		assertFalse(serverMember("13800000091", "online", Boolean.class));
	}

	/**
	 * Shared by logOut and messageService: it confirms the logout popup, then waits for the name
	 * label to show the logged-out placeholder, which marks logout as finished.
	 */
	private static SettingActivity logOutThroughSettings() throws Exception {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		click(settings, R.id.btn_setting_logout);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("确认退出", ((TextView) popup.getContentView().findViewById(R.id.logout_popup_message)).getText().toString());
		popup.getContentView().findViewById(R.id.logout_popup_confirm).performClick();
		waitUntil(() -> text(settings, R.id.tv_setting_name1).equals("未登录"));
		return settings;
	}

	@Test
	public void checkForUpdates() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// No toast is present before the tap; the later check runs without idling the looper, so
		// the toast must be shown within the click itself.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.row_setting_check_update).performClick();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushSwitchAndReceiver() throws Exception {
		loggedInAs("13800000092");
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		Application app = RuntimeEnvironment.getApplication();
		// Push is on after login, so the first click stops it and the second starts it again; each
		// idle runs the posted work before the check.
		settings.findViewById(R.id.switch_setting_push).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(PushHelper.isPushStarted(app));
		settings.findViewById(R.id.switch_setting_push).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(PushHelper.isPushStarted(app));
		// Starting push stores a user id in preferences, and the server's pushToken for the member
		// must become that id.
		String pushUser = PreferenceStore.getInstance(app).getString("userId");
		assertNotNull(pushUser);
		waitUntil(() -> {
			try {
				return pushUser.equals(serverMember("13800000092", "pushToken", String.class));
			} catch (Exception e) {
				// serverMember throws checked exceptions, which BooleanSupplier cannot, so they
				// are wrapped to fail the test.
				throw new AssertionError(e);
			}
		});

		settings.findViewById(R.id.switch_setting_push).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(PushHelper.isPushStarted(app));

		// A notification click carrying customContent opens CallCourierListActivity and broadcasts
		// the list-update action, even with push switched off.
		app.sendBroadcast(FrontiaPushMessageReceiver.event(app, FrontiaPushMessageReceiver.METHOD_NOTIFICATION_CLICKED)
				.putExtra("title", "新报价").putExtra("customContent", "{\"taskId\":\"1\"}"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(CallCourierListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "call.courier.list.update".equals(i.getAction())));
		// A plain message broadcast shows a toast that contains the message text.
		app.sendBroadcast(FrontiaPushMessageReceiver.event(app, FrontiaPushMessageReceiver.METHOD_MESSAGE).putExtra("message", "你好"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("你好"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void messageService() throws Exception {
		Class<?> pushServer = Class.forName("PushServer");
		// PushServer is started on port 4001 by reflection, and MSG_HOST_IP is set before login,
		// so the service started at login connects to it.
		pushServer.getMethod("start", int.class).invoke(null, 4001);
		AppContext.MSG_HOST_IP = "127.0.0.1";
		loggedInAs("13800000093");
		Application app = RuntimeEnvironment.getApplication();
		// Login starts BackGroudService; app.onCreate starts it again, and each
		// getNextStartedService call consumes one recorded start.
		assertEquals(BackGroudService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		app.onCreate();
		assertEquals(BackGroudService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Robolectric records service starts without running them, so the test builds the service
		// itself and sends start id 1.
		ServiceController<BackGroudService> service = Robolectric.buildService(BackGroudService.class).create().startCommand(0, 1);
		java.lang.reflect.Field receivedField = pushServer.getDeclaredField("received");
		receivedField.setAccessible(true);
		// received is PushServer's static list of lines read from clients; the live list grows
		// while the test waits on it.
		List<String> received = (List<String>) receivedField.get(null);
		waitUntil(() -> BackGroudService.PUSH_SERVER_CONNECT);
		// Once connected, the service sends a status 2 line containing the member id.
		assertTrue(received.stream().anyMatch(l -> l.contains("\"status\":2") && l.contains(memberId())));
		service.startCommand(0, 2);
		Thread.sleep(1000);
		// A second start command must not send status 2 again; the one-second sleep gives a
		// duplicate time to arrive before counting exactly one.
		assertEquals(1, received.stream().filter(l -> l.contains("\"status\":2") && l.contains(memberId())).count());

		// Calls the session handler's sessionIdle directly instead of waiting for a real idle
		// timeout; the client must answer with a status 4 line.
		BackGroudService.session.getHandler().sessionIdle(BackGroudService.session, org.apache.mina.core.session.IdleStatus.BOTH_IDLE);
		waitUntil(() -> received.stream().anyMatch(l -> l.contains("\"status\":4")));

		// For the status 1 message with id 7, the client must send status 3 with the same id, post
		// a notification with title and content unchanged (braces included), and broadcast the
		// list update.
		pushServer.getMethod("broadcast", String.class).invoke(null,
				"{\"status\":1,\"id\":7,\"title\":\"新报价\",\"content\":\"快递员已报价 {12元}\",\"type\":\"114\"}");
		waitUntil(() -> received.stream().anyMatch(l -> l.contains("\"status\":3,\"id\":7")));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("新报价", shadowOf(notification).getContentTitle().toString());
		assertEquals("快递员已报价 {12元}", shadowOf(notification).getContentText().toString());
		waitUntil(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "call.courier.list.update".equals(i.getAction())));

		// The first member's id is kept so the next member's acknowledgements can be checked not
		// to carry it.
		String first = memberId();
		logOutThroughSettings();
		// Logout stops the service; destroying it closes the connection, so the server's clients
		// list empties.
		assertEquals(BackGroudService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		java.lang.reflect.Field clientsField = pushServer.getDeclaredField("clients");
		clientsField.setAccessible(true);
		List<?> clients = (List<?>) clientsField.get(null);
		waitUntil(clients::isEmpty);

		loggedInAs("13800000094");
		// The second service is built from the intent the new login started, and it must register
		// with the new member id.
		ServiceController<BackGroudService> next = Robolectric.buildService(BackGroudService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
		waitUntil(() -> received.stream().anyMatch(l -> l.contains("\"status\":2") && l.contains(memberId())));
		waitUntil(() -> BackGroudService.PUSH_SERVER_CONNECT);
		pushServer.getMethod("broadcast", String.class).invoke(null,
				"{\"status\":1,\"id\":8,\"title\":\"新报价\",\"content\":\"快递员已报价\",\"type\":\"110\"}");
		waitUntil(() -> received.stream().anyMatch(l -> l.contains("\"status\":3,\"id\":8") && l.contains(memberId())));
		// No acknowledgement of message 8 carries the first member's id.
		assertFalse(received.stream().anyMatch(l -> l.contains("\"status\":3,\"id\":8") && l.contains(first)));
		next.destroy();
	}

	@Test
	public void pushStartsWithTheApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		loggedInAs("13800000095");
		// Right after login the server holds no pushToken; app.onCreate starts push on its own,
		// and the token must then reach the server.
		assertEquals(null, serverMember("13800000095", "pushToken", String.class));
		app.onCreate();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		String pushUser = PreferenceStore.getInstance(app).getString("userId");
		waitUntil(() -> {
			try {
				return pushUser.equals(serverMember("13800000095", "pushToken", String.class));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}
}
