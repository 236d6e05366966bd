/*
 * Tests the member's own courier list under Robolectric: showing a courier, adding one through the
 * form and its pickers, editing with a discard prompt, and deleting. couriersWith seeds one
 * courier with a direct server call and then opens the list, so edit and delete tests start from
 * one known row. Each form result is passed back to the list with returnResult, and the tests then
 * wait for the list to reload. serverMember reads the stored courier maps to confirm what was
 * saved or left unchanged.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.velnera.express.activity.SelectAddrListActivity;
import com.velnera.express.activity.SelectCompByAddrListActivity;
import com.velnera.express.activity.SelectDivisionByAddrListActivity;
import com.velnera.express.activity.SelectNetListActivity;
import com.velnera.express.activity.setting.AddImperialCourierActivity;
import com.velnera.express.activity.setting.ImperialCouriersListActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class CouriersTest extends ServerTestSupport {

	private static ListView list(android.app.Activity activity) {
		return (ListView) activity.findViewById(R.id.select_listview);
	}

	/**
	 * The view with that id is cast to TextView, so it works for EditText fields and TextView
	 * labels alike.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for the picker's list to fill, then clicks every row whose adapter item equals name.
	 * Items are compared with equals, so this works only where getItem returns the shown String,
	 * and nothing is clicked when no row matches.
	 */
	private static void pick(android.app.Activity picker, String name) throws Exception {
		ListView list = list(picker);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).equals(name)) {
				list.performItemClick(null, i, i);
			}
		}
	}

	private static ImperialCouriersListActivity couriersWith(String phone, String courierName) throws Exception {
		loggedInAs(phone);
		// The member id comes from the UserInfo singleton filled in by the login just made, so it
		// must be read after loggedInAs.
		String memberId = UserInfo.getInstance(RuntimeEnvironment.getApplication()).getMemberId();
		// The courier is seeded with compId "101" and a region text matching the four-level region
		// picked elsewhere. editACourier checks that compId turns into "102" after another branch
		// is picked.
		call("memberCollectExpMemberController/addMemberCollectExpMember", "createUserId", memberId,
				"expMemberName", courierName, "expMemberPhone", "13911110001", "expMemberAddressId", "11010101",
				"netId", "1", "compId", "101", "expMemberDetaileDisplay", "",
				"expMemberDetailedAddress", "广东省 深圳市 南山区 粤海街道", "remark", "", "casMemberId", "0");
		ImperialCouriersListActivity couriers = Robolectric.setupActivity(ImperialCouriersListActivity.class);
		// The list must end with exactly one row, so the seeded courier is the member's only one.
		waitUntil(() -> list(couriers).getAdapter() != null && list(couriers).getAdapter().getCount() == 1);
		return couriers;
	}

	@Test
	public void myCouriersList() throws Exception {
		ImperialCouriersListActivity couriers = couriersWith("13800000040", "张师傅");
		assertEquals("张师傅", rowText(list(couriers), 0, R.id.courier_name));
		assertEquals("13911110001", rowText(list(couriers), 0, R.id.courier_mobile));
		// The row shows the courier net's name, not the netId "1" that was sent.
		assertEquals("顺丰速运", rowText(list(couriers), 0, R.id.courier_net));
	}

	@Test
	public void addACourier() throws Exception {
		loggedInAs("13800000041");
		ImperialCouriersListActivity couriers = Robolectric.setupActivity(ImperialCouriersListActivity.class);
		couriers.findViewById(R.id.top_bar_right).performClick();
		AddImperialCourierActivity add = startedBy(couriers, AddImperialCourierActivity.class);
		// Save starts disabled until a phone number is typed.
		assertFalse(add.findViewById(R.id.top_bar_right).isEnabled());

		// 12345678901 has eleven digits yet is refused, so the format check tests more than
		// length.
		type(add, R.id.phoneEdit, "12345678901");
		click(add, R.id.top_bar_right);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

		type(add, R.id.phoneEdit, "13911110002");
		// A number the server knows starts a lookup, and waitUntil waits for the name it fills in
		// before net and station are checked.
		waitUntil(() -> text(add, R.id.nameEdit).equals("李师傅"));
		assertEquals("圆通速递", text(add, R.id.netText));
		assertEquals("圆通粤海站", text(add, R.id.divisionText));
		click(add, R.id.top_bar_right);
		waitUntil(add::isFinishing);
		// returnResult gives the list the finished form's result, after which the list shows the
		// new courier.
		returnResult(couriers, add);
		waitUntil(() -> list(couriers).getAdapter().getCount() == 1);
		assertEquals("李师傅", rowText(list(couriers), 0, R.id.courier_name));

		click(couriers, R.id.top_bar_right);
		AddImperialCourierActivity fresh = startedBy(couriers, AddImperialCourierActivity.class);
		type(fresh, R.id.phoneEdit, "13922220000");
		type(fresh, R.id.nameEdit, "王师傅");
		// The station field refuses with one toast while neither net nor region is chosen, and
		// with another once only the net is chosen.
		fresh.findViewById(R.id.divisionText).performClick();
		assertEquals("请先选择快递公司和所属区县！", ShadowToast.getTextOfLatestToast());
		fresh.findViewById(R.id.netText).performClick();
		SelectNetListActivity nets = startedBy(fresh, SelectNetListActivity.class);
		pick(nets, "圆通速递");
		returnResult(fresh, nets);
		fresh.findViewById(R.id.divisionText).performClick();
		assertEquals("请先选择所属区县", ShadowToast.getTextOfLatestToast());
		fresh.findViewById(R.id.regionText).performClick();
		SelectAddrListActivity region = startedBy(fresh, SelectAddrListActivity.class);
		pickRegion(region, "广东省", "深圳市", "南山区", "粤海街道");
		returnResult(fresh, region);
		// With net and region both set, the station field opens a type dialog. Its first option
		// leads to stations for the address; the second, used in editACourier, leads to branches.
		fresh.findViewById(R.id.divisionText).performClick();
		Dialog typeDialog = ShadowDialog.getLatestDialog();
		assertTrue(typeDialog.isShowing());
		typeDialog.findViewById(R.id.select_type_first).performClick();
		SelectCompByAddrListActivity stations = startedBy(fresh, SelectCompByAddrListActivity.class);
		pick(stations, "圆通粤海站");
		returnResult(fresh, stations);
		assertEquals("圆通粤海站", text(fresh, R.id.divisionText));

		click(fresh, R.id.top_bar_right);
		waitUntil(fresh::isFinishing);
		returnResult(couriers, fresh);
		waitUntil(() -> list(couriers).getAdapter().getCount() == 2);
		// The manually added courier is appended as row 1, after the one added by lookup.
		assertEquals("王师傅", rowText(list(couriers), 1, R.id.courier_name));
		assertEquals("圆通速递", rowText(list(couriers), 1, R.id.courier_net));
	}

	@Test
	public void editACourier() throws Exception {
		ImperialCouriersListActivity couriers = couriersWith("13800000042", "张师傅");
		// Tapping the row opens the form filled from that courier's name, phone, region text and
		// station.
		list(couriers).performItemClick(null, 0, 0);
		AddImperialCourierActivity edit = startedBy(couriers, AddImperialCourierActivity.class);
		assertEquals("张师傅", text(edit, R.id.nameEdit));
		assertEquals("13911110001", text(edit, R.id.phoneEdit));
		assertEquals("广东省 深圳市 南山区 粤海街道", text(edit, R.id.regionText));
		assertEquals("顺丰南山站", text(edit, R.id.divisionText));

		type(edit, R.id.nameEdit, "张大师傅");
		// Back with unsaved changes stays open until the dialog is confirmed, then finishes at
		// once. The stored name stays as seeded.
		edit.findViewById(R.id.top_bar_back).performClick();
		assertFalse(edit.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		assertTrue(edit.isFinishing());
		List<?> saved = serverMember("13800000042", "couriers", List.class);
		assertEquals("张师傅", ((Map<?, ?>) saved.get(0)).get("expMemberName"));

		// A second edit is built from the for-result Intent still queued on the list's shadow.
		// peek leaves it in the queue.
		AddImperialCourierActivity again = Robolectric.buildActivity(AddImperialCourierActivity.class,
				shadowOf(couriers).peekNextStartedActivityForResult().intent).setup().get();
		type(again, R.id.nameEdit, "张大师傅");
		click(again, R.id.divisionText);
		// The dialog's second option opens the branch picker instead of the station picker.
		ShadowDialog.getLatestDialog().findViewById(R.id.select_type_second).performClick();
		SelectDivisionByAddrListActivity branches = startedBy(again, SelectDivisionByAddrListActivity.class);
		pick(branches, "顺丰南山营业部");
		returnResult(again, branches);
		click(again, R.id.top_bar_right);
		waitUntil(again::isFinishing);
		returnResult(couriers, again);
		// Saving updates the row's name, shows no user-missing toast, and changes the stored
		// compId from the seeded "101" to "102".
		waitUntil(() -> rowText(list(couriers), 0, R.id.courier_name).equals("张大师傅"));
		assertFalse(ShadowToast.showedToast("用户不存在"));
		assertEquals("102", ((Map<?, ?>) serverMember("13800000042", "couriers", List.class).get(0)).get("compId"));
	}

	@Test
	public void deleteACourier() throws Exception {
		ImperialCouriersListActivity couriers = couriersWith("13800000043", "张师傅");
		list(couriers).performItemClick(null, 0, 0);
		AddImperialCourierActivity edit = startedBy(couriers, AddImperialCourierActivity.class);
		// Deleting needs the dialog's confirmation. After the list gets the result it empties, and
		// so does the member's stored courier list.
		edit.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		waitUntil(edit::isFinishing);
		returnResult(couriers, edit);
		waitUntil(() -> list(couriers).getAdapter().getCount() == 0);
		assertTrue(serverMember("13800000043", "couriers", List.class).isEmpty());
	}
}
