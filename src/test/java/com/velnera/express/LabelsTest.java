/*
 * Robolectric tests for contact labels and tag groups. They cover managing address labels (add,
 * rename, swipe to delete), picking a phone label as an activity result, and choosing tag groups
 * for a contact. Input dialogs are filled and confirmed through enterInDialog. Server state is
 * read through serverHasTag or the member's groups list. The type extra selects the label list: 1
 * opens the editable address labels and 0 opens a list that returns the tapped label.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velnera.express.activity.contacts.MemberContactsGroupListActivity;
import com.velnera.express.activity.contacts.MemberContactsLabelListActivity;
import com.velnera.express.widget.SwipeListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GroupViewHolder;
import unnamed.LabelResult;

@RunWith(RobolectricTestRunner.class)
public class LabelsTest extends ServerTestSupport {

	/**
	 * Builds any activity through setup, with the given extras on a component intent.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Types a name into the open input dialog and confirms it. */
	private static void enterInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.contact_input_edit)).setText(text);
		// Clears earlier toasts, so a toast read after this click comes from this confirm.
		ShadowToast.reset();
		dialog.findViewById(R.id.contact_input_enter_btn).performClick();
	}

	/**
	 * True when any tag in the member's server tags list has exactly this name.
	 */
	private static boolean serverHasTag(String phone, String name) throws Exception {
		for (Object tag : serverMember(phone, "tags", List.class)) {
			if (((Map<?, ?>) tag).get("tagName").equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void manageAddressLabels() throws Exception {
		loggedInAs("13800000020");
		MemberContactsLabelListActivity activity = open(MemberContactsLabelListActivity.class,
				new Intent().putExtra("type", 1));
		SwipeListView list = (SwipeListView) activity.findViewById(R.id.contact_labels_listview);
		// A new member starts with two address labels, with 家 first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("家", rowText(list, 0, R.id.contact_label_name));

		activity.findViewById(R.id.contact_labellist_add_btn).performClick();
		// A name of only spaces gets the same empty-name toast as an empty one.
		enterInDialog("   ");
		assertEquals("标签名不能为空", ShadowToast.getTextOfLatestToast());
		// A valid name is appended as row 2 and saved on the server.
		enterInDialog("老家");
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("老家", rowText(list, 2, R.id.contact_label_name));
		assertTrue(serverHasTag("13800000020", "老家"));

		// A row's edit button opens the same dialog, prefilled with the current name. Renaming
		// replaces the server tag rather than adding a second one.
		list.getChildAt(2).findViewById(R.id.contact_label_edit_btn).performClick();
		assertEquals("老家", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.contact_input_edit)).getText().toString());
		enterInDialog("故乡");
		waitUntil(() -> "故乡".equals(rowText(list, 2, R.id.contact_label_name)));
		assertTrue(serverHasTag("13800000020", "故乡"));
		assertFalse(serverHasTag("13800000020", "老家"));

		// Swipes row 2 left from x 300 to 50 in three moves, 250 px in all. This must leave the
		// row scrolled by exactly the list's right view width, which exposes the delete button.
		View row = list.getChildAt(2);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, y, 0));
		assertEquals(list.getRightViewWidth(), row.getScrollX());
		// Deleting removes the label from the list and from the server, and a freshly opened
		// screen also shows 2 rows.
		row.findViewById(R.id.contact_label_delete_btn).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertFalse(serverHasTag("13800000020", "故乡"));
		assertEquals(2, open(MemberContactsLabelListActivity.class, new Intent().putExtra("type", 1))
				.<ListView>findViewById(R.id.contact_labels_listview).getAdapter().getCount());

		// Back reports result code 1 to the caller.
		activity.findViewById(R.id.top_bar_back).performClick();
		assertEquals(1, shadowOf(activity).getResultCode());
	}

	@Test
	public void pickAPhoneLabel() throws Exception {
		MemberContactsLabelListActivity activity = open(MemberContactsLabelListActivity.class,
				new Intent().putExtra("type", 0));
		ListView list = (ListView) activity.findViewById(R.id.contact_labels_listview);
		// Idles the main looper so the list lays out its rows before getChildAt(0).
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping a row finishes with RESULT_OK and a serializable LabelResult extra that holds
		// the row's type, id, name and tag id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		LabelResult label = (LabelResult) shadowOf(activity).getResultIntent().getSerializableExtra("label");
		assertEquals(0, label.getType());
		assertEquals(1, label.getId());
		assertEquals("住宅", label.getLabelName());
		assertEquals("14186061385696256", label.getTagId());
	}

	@Test
	public void chooseTags() throws Exception {
		loggedInAs("13800000021");
		// The groupId extra is the comma list of groups already chosen. With three server groups,
		// rows 0 and 2 start checked and row 1 does not.
		MemberContactsGroupListActivity activity = open(MemberContactsGroupListActivity.class,
				new Intent().putExtra("groupId", "5,8"));
		ListView list = (ListView) activity.findViewById(R.id.contact_labellist_listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		shadowOf(Looper.getMainLooper()).idle();
		boolean[] expected = { true, false, true };
		for (int i = 0; i < 3; i++) {
			// Each row's check state is read through the GroupViewHolder stored as that row's tag.
			assertEquals(expected[i], ((GroupViewHolder) list.getChildAt(i).getTag()).checkBox.isChecked());
		}

		activity.findViewById(R.id.contact_labellist_add_btn).performClick();
		enterInDialog("");
		assertEquals("标签名不能为空", ShadowToast.getTextOfLatestToast());
		// Adding 同学 appends a fourth row and a fourth server group, whose groupId is read back to
		// build the expected result.
		enterInDialog("同学");
		waitUntil(() -> list.getAdapter().getCount() == 4);
		assertEquals("同学", rowText(list, 3, R.id.contact_group_name));
		List<?> groups = serverMember("13800000021", "groups", List.class);
		String newId = (String) ((Map<?, ?>) groups.get(3)).get("groupId");

		// Checking the new row and confirming returns code 6. The result holds the ids joined by
		// commas, the names joined by 、 and an id extra with three comma-separated entries.
		list.performItemClick(list.getChildAt(3), 3, 3);
		activity.findViewById(R.id.top_bar_right).performClick();
		assertEquals(6, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("5,8," + newId, result.getStringExtra("groupId"));
		assertEquals("家人、朋友、同学", result.getStringExtra("groupName"));
		assertEquals(3, result.getStringExtra("id").split(",").length);
	}
}
