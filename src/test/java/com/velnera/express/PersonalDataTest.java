/*
 * Drives the personal-data screens end to end under Robolectric against the in-process API server
 * started by the base class: the region picker, the address form that wraps it, the profile screen
 * and the profile editor. Each test builds activities by hand and links them with startedBy and
 * returnResult, which read the caller's started-for-result intents in launch order, so the click
 * that launches a child must come before the child is built. Server state is written directly with
 * call and read back with serverMember. waitUntil pumps the main looper until HTTP answers reach
 * the views.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnera.express.activity.SelectAddrListActivity;
import com.velnera.express.activity.contacts.EditPersonalDataActivity;
import com.velnera.express.activity.contacts.PersonalDataActivity;
import com.velnera.express.activity.contacts.SelectContactsAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfirmDialog;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest extends ServerTestSupport {

	/**
	 * Reads a TextView's current text, so a view id that is not a TextView fails here with a
	 * ClassCastException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void chooseRegionLevelByLevel() {
		// The extras set the parent the picker lists under (parentId), its starting level
		// (addLevel) and the level at which it returns (finishLevel); with these values, two picks
		// leave it open and four finish it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddrListActivity.class)
				.putExtra("parentId", 10L).putExtra("addLevel", 2).putExtra("finishLevel", 5);
		SelectAddrListActivity picker = Robolectric.buildActivity(SelectAddrListActivity.class, intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.select_listview);
		assertEquals(2, list.getAdapter().getCount());
		// pickRegion clicks each name against the list as the previous click left it, so names
		// must follow the hierarchy; a name not in the list is skipped without failing.
		pickRegion(picker, "广东省", "深圳市");
		// After two picks the list has moved one level down and the picker is still open.
		assertEquals("南山区", list.getAdapter().getItem(0));
		assertFalse(picker.isFinishing());
		pickRegion(picker, "南山区", "粤海街道");
		// The fourth pick reaches finishLevel, so the picker sets its result and finishes without
		// a confirm tap.
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(11010101L, result.getLongExtra("id", 0));
		// The name joins all four picked levels with single spaces; the id is that of the last
		// level picked.
		assertEquals("广东省 深圳市 南山区 粤海街道", result.getStringExtra("name"));
	}

	@Test
	public void chooseAddressNeedsARegion() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactsAddressActivity.class)
				.putExtra("openType", 1);
		SelectContactsAddressActivity activity = Robolectric.buildActivity(SelectContactsAddressActivity.class, intent)
				.setup().get();
		// Confirming before a region is chosen only shows a toast: the form stays open and sets no
		// result.
		activity.findViewById(R.id.top_bar_right).performClick();
		assertEquals("请先选择所在地区", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getResultIntent());

		activity.findViewById(R.id.select_address_region).performClick();
		// startedBy checks that the region tap started SelectAddrListActivity and builds it from
		// that same intent, so any extras the form passes reach the picker.
		SelectAddrListActivity picker = startedBy(activity, SelectAddrListActivity.class);
		pickRegion(picker, "浙江省", "杭州市", "西湖区", "北山街道");
		// Delivers the picker's result code and intent to the form, which fills in the region.
		returnResult(activity, picker);
		type(activity, R.id.select_address_street, "保俶路 8 号");
		activity.findViewById(R.id.top_bar_right).performClick();
		// A completed form returns code 1, not RESULT_OK, which is -1.
		assertEquals(1, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The form hands the region id back as a string, while the picker returned it as a long
		// extra.
		assertEquals("12010101", result.getStringExtra("id"));
		assertEquals("浙江省 杭州市 西湖区 北山街道", result.getStringExtra("address"));
		assertEquals("保俶路 8 号", result.getStringExtra("streetName"));
	}

	@Test
	public void showPersonalDataAndReloadOnResume() throws Exception {
		loggedInAs("13800000030");
		String memberId = UserInfo.getInstance(RuntimeEnvironment.getApplication()).getMemberId();
		// The profile is written on the server, so the screen can show it only by fetching it.
		call("newRegister/userUpdate", "memberId", memberId, "realname", "李四", "addressName", "广东省 广州市",
				"address", "天河路 1 号", "countryId", "11020101");
		ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class).setup();
		PersonalDataActivity activity = controller.get();
		// The profile loads asynchronously; waitUntil idles the main looper for up to ten seconds
		// until the name appears.
		waitUntil(() -> text(activity, R.id.contact_info_name_text).equals("李四"));
		assertEquals("13800000030", text(activity, R.id.contact_defualt_text));
		assertEquals("广东省 广州市", text(activity, R.id.contact_info_city_imsg));
		assertEquals("天河路 1 号", text(activity, R.id.contact_info_address_imsg));

		call("newRegister/userUpdate", "memberId", memberId, "realname", "李四四");
		// Only realname changed on the server; pausing and resuming the same instance must fetch
		// again for the new name to appear.
		controller.pause().resume();
		waitUntil(() -> text(activity, R.id.contact_info_name_text).equals("李四四"));
	}

	@Test
	public void editPersonalData() throws Exception {
		loggedInAs("13800000031");
		ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class).setup();
		PersonalDataActivity personal = controller.get();
		// A new member has no name, so the screen shows its placeholder; waiting for it also
		// ensures the first load has finished before editing starts.
		waitUntil(() -> text(personal, R.id.contact_info_name_text).equals("未填写"));
		click(personal, R.id.top_bar_right);
		Intent editIntent = shadowOf(personal).getNextStartedActivity();
		// The editor is built from the exact intent the profile screen started, and opens with an
		// empty name.
		EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class, editIntent).setup().get();
		assertEquals("", text(edit, R.id.personal_data_et_name));

		type(edit, R.id.personal_data_et_name, "张三");
		// A name alone leaves save disabled; it becomes enabled once an address is also set.
		assertFalse(edit.findViewById(R.id.top_bar_right).isEnabled());
		edit.findViewById(R.id.personal_data_ll_address).performClick();
		SelectContactsAddressActivity address = startedBy(edit, SelectContactsAddressActivity.class);
		address.findViewById(R.id.select_address_region).performClick();
		SelectAddrListActivity picker = startedBy(address, SelectAddrListActivity.class);
		pickRegion(picker, "广东省", "深圳市", "福田区", "华富街道");
		returnResult(address, picker);
		type(address, R.id.select_address_street, "深南大道 100 号");
		address.findViewById(R.id.top_bar_right).performClick();
		// Results flow back innermost first: picker to address form, then address form to editor.
		returnResult(edit, address);
		assertEquals("广东省 深圳市 福田区 华富街道", text(edit, R.id.personal_data_tv_address));
		assertEquals("深南大道 100 号", text(edit, R.id.personal_data_tv_street));
		assertTrue(edit.findViewById(R.id.top_bar_right).isEnabled());

		edit.findViewById(R.id.personal_data_iv_portrait).performClick();
		// The portrait menu is a PopupWindow, found through the application shadow rather than as
		// a dialog.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.avatar_popup_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A content URI returned as the picked image makes the editor start a crop for result
		// next.
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		// The cropped bitmap comes back in the "data" extra and must end up shown as a
		// BitmapDrawable in the portrait.
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(((ImageView) edit.findViewById(R.id.personal_data_iv_portrait)).getDrawable() instanceof BitmapDrawable);

		edit.findViewById(R.id.top_bar_right).performClick();
		// Saving talks to the server, and the editor finishes only after the answer arrives.
		waitUntil(edit::isFinishing);
		controller.pause().resume();
		waitUntil(() -> text(personal, R.id.contact_info_name_text).equals("张三"));
		assertEquals("广东省 深圳市 福田区 华富街道", text(personal, R.id.contact_info_city_imsg));
		assertEquals("深南大道 100 号", text(personal, R.id.contact_info_address_imsg));
		// The photo field on the server is a byte array once the avatar upload has reached it.
		assertNotNull(serverMember("13800000031", "photo", byte[].class));
		ImageView avatar = (ImageView) personal.findViewById(R.id.contact_info_icon_img);
		// The avatar on the profile screen loads asynchronously, after the text fields.
		waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void backAsksOnlyWithUnsavedChange() throws Exception {
		loggedInAs("13800000032");
		// The name and mobile in the intent are the starting values that later edits are compared
		// against.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonalDataActivity.class)
				.putExtra("name", "王五").putExtra("mobile", "13800000032");
		EditPersonalDataActivity unchanged = Robolectric.buildActivity(EditPersonalDataActivity.class, intent).setup().get();
		// With nothing changed, the top-bar back finishes at once, without a dialog.
		unchanged.findViewById(R.id.top_bar_back).performClick();
		assertTrue(unchanged.isFinishing());

		EditPersonalDataActivity changed = Robolectric.buildActivity(EditPersonalDataActivity.class, intent).setup().get();
		type(changed, R.id.personal_data_et_name, "王六");
		// pressBack sends key down then key up, the way the window delivers back; an unsaved name
		// change brings up a dialog instead of finishing.
		pressBack(changed);
		assertFalse(changed.isFinishing());
		// Cancel closes the dialog and keeps the editor, so the top-bar back asks again.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
		changed.findViewById(R.id.top_bar_back).performClick();
		assertFalse(changed.isFinishing());
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		// Confirming discards the change and finishes the editor.
		dialog.findViewById(R.id.dialog_btn_sure).performClick();
		assertTrue(changed.isFinishing());
	}
}
