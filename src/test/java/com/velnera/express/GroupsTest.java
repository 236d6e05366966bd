/*
 * Tests contact groups under Robolectric: listing them, changing a built-in group's members, name
 * rules and back handling, deleting a group and creating one from picked contacts.
 * memberWithContacts seeds the logged-in member's contacts on the server and stores two contact
 * ids in the zhang and li fields. Tests compare those ids with Intent extras and stored records,
 * and it opens the address book before any group editor is shown. Server state is checked through
 * serverMember, which returns the member's groups and contacts as maps; groupsOf and addGroupIdOf
 * search those maps.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velnera.express.activity.contacts.AddContactsListToGroupActivity;
import com.velnera.express.activity.contacts.ContactsListToMemberActivity;
import com.velnera.express.activity.contacts.EditContactGroupActivity;
import com.velnera.express.activity.contacts.MemberContactDetailsActivity;
import com.velnera.express.activity.contacts.ShowAllGroupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends ServerTestSupport {

	/**
	 * Server ids of the two named contacts, set by memberWithContacts and null until it runs.
	 */
	private String zhang;
	private String li;

	/** A member with contacts 张飞 in group 6, 李逵 and the others in none, cached by opening the address book. */
	private void memberWithContacts(String phone, String... others) throws Exception {
		loggedInAs(phone);
		// Only the first contact starts in group "6"; the empty string puts the second in no
		// group.
		zhang = contactOnServer("张飞", "13900000030", "6");
		li = contactOnServer("李逵", "13900000031", "");
		for (String other : others) {
			// Every extra contact gets the same phone number; only the names differ.
			contactOnServer(other, "13900000032", "");
		}
		ListView book = (ListView) Robolectric.setupActivity(ContactsListToMemberActivity.class).findViewById(R.id.lvcontacts);
		// Waits for three rows plus one per extra name.
		waitUntil(() -> book.getAdapter() != null && book.getAdapter().getCount() == 3 + others.length);
	}

	/**
	 * Builds the editor from an explicit Intent so the groupId and groupName extras reach it,
	 * which setupActivity alone would not pass.
	 */
	private static EditContactGroupActivity editor(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContactGroupActivity.class).putExtras(extras);
		return Robolectric.buildActivity(EditContactGroupActivity.class, intent).setup().get();
	}

	private static GridView grid(EditContactGroupActivity editor) {
		return (GridView) editor.findViewById(R.id.contact_group_edit_gv_contacts);
	}

	/**
	 * Collects the tagName of each stored group in server order.
	 */
	private static List<String> serverGroupNames(String phone) throws Exception {
		List<String> names = new ArrayList<String>();
		for (Object group : serverMember(phone, "groups", List.class)) {
			names.add((String) ((Map<?, ?>) group).get("tagName"));
		}
		return names;
	}

	/**
	 * Returns the whole groupIds string of the contact with that id, such as "6" or "", or null
	 * when no contact has that id.
	 */
	private static String groupsOf(String phone, String contactId) throws Exception {
		for (Object contact : serverMember(phone, "contacts", List.class)) {
			if (contactId.equals(((Map<?, ?>) contact).get("id"))) {
				return (String) ((Map<?, ?>) contact).get("groupIds");
			}
		}
		return null;
	}

	/**
	 * Creates a group through the server call and takes the new id from the raw response text with
	 * a regex. For a response holding "groupId":"17" the result is 17. When the pattern does not
	 * match, for example across a line break since . excludes newlines, replaceFirst returns the
	 * response unchanged.
	 */
	private static String addGroup(String name, String contactIds) throws Exception {
		return call("expParGateway/addGroupTag", "memberId", memberId(), "groupName", name, "contactIds", contactIds)
				.replaceFirst(".*\"groupId\":\"(\\d+)\".*", "$1");
	}

	@Test
	public void allGroupsOpenTheirMembers() throws Exception {
		loggedInAs("13800000060");
		ShowAllGroupActivity groups = Robolectric.setupActivity(ShowAllGroupActivity.class);
		ListView list = (ListView) groups.findViewById(R.id.select_listview);
		// A new member sees three groups. Row 1 opens the editor with groupId "6" and the group
		// name as extras.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("同事", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(groups).getNextStartedActivity();
		assertEquals(EditContactGroupActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("6", opened.getStringExtra("groupId"));
		assertEquals("同事", opened.getStringExtra("groupName"));
	}

	@Test
	public void editABuiltInGroup() throws Exception {
		memberWithContacts("13800000061");
		EditContactGroupActivity editor = editor(new Intent().putExtra("groupId", "6").putExtra("groupName", "同事"));
		waitUntil(() -> grid(editor).getAdapter() != null && grid(editor).getAdapter().getCount() == 3);
		// Group "6" is built in, so its name field cannot take focus and its delete button is
		// GONE.
		assertFalse(editor.findViewById(R.id.contact_group_edit_et_name).isFocusable());
		assertEquals(View.GONE, editor.findViewById(R.id.contact_group_edit_btn_delete).getVisibility());

		// Cell 1 opens the member picker. It comes up with the current member at row 0 checked and
		// row 1 unchecked.
		grid(editor).performItemClick(null, 1, 1);
		AddContactsListToGroupActivity picker = startedBy(editor, AddContactsListToGroupActivity.class);
		ListView choices = (ListView) picker.findViewById(R.id.select_listview);
		assertTrue(choices.isItemChecked(0));
		assertFalse(choices.isItemChecked(1));
		choices.setItemChecked(1, true);
		picker.findViewById(R.id.top_bar_right).performClick();
		returnResult(editor, picker);
		// After row 1 is checked and the result returned, the grid grows from 3 to 4 cells.
		assertEquals(4, grid(editor).getAdapter().getCount());

		// Tapping a member cell opens that contact's details with hideEdit set.
		grid(editor).performItemClick(null, 0, 0);
		Intent details = shadowOf(editor).getNextStartedActivity();
		assertEquals(MemberContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(zhang, details.getStringExtra("cid"));
		assertTrue(details.getBooleanExtra("hideEdit", false));

		// Drains every Intent already queued so the assertNull below sees only activities started
		// by the next two clicks.
		while (shadowOf(editor).getNextStartedActivity() != null) {
			// the started screens were looked at above
		}
		// Tapping the last cell and then cell 0 drops the first member from the grid instead of
		// opening details: the count goes from 4 to 3 and nothing is started.
		grid(editor).performItemClick(null, 3, 3);
		grid(editor).performItemClick(null, 0, 0);
		assertEquals(3, grid(editor).getAdapter().getCount());
		assertNull(shadowOf(editor).getNextStartedActivity());

		// Saving stores the new membership: the first contact leaves group "6" ("" left) and the
		// second now has "6".
		editor.findViewById(R.id.top_bar_right).performClick();
		waitUntil(editor::isFinishing);
		assertEquals("", groupsOf("13800000061", zhang));
		assertEquals("6", groupsOf("13800000061", li));
	}

	@Test
	public void groupNameRulesAndBack() throws Exception {
		memberWithContacts("13800000062");
		String groupId = addGroup("同学", zhang);
		EditContactGroupActivity editor = editor(new Intent().putExtra("groupId", groupId).putExtra("groupName", "同学"));
		waitUntil(() -> grid(editor).getAdapter() != null && grid(editor).getAdapter().getCount() == 3);
		// With nothing changed, the top-bar back finishes the editor at once.
		editor.findViewById(R.id.top_bar_back).performClick();
		assertTrue(editor.isFinishing());

		EditContactGroupActivity changed = editor(new Intent().putExtra("groupId", groupId).putExtra("groupName", "同学"));
		waitUntil(() -> grid(changed).getAdapter() != null && grid(changed).getAdapter().getCount() == 3);
		// An empty name is refused. The 13-character name is refused against a limit of 12.
		type(changed, R.id.contact_group_edit_et_name, "");
		changed.findViewById(R.id.top_bar_right).performClick();
		assertEquals("标签名字不能为空", ShadowToast.getTextOfLatestToast());
		type(changed, R.id.contact_group_edit_et_name, "一二三四五六七八九十一二三");
		changed.findViewById(R.id.top_bar_right).performClick();
		assertEquals("标签长度不超过12个字", ShadowToast.getTextOfLatestToast());
		// With unsaved edits, neither the back key nor the top-bar back finishes. Only the
		// dialog's confirm does, and it does so at once, without saving the name.
		pressBack(changed);
		assertFalse(changed.isFinishing());
		changed.findViewById(R.id.top_bar_back).performClick();
		assertFalse(changed.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		assertTrue(changed.isFinishing());
		assertTrue(serverGroupNames("13800000062").contains("同学"));
	}

	@Test
	public void deleteAGroup() throws Exception {
		memberWithContacts("13800000063");
		String groupId = addGroup("同学", zhang);
		// The group list is kept open through the delete so its reload on pause and resume can be
		// checked: 4 rows before, 3 after.
		ActivityController<ShowAllGroupActivity> all = Robolectric.buildActivity(ShowAllGroupActivity.class).setup();
		ListView list = (ListView) all.get().findViewById(R.id.select_listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		EditContactGroupActivity editor = editor(new Intent().putExtra("groupId", groupId).putExtra("groupName", "同学"));
		editor.findViewById(R.id.contact_group_edit_btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		waitUntil(editor::isFinishing);
		assertFalse(serverGroupNames("13800000063").contains("同学"));
		// Deleting the added group leaves the first contact in only group "6".
		assertEquals("6", groupsOf("13800000063", zhang));
		all.pause().resume();
		waitUntil(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void newGroupWithMembers() throws Exception {
		// Adds one extra contact, whom the picker loop below skips.
		memberWithContacts("13800000064", "关羽");
		ActivityController<ShowAllGroupActivity> all = Robolectric.buildActivity(ShowAllGroupActivity.class).setup();
		click(all.get(), R.id.top_bar_right);
		AddContactsListToGroupActivity picker = startedBy(all.get(), AddContactsListToGroupActivity.class);
		ListView choices = (ListView) picker.findViewById(R.id.select_listview);
		// Taps every picker row except the extra contact's, so only the two named contacts end up
		// checked.
		for (int i = 0; i < choices.getAdapter().getCount(); i++) {
			if (!choices.getAdapter().getItem(i).equals("关羽")) {
				choices.performItemClick(null, i, i);
			}
		}
		click(picker, R.id.top_bar_right);
		returnResult(all.get(), picker);
		// After the picker result, the group list itself starts the editor; its grid opens with 4
		// cells.
		EditContactGroupActivity editor = Robolectric.buildActivity(EditContactGroupActivity.class,
				shadowOf(all.get()).getNextStartedActivity()).setup().get();
		assertEquals(4, grid(editor).getAdapter().getCount());
		type(editor, R.id.contact_group_edit_et_name, "桃园");
		click(editor, R.id.top_bar_right);
		waitUntil(editor::isFinishing);
		// The new group's id is found by its name among the stored groups.
		String groupId = addGroupIdOf("13800000064", "桃园");
		for (Object contact : serverMember("13800000064", "contacts", List.class)) {
			String id = (String) ((Map<?, ?>) contact).get("id");
			// For each stored contact, membership in the new group must be true exactly for the
			// two named contacts. It is tested as a substring of the groupIds string.
			assertEquals(id.equals(zhang) || id.equals(li), ((String) ((Map<?, ?>) contact).get("groupIds")).contains(groupId));
		}
		// After pause and resume the list reloads with the new group appended as row 3.
		all.pause().resume();
		ListView list = (ListView) all.get().findViewById(R.id.select_listview);
		waitUntil(() -> list.getAdapter().getCount() == 4);
		assertEquals("桃园", list.getAdapter().getItem(3));
	}

	/**
	 * Returns the groupId of the first stored group with that tagName, or null when none has it.
	 */
	private static String addGroupIdOf(String phone, String name) throws Exception {
		for (Object group : serverMember(phone, "groups", List.class)) {
			if (name.equals(((Map<?, ?>) group).get("tagName"))) {
				return (String) ((Map<?, ?>) group).get("groupId");
			}
		}
		return null;
	}
}
