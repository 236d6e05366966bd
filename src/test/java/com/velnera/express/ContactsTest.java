/*
 * Robolectric tests for the contact form AddMemberContactsActivity in its add, edit, delete and
 * addFromPhone modes, and for MemberContactDetailsActivity, checking both the screens and what the
 * server stored. Forms are built with extras whose type picks the mode. rows() and phoneRow()
 * reach the phone and address rows inside their LinearLayout containers. serverContact() scans the
 * member's stored contacts for a matching contactName and returns null when none matches, which
 * the refusal and delete tests rely on.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;
import com.velnera.express.activity.contacts.MemberContactDetailsActivity;
import com.velnera.express.activity.contacts.MemberContactsGroupListActivity;
import com.velnera.express.activity.contacts.MemberContactsLabelListActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PhoneContactInfo;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends ServerTestSupport {

	private static AddMemberContactsActivity form(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMemberContactsActivity.class).putExtras(extras);
		return Robolectric.buildActivity(AddMemberContactsActivity.class, intent).setup().get();
	}

	private static LinearLayout rows(Activity form, int container) {
		return (LinearLayout) form.findViewById(container);
	}

	private static View phoneRow(Activity form, int index) {
		return rows(form, R.id.layout_contacts_add_show_more_number).getChildAt(index);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> serverContact(String phone, String name) throws Exception {
		// serverMember yields the member's contacts as a list of maps; the first map whose
		// contactName equals name is returned.
		for (Object contact : serverMember(phone, "contacts", List.class)) {
			if (name.equals(((Map<String, Object>) contact).get("contactName"))) {
				return (Map<String, Object>) contact;
			}
		}
		return null;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void addAContact() throws Exception {
		loggedInAs("13800000050");
		AddMemberContactsActivity form = form(new Intent().putExtra("type", "add"));
		type(form, R.id.et_contacts_add_name, "张三");
		View addNumber = form.findViewById(R.id.layout_contacts_add_more_number);
		// The form starts with one phone row. Two clicks make three, removing the middle row
		// leaves two, and a third click brings back three, of which only rows 0 and 1 get numbers.
		addNumber.performClick();
		addNumber.performClick();
		assertEquals(3, rows(form, R.id.layout_contacts_add_show_more_number).getChildCount());
		phoneRow(form, 1).findViewById(R.id.img_contacts_add_delete).performClick();
		assertEquals(2, rows(form, R.id.layout_contacts_add_show_more_number).getChildCount());
		addNumber.performClick();
		((EditText) phoneRow(form, 0).findViewById(R.id.et_contacts_add_phone)).setText("13900000001");
		((EditText) phoneRow(form, 1).findViewById(R.id.et_contacts_add_phone)).setText("13900000002");

		// Tapping a row's label opens the label list; its third entry, 公司, comes back through the
		// returned result as that row's label.
		phoneRow(form, 1).findViewById(R.id.tv_contacts_add_label).performClick();
		MemberContactsLabelListActivity labels = startedBy(form, MemberContactsLabelListActivity.class);
		((ListView) labels.findViewById(R.id.contact_labels_listview)).performItemClick(null, 2, 2);
		returnResult(form, labels);
		assertEquals("公司", ((TextView) phoneRow(form, 1).findViewById(R.id.tv_contacts_add_label)).getText().toString());

		addAddress(form, "广东省", "深圳市", "南山区", "粤海街道");
		assertEquals(2, rows(form, R.id.layout_contacts_add_show_more_address).getChildCount());
		assertTrue(form.findViewById(R.id.top_bar_right).isEnabled());

		form.findViewById(R.id.layout_contacts_add_group).performClick();
		MemberContactsGroupListActivity tags = startedBy(form, MemberContactsGroupListActivity.class);
		ListView tagList = (ListView) tags.findViewById(R.id.contact_labellist_listview);
		// The group list fills asynchronously. Once it has its three entries, idling the main
		// looper lets the list create its child views, so getChildAt(0) is not null for the click.
		waitUntil(() -> tagList.getAdapter() != null && tagList.getAdapter().getCount() == 3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		tagList.performItemClick(tagList.getChildAt(0), 0, 0);
		tags.findViewById(R.id.top_bar_right).performClick();
		// The first group comes back as 家人 and is saved as groupIds 5; contactDetails shows 5,6
		// displayed as 家人,同事.
		returnResult(form, tags);
		assertEquals("家人", text(form, R.id.tv_contacts_add_show_group));

		form.findViewById(R.id.top_bar_right).performClick();
		// After saving, the form finishes. The stored record holds nameAbbr Z for 张三, and comm
		// keeps only the two numbered rows in row order, each number under custom_name with its
		// label's tagId, so the blank third row is dropped.
		waitUntil(form::isFinishing);
		Map<String, Object> saved = serverContact("13800000050", "张三");
		assertEquals("Z", saved.get("nameAbbr"));
		assertEquals("5", saved.get("groupIds"));
		List<?> comm = (List<?>) saved.get("comm");
		assertEquals(2, comm.size());
		assertEquals("13900000002", ((Map<?, ?>) comm.get(1)).get("custom_name"));
		assertEquals("14186061385696258", ((Map<?, ?>) comm.get(1)).get("tagId"));
		assertEquals("14186061385696256", ((Map<?, ?>) comm.get(0)).get("tagId"));
		assertEquals("11010101", ((Map<?, ?>) ((List<?>) saved.get("addr")).get(0)).get("addressId"));
	}

	@Test
	public void saveRefusesMissingNamePhoneOrAddress() throws Exception {
		loggedInAs("13800000051");
		AddMemberContactsActivity form = form(new Intent().putExtra("type", "add"));
		// Validation runs in the order name, phone, address, and each failure shows its own toast
		// and stops there; the form stays open and nothing reaches the server.
		form.findViewById(R.id.top_bar_right).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_contacts_add_name, "李四");
		form.findViewById(R.id.top_bar_right).performClick();
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		// Until now the only phone row was empty, which counts as no phone; filling row 0 moves
		// the refusal on to the address.
		form.findViewById(R.id.layout_contacts_add_more_number).performClick();
		((EditText) phoneRow(form, 0).findViewById(R.id.et_contacts_add_phone)).setText("13900000003");
		form.findViewById(R.id.top_bar_right).performClick();
		assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertNull(serverContact("13800000051", "李四"));
	}

	@Test
	public void contactDetails() throws Exception {
		// Registering 13900000009 as a member before it is added as a contact is what the visible
		// sign image on the details page checks.
		registerMember("13900000009", org.kobjects.base64.Base64.encode("secret1".getBytes()));
		loggedInAs("13800000052");
		String cid = contactOnServer("刘备", "13900000009", "5,6");
		MemberContactDetailsActivity details = Robolectric.buildActivity(MemberContactDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MemberContactDetailsActivity.class).putExtra("cid", cid))
				.setup().get();
		waitUntil(() -> text(details, R.id.contact_info_name_text).equals("刘备"));
		assertEquals(View.VISIBLE, details.findViewById(R.id.contact_info_sign_img).getVisibility());
		View phone = rows(details, R.id.contact_phone_container).getChildAt(0);
		assertEquals("手机", ((TextView) phone.findViewById(R.id.contact_info_commtype_text)).getText().toString());
		assertEquals("13900000009", ((TextView) phone.findViewById(R.id.contact_defualt_text)).getText().toString());
		View address = rows(details, R.id.contact_address_container).getChildAt(0);
		assertEquals("家", ((TextView) address.findViewById(R.id.contact_info_commtype_text)).getText().toString());
		// The address line joins province, city, district and street with spaces and appends the
		// detailed address directly; groups 5,6 read as 家人,同事.
		assertEquals("广东省 深圳市 南山区 粤海街道科技园 1 号",
				((TextView) address.findViewById(R.id.contact_info_imsg_img)).getText().toString());
		assertEquals("家人,同事", text(details, R.id.contact_info_group_text));

		// The phone row's icons start a dial intent (tel:) and an SMS intent (smsto:) for the
		// number rather than placing a call.
		phone.findViewById(R.id.contact_phonetype_image).performClick();
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000009", dial.getDataString());
		phone.findViewById(R.id.contact_sms_image).performClick();
		assertEquals("smsto:13900000009", shadowOf(details).getNextStartedActivity().getDataString());

		// The address button lists the contact's one address in a dialog. In the second instance,
		// hideEdit true is what hides the top-bar edit button.
		details.findViewById(R.id.contact_info_address_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(1, ((ListView) dialog.findViewById(R.id.contactlist_listview)).getAdapter().getCount());
		assertEquals(View.VISIBLE, details.findViewById(R.id.top_bar_right).getVisibility());

		MemberContactDetailsActivity hidden = Robolectric.buildActivity(MemberContactDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MemberContactDetailsActivity.class)
						.putExtra("cid", cid).putExtra("hideEdit", true)).setup().get();
		assertEquals(View.GONE, hidden.findViewById(R.id.top_bar_right).getVisibility());
	}

	@Test
	public void editAndDeleteAContact() throws Exception {
		loggedInAs("13800000053");
		String cid = contactOnServer("关羽", "13900000010", "5,6");
		MemberContactDetailsActivity details = Robolectric.buildActivity(MemberContactDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MemberContactDetailsActivity.class).putExtra("cid", cid))
				.setup().get();
		waitUntil(() -> text(details, R.id.contact_info_name_text).equals("关羽"));
		details.findViewById(R.id.top_bar_right).performClick();
		AddMemberContactsActivity edit = startedBy(details, AddMemberContactsActivity.class);
		waitUntil(() -> text(edit, R.id.et_contacts_add_name).equals("关羽"));
		assertEquals("13900000010", ((EditText) phoneRow(edit, 0).findViewById(R.id.et_contacts_add_phone)).getText().toString());
		assertEquals("手机", ((TextView) phoneRow(edit, 0).findViewById(R.id.tv_contacts_add_label)).getText().toString());
		assertEquals("家人,同事", text(edit, R.id.tv_contacts_add_show_group));

		// Backing out of an unchanged editor finishes it at once.
		edit.findViewById(R.id.top_bar_back).performClick();
		assertTrue(edit.isFinishing());

		AddMemberContactsActivity changed = startedBy(details, AddMemberContactsActivity.class);
		waitUntil(() -> text(changed, R.id.et_contacts_add_name).equals("关羽"));
		type(changed, R.id.et_contacts_add_name, "关云长");
		((EditText) phoneRow(changed, 0).findViewById(R.id.et_contacts_add_phone)).setText("13900000011");
		// Once the name and number change, both the top-bar back and the system back ask for
		// confirmation, and cancelling keeps the editor open with its edits.
		changed.findViewById(R.id.top_bar_back).performClick();
		assertFalse(changed.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
		pressBack(changed);
		assertFalse(changed.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
		changed.findViewById(R.id.top_bar_right).performClick();
		waitUntil(changed::isFinishing);
		// returnResult hands the editor's result to the details page, which then shows the new
		// name and number.
		returnResult(details, changed);
		waitUntil(() -> text(details, R.id.contact_info_name_text).equals("关云长"));
		assertEquals("13900000011", ((TextView) rows(details, R.id.contact_phone_container).getChildAt(0)
				.findViewById(R.id.contact_defualt_text)).getText().toString());

		details.findViewById(R.id.top_bar_right).performClick();
		AddMemberContactsActivity delete = startedBy(details, AddMemberContactsActivity.class);
		waitUntil(() -> text(delete, R.id.et_contacts_add_name).equals("关云长"));
		// Confirming the delete dialog finishes the editor. After the main looper is idled, the
		// details page has finished too, and the server no longer holds the contact.
		delete.findViewById(R.id.btn_contacts_add_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		waitUntil(delete::isFinishing);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(details.isFinishing());
		assertNull(serverContact("13800000053", "关云长"));
	}

	@Test
	public void addFromThePhoneBook() throws Exception {
		loggedInAs("13800000054");
		// A phone-book PhoneContactInfo with two numbers prefills the name and three phone rows,
		// and save starts disabled. After an address is added the save goes through, storing two
		// comm entries so the spare row is dropped, with nameAbbr B for bob.
		PhoneContactInfo info = new PhoneContactInfo();
		info.setName("bob");
		info.setPhoneNumbers(Arrays.asList("13900000020", "13900000021"));
		AddMemberContactsActivity form = form(new Intent().putExtra("type", "addFromPhone").putExtra("phoneContact", info));
		assertEquals("bob", text(form, R.id.et_contacts_add_name));
		assertEquals(3, rows(form, R.id.layout_contacts_add_show_more_number).getChildCount());
		assertFalse(form.findViewById(R.id.top_bar_right).isEnabled());
		addAddress(form, "浙江省", "杭州市", "西湖区", "北山街道");
		form.findViewById(R.id.top_bar_right).performClick();
		waitUntil(form::isFinishing);
		Map<String, Object> saved = serverContact("13800000054", "bob");
		assertEquals("B", saved.get("nameAbbr"));
		assertEquals(2, ((List<?>) saved.get("comm")).size());
	}
}
