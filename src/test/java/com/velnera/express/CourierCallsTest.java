/*
 * Drives the parcel-sending screens under Robolectric and checks both what the views show and what
 * ApiServer ends up holding. Each test logs a member in, fakes the device's location, opens
 * activities from Intents and clicks through them. ApiServer's static tasks list and its command
 * method are reached by reflection, so tests can read task status and act as the station side.
 * reserve chains placeDevice, nearby and the station detail page to create a task, and task
 * reopens that task by id. The tests call loggedInAs before any helper that reserves or lists
 * stations.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velnera.express.activity.send.CallCourierListActivity;
import com.velnera.express.activity.send.CourierDetailsForOtherActivity;
import com.velnera.express.activity.send.CourierInfoDetailActivity;
import com.velnera.express.activity.send.InputNoteActivity;
import com.velnera.express.activity.send.NearExpressListActivity;
import com.velnera.express.activity.setting.StationInfoDetailActivity1;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SendExpressInfo;

@RunWith(RobolectricTestRunner.class)
public class CourierCallsTest extends ServerTestSupport {

	/**
	 * Points an explicit Intent at type, copies the given extras onto it and runs setup(), so
	 * onCreate through onResume have finished before the caller looks at any view.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent extras) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
	}

	/**
	 * The view with that id is cast to TextView, so the id must name a TextView or a subclass such
	 * as Button or EditText.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Places the device there, as its network location reports it; a minute passes. */
	private static void placeDevice(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The fix is stamped with the current elapsed realtime, so its age measured against
		// SystemClock starts at zero.
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		// Moving the main looper's clock forward delivers the simulated fix to listeners and runs
		// anything scheduled inside that minute, before the caller opens the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
	}

	/**
	 * Builds a parcel for the logged-in member (weight "2", count "1") carrying the given note and
	 * opens the nearby list with it. Returns once the list has been given an adapter.
	 */
	private static NearExpressListActivity nearby(String note) throws Exception {
		SendExpressInfo info = new SendExpressInfo();
		info.setCustomerId(memberId());
		info.setWeight("2");
		info.setCount("1");
		info.setAppointDesc(note);
		NearExpressListActivity near = open(NearExpressListActivity.class, new Intent().putExtra("sendExpInfo", info));
		ListView list = (ListView) near.findViewById(R.id.near_express_list);
		waitUntil(() -> list.getAdapter() != null);
		return near;
	}

	/** Reserves the nearby station at that position through its detail page; returns the new task's id. */
	private static String reserve(int position) throws Exception {
		// The device is always moved to this one point first, so position indexes the list as
		// ordered for that spot, whatever earlier tests placed.
		placeDevice(22.53, 113.93);
		NearExpressListActivity near = nearby("");
		((ListView) near.findViewById(R.id.near_express_list)).performItemClick(null, position, position);
		// The item click only records the started Intent on the shadow; buildActivity replays that
		// Intent to get a live station page.
		StationInfoDetailActivity1 station = Robolectric.buildActivity(StationInfoDetailActivity1.class,
				shadowOf(near).getNextStartedActivity()).setup().get();
		station.findViewById(R.id.btn_station_info_reserve).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		// Blocks until the station page finishes after the confirmation.
		waitUntil(station::isFinishing);
		// The id is read from the last entry of ApiServer's tasks, where the reservation just
		// confirmed is expected to sit.
		List<?> tasks = (List<?>) field("tasks");
		return (String) ((Map<?, ?>) tasks.get(tasks.size() - 1)).get("taskId");
	}

	/**
	 * Reads a static field of ApiServer by name. setAccessible allows a private field, and
	 * get(null) works only because the field is static.
	 */
	private static Object field(String name) throws Exception {
		java.lang.reflect.Field field = Class.forName("ApiServer").getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	/** A line typed on ApiServer's standard input, where it plays the stations' part. */
	private static void stationTypes(String line) throws Exception {
		// Looks up the static command(String) and invokes it as if the line were typed. Anything
		// it throws comes back wrapped in an InvocationTargetException.
		java.lang.reflect.Method command = Class.forName("ApiServer").getDeclaredMethod("command", String.class);
		command.setAccessible(true);
		command.invoke(null, line);
	}

	/**
	 * Scans ApiServer's tasks in order for a matching taskId and returns that map's status. Null
	 * means no task has that id, which the delete step checks.
	 */
	private static Object taskStatus(String taskId) throws Exception {
		for (Object task : (List<?>) field("tasks")) {
			if (taskId.equals(((Map<?, ?>) task).get("taskId"))) {
				return ((Map<?, ?>) task).get("status");
			}
		}
		return null;
	}

	/**
	 * Opens the task detail page for taskId with the given type (the tests pass 4, 5 or 6).
	 * Returns once the page's item list has an adapter.
	 */
	private static CourierDetailsForOtherActivity task(String taskId, int type) throws Exception {
		CourierDetailsForOtherActivity page = open(CourierDetailsForOtherActivity.class,
				new Intent().putExtra("type", type).putExtra("id", taskId));
		waitUntil(() -> ((ListView) page.findViewById(R.id.task_item_list)).getAdapter() != null);
		return page;
	}

	/**
	 * At the first point three stations come back, nearest first, with its distance shown as
	 * 0.98km. After moving the device and reopening, a different station leads and the earlier
	 * first one is at index 2.
	 */
	@Test
	public void nearbyStationsNearestFirst() throws Exception {
		loggedInAs("13800000080");
		placeDevice(23.1372, 113.3245);
		ListView inGuangzhou = (ListView) nearby("").findViewById(R.id.near_express_list);
		assertEquals(3, inGuangzhou.getAdapter().getCount());
		assertEquals("顺丰天河站", rowText(inGuangzhou, 0, R.id.near_express_comp));
		assertEquals("0.98km", rowText(inGuangzhou, 0, R.id.near_express_distance));
		placeDevice(22.5462, 113.9571);
		ListView inShenzhen = (ListView) nearby("").findViewById(R.id.near_express_list);
		assertEquals("圆通粤海站", rowText(inShenzhen, 0, R.id.near_express_comp));
		assertEquals("顺丰天河站", rowText(inShenzhen, 2, R.id.near_express_comp));
	}

	@Test
	public void stationDetailAndReservation() throws Exception {
		loggedInAs("13800000081");
		placeDevice(22.5462, 113.9571);
		NearExpressListActivity near = nearby("易碎品,请轻放");
		((ListView) near.findViewById(R.id.near_express_list)).performItemClick(null, 1, 1);
		StationInfoDetailActivity1 station = Robolectric.buildActivity(StationInfoDetailActivity1.class,
				shadowOf(near).getNextStartedActivity()).setup().get();
		assertEquals("选中", text(station, R.id.btn_station_info_reserve));
		assertEquals("陈站长", text(station, R.id.tv_station_info_name));
		assertEquals("13911110101", text(station, R.id.tv_station_info_mobile));
		// Tapping the mobile number starts an activity whose data is a tel: URI for that number.
		click(station, R.id.tv_station_info_mobile);
		assertEquals("tel:13911110101", shadowOf(station).getNextStartedActivity().getDataString());

		// The confirmation dialog shows the note typed for the parcel, and after confirming the
		// same note is stored as appointDesc on the newest task.
		click(station, R.id.btn_station_info_reserve);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您是否预约顺丰速运?", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("易碎品,请轻放", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		dialog.findViewById(R.id.dialog_btn_sure).performClick();
		waitUntil(station::isFinishing);
		List<?> tasks = (List<?>) field("tasks");
		assertEquals("易碎品,请轻放", ((Map<?, ?>) tasks.get(tasks.size() - 1)).get("appointDesc"));

		// The call list shows this member's one reservation as a single row string. A second
		// reserve grows it to two rows, and tapping a row opens the task with type 6.
		CallCourierListActivity calls = Robolectric.setupActivity(CallCourierListActivity.class);
		ListView list = (ListView) calls.findViewById(R.id.select_listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("顺丰南山站  待响应", list.getAdapter().getItem(0));
		// reserve moves the device to its own fixed point, so this second booking goes to whatever
		// station is at index 0 there.
		reserve(0);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(calls).getNextStartedActivity();
		// getIntExtra falls back to 0, so a missing type extra fails this check instead of
		// throwing.
		assertEquals(6, opened.getIntExtra("type", 0));
	}

	@Test
	public void courierInfo() throws Exception {
		CourierInfoDetailActivity info = open(CourierInfoDetailActivity.class,
				new Intent().putExtra("memberId", 9001L).putExtra("distance", "1.2").putExtra("isshowbutton", true));
		// The name appears only after the courier lookup fills the page, so waitUntil polls for it
		// before the other fields are checked.
		waitUntil(() -> text(info, R.id.courier_name).equals("张师傅"));
		assertEquals("顺丰南山站", text(info, R.id.courier_station));
		assertEquals("1.2km", text(info, R.id.tv_title_distance));
		assertEquals("在线", text(info, R.id.courier_status));
		assertEquals(View.VISIBLE, info.findViewById(R.id.courier_action).getVisibility());
		info.findViewById(R.id.courier_call).performClick();
		assertEquals("tel:13911110001", shadowOf(info).getNextStartedActivity().getDataString());
		// Without isshowbutton the action area is INVISIBLE rather than GONE. It is checked at
		// once, because the visibility is already set when setup() returns.
		CourierInfoDetailActivity plain = open(CourierInfoDetailActivity.class, new Intent().putExtra("memberId", 9001L));
		assertEquals(View.INVISIBLE, plain.findViewById(R.id.courier_action).getVisibility());
	}

	@Test
	public void note() {
		// The quick-note button appends its word to the existing text after a comma. The right
		// top-bar button returns result code 3 with the text in the msg extra.
		InputNoteActivity note = open(InputNoteActivity.class, new Intent().putExtra("msg", "包裹"));
		note.findViewById(R.id.note_file).performClick();
		assertEquals("包裹,文件", text(note, R.id.note_edit));
		note.findViewById(R.id.top_bar_right).performClick();
		assertEquals(3, shadowOf(note).getResultCode());
		assertEquals("包裹,文件", shadowOf(note).getResultIntent().getStringExtra("msg"));

		// With no msg extra the note starts empty, and confirming leaves the page open.
		InputNoteActivity empty = open(InputNoteActivity.class, new Intent());
		empty.findViewById(R.id.top_bar_right).performClick();
		assertFalse(empty.isFinishing());
	}

	@Test
	public void taskDetailCancelRejectRepublishAndDelete() throws Exception {
		loggedInAs("13800000082");
		String taskId = reserve(0);
		CourierDetailsForOtherActivity waiting = task(taskId, 6);
		assertEquals("待响应", text(waiting, R.id.top_bar_title));
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.task_countdown).getVisibility());
		waiting.findViewById(R.id.task_station_layout).performClick();
		StationInfoDetailActivity1 fromTask = Robolectric.buildActivity(StationInfoDetailActivity1.class,
				shadowOf(waiting).getNextStartedActivity()).setup().get();
		// Opened from a task, the station page hides the reserve button (GONE) and shows the
		// station the task was booked with.
		assertEquals(View.GONE, fromTask.findViewById(R.id.btn_station_info_reserve).getVisibility());
		assertEquals("顺丰南山站", text(fromTask, R.id.tv_station_info_station_name));
		assertEquals("13911110101", text(fromTask, R.id.tv_station_info_mobile));
		// Cancelling from the top bar's right button and confirming finishes the page.
		waiting.findViewById(R.id.top_bar_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		waitUntil(waiting::isFinishing);
		// An int literal compared with an Object boxes to Integer, so the stored status must be an
		// Integer 5; a Long or a String would not be equal.
		assertEquals(5, taskStatus(taskId));

		// The command line is "reject", the task id and a reason. The detail page then shows the
		// reason after a prefix and makes the reason panel visible.
		stationTypes("reject " + taskId + " 地址不详");
		CourierDetailsForOtherActivity rejected = task(taskId, 4);
		assertEquals("原因:地址不详", text(rejected, R.id.task_reason));
		assertEquals(View.VISIBLE, rejected.findViewById(R.id.task_reason_panel).getVisibility());
		ListView items = (ListView) rejected.findViewById(R.id.task_item_list);
		// The long-click listener is called directly, because performItemClick would reach only
		// the click listener. The dialog's reorder entry then brings the task back to status 6.
		items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.item_menu_reorder).performClick();
		waitUntil(rejected::isFinishing);
		assertEquals(6, taskStatus(taskId));

		stationTypes("reject " + taskId + " 太远");
		CourierDetailsForOtherActivity again = task(taskId, 4);
		assertTrue(((Button) again.findViewById(R.id.btn_task_republish)).isEnabled());
		again.findViewById(R.id.btn_task_republish).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		waitUntil(again::isFinishing);
		assertEquals(6, taskStatus(taskId));

		// Opened with type 5 the page offers delete. Once that is confirmed the task is gone from
		// ApiServer's list, so taskStatus returns null.
		CourierDetailsForOtherActivity delete = task(taskId, 5);
		delete.findViewById(R.id.btn_task_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		waitUntil(delete::isFinishing);
		assertEquals(null, taskStatus(taskId));
	}
}
