/*
 * Robolectric tests for the member address book (ContactsListToMemberActivity) and the device
 * phone book (ContactsListToPhoneActivity). They cover ordering, the letter index, search, entry
 * buttons when logged out, logged in and offline, following edits, logging in from the book, and
 * address picking. Login and server-side contacts are prepared with the inherited
 * ServerTestSupport helpers, and phone-book tests install DeviceContacts as the contacts provider.
 * Both books fill their lists after setup, so each test waits for an adapter before reading rows.
 * NetworkReceiver.noConnectivity is static, so online() clears it after every test.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnera.express.activity.PhoneContactsAddressListactivity;
import com.velnera.express.activity.contacts.AddMemberContactsActivity;
import com.velnera.express.activity.contacts.ContactsListToMemberActivity;
import com.velnera.express.activity.contacts.ContactsListToPhoneActivity;
import com.velnera.express.activity.contacts.MemberContactDetailsActivity;
import com.velnera.express.activity.contacts.PersonalDataActivity;
import com.velnera.express.activity.contacts.PhonebookContactsDetailsActivity;
import com.velnera.express.activity.contacts.ShowAllGroupActivity;
import com.velnera.express.activity.setting.UserLoginActivity;
import com.velnera.express.receiver.NetworkReceiver;
import com.velnera.express.widget.LetterListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.kobjects.base64.Base64;

import unnamed.ContactAddress;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest extends ServerTestSupport {

	/** The device's contacts, as the host's contacts provider answers them: id, name, number, postal addresses. */
	public static class DeviceContacts extends ContentProvider {
		/**
		 * Rows are id, name, number and addresses joined by "|", with an empty last field meaning
		 * no address. The first number is written with spaces, yet
		 * phoneBookMarksMembersAndOpensTheirPages expects item 0 to match the member contact added
		 * as 13900000040.
		 */
		static final String[][] PEOPLE = { { "1", "张飞", "139 0000 0040", "" }, { "2", "bob", "13900000041", "北京路 1 号" },
				{ "3", "Amy", "13900000042", "南京路 2 号|上海路 3 号" } };

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns follow the caller's projection, so a phones query must ask for three and an
			// address query for one; MatrixCursor.addRow rejects a row of any other length.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] person : PEOPLE) {
				// A path ending in phones lists every person. Any other path is an address lookup
				// keyed by the first selection argument as contact id, giving one row per address:
				// none for 张飞 and two for Amy.
				if (uri.getPath().endsWith("phones")) {
					cursor.addRow(new Object[] { person[0], person[1], person[2] });
				} else if (person[0].equals(args[0]) && !person[3].isEmpty()) {
					for (String address : person[3].split("\\|")) {
						cursor.addRow(new Object[] { address });
					}
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@After
	public void online() {
		// Clears the static offline flag so a test that sets it cannot leave later tests offline.
		NetworkReceiver.noConnectivity = false;
	}

	/**
	 * setup() takes the activity through to resumed and visible; the wait covers contacts that
	 * arrive after it returns.
	 */
	private static ContactsListToMemberActivity book(Intent extras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsListToMemberActivity.class).putExtras(extras);
		ContactsListToMemberActivity book = Robolectric.buildActivity(ContactsListToMemberActivity.class, intent).setup().get();
		ListView list = list(book);
		waitUntil(() -> list.getAdapter() != null);
		return book;
	}

	private static ListView list(Activity activity) {
		// The phone book keeps its list under phonebookContactsLV; any other activity is read
		// through lvcontacts.
		return (ListView) activity.findViewById(activity instanceof ContactsListToPhoneActivity ? R.id.phonebookContactsLV : R.id.lvcontacts);
	}

	private static String startedClass(Activity activity, int entry) {
		// getNextStartedActivity removes the intent it returns, so each call sees only this click,
		// and null means the click started nothing.
		activity.findViewById(entry).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		// Starts past the header views, which the adapter counts as positions. Rows are
		// ContactModel in the member book and PhoneContactInfo in the phone book, joined with
		// commas, e.g. 阿斗,bob,张飞.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			names.append(names.length() > 0 ? "," : "").append(item instanceof unnamed.ContactModel
					? ((unnamed.ContactModel) item).getName() : ((unnamed.PhoneContactInfo) item).getName());
		}
		return names.toString();
	}

	@Test
	public void addressBookSortedWithLetterIndexAndReload() throws Exception {
		loggedInAs("13800000070");
		ContactsListToMemberActivity empty = book(new Intent());
		assertEquals(View.GONE, empty.findViewById(R.id.et_search_keyword).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.MyLetterListView01).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.bt_group).getVisibility());

		// Of the four contacts, the nameless one is not listed and the others sort by initial: 阿斗
		// as A, then bob, then 张飞 as Z.
		contactOnServer("张飞", "13900000030", "");
		contactOnServer("bob", "13900000031", "");
		contactOnServer("阿斗", "13900000032", "");
		contactOnServer("", "13900000033", "");
		ContactsListToMemberActivity book = book(new Intent());
		assertEquals("阿斗,bob,张飞", names(list(book)));
		assertEquals(View.VISIBLE, book.findViewById(R.id.MyLetterListView01).getVisibility());

		LetterListView letters = (LetterListView) book.findViewById(R.id.MyLetterListView01);
		// Laying the index strip out at 24 by 270 makes the touch position predictable. A touch at
		// y=255, near the bottom, selects Z, shows the overlay and moves the list selection to
		// position 4.
		letters.layout(0, 0, 24, 270);
		long t = SystemClock.uptimeMillis();
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 255, 0));
		TextView overlay = ContactsListToMemberActivity.getLetterOverlay(book);
		assertEquals("Z", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(4, list(book).getSelectedItemPosition());

		// Search matches by name or by number, and an empty query brings back all three contacts.
		type(book, R.id.et_search_keyword, "张");
		assertEquals("张飞", names(list(book)));
		type(book, R.id.et_search_keyword, "13900000031");
		assertEquals("bob", names(list(book)));
		type(book, R.id.et_search_keyword, "");
		assertEquals("阿斗,bob,张飞", names(list(book)));
	}

	@Test
	public void theBookFollowsContactsAddedEditedAndDeleted() throws Exception {
		loggedInAs("13800000075");
		ContactsListToMemberActivity book = book(new Intent());
		// The book is never rebuilt in this test, so each wait on names(list(book)) checks that it
		// follows the add, the edit and the delete on its own.
		click(book, R.id.top_bar_right);
		AddMemberContactsActivity add = startedBy(book, AddMemberContactsActivity.class);
		type(add, R.id.et_contacts_add_name, "Yvonne");
		click(add, R.id.layout_contacts_add_more_number);
		((EditText) add.findViewById(R.id.et_contacts_add_phone)).setText("13900000050");
		addAddress(add, "广东省", "深圳市", "南山区", "粤海街道");
		click(add, R.id.top_bar_right);
		waitUntil(() -> names(list(book)).equals("Yvonne"));

		list(book).performItemClick(null, 1, 1);
		MemberContactDetailsActivity details = Robolectric.buildActivity(MemberContactDetailsActivity.class,
				shadowOf(book).getNextStartedActivity()).setup().get();
		waitUntil(() -> ((TextView) details.findViewById(R.id.contact_info_name_text)).getText().toString().equals("Yvonne"));
		click(details, R.id.top_bar_right);
		AddMemberContactsActivity edit = startedBy(details, AddMemberContactsActivity.class);
		waitUntil(() -> ((TextView) edit.findViewById(R.id.et_contacts_add_name)).getText().toString().equals("Yvonne"));
		type(edit, R.id.et_contacts_add_name, "Yvette");
		click(edit, R.id.top_bar_right);
		waitUntil(() -> names(list(book)).equals("Yvette"));

		// After the delete is confirmed, the adapter count falls to 1, which is the header alone.
		AddMemberContactsActivity delete = startedBy(details, AddMemberContactsActivity.class);
		waitUntil(() -> ((TextView) delete.findViewById(R.id.et_contacts_add_name)).getText().toString().equals("Yvette"));
		click(delete, R.id.btn_contacts_add_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		waitUntil(() -> list(book).getAdapter().getCount() == 1);
	}

	@Test
	public void logInFromTheBook() throws Exception {
		registerMember("13800000076", Base64.encode("secret1".getBytes()));
		contactOnServer(serverMember("13800000076", "memberId", String.class), "张飞", "13900000030", "");
		ActivityController<ContactsListToMemberActivity> shown = Robolectric.buildActivity(ContactsListToMemberActivity.class).setup();
		ContactsListToMemberActivity book = shown.get();
		click(book, R.id.top_bar_right);
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
		// The book is paused and stopped while the login screen is in front and restarted
		// afterwards. On resume it must load the contact and avatar without a 用户不存在 toast.
		shown.pause().stop();
		type(login, R.id.edt_login_account, "13800000076");
		type(login, R.id.edt_login_pwd, "secret1");
		click(login, R.id.btn_login);
		waitUntil(login::isFinishing);
		shown.restart().resume();
		waitUntil(() -> names(list(book)).equals("张飞"));
		ImageView header = (ImageView) book.findViewById(R.id.ivusrimage);
		waitUntil(() -> header.getTag() != null);
		assertNotNull(header.getDrawable());
		assertFalse(ShadowToast.showedToast("用户不存在"));
		// Destroying the book must leave no MemberListUpdateReceiver registered with the
		// application.
		shown.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver instanceof unnamed.MemberListUpdateReceiver));
	}

	@Test
	public void entriesLoggedInOutAndOffline() throws Exception {
		// Logged out, every one of the four entries opens the login screen.
		ContactsListToMemberActivity out = book(new Intent());
		for (int entry : new int[] { R.id.top_bar_right, R.id.bt_contacts, R.id.bt_personal, R.id.bt_group }) {
			assertEquals(UserLoginActivity.class.getName(), startedClass(out, entry));
		}

		loggedInAs("13800000071");
		String cid = contactOnServer("张飞", "13900000030", "");
		ContactsListToMemberActivity in = book(new Intent());
		assertEquals(AddMemberContactsActivity.class.getName(), startedClass(in, R.id.top_bar_right));
		assertEquals(PersonalDataActivity.class.getName(), startedClass(in, R.id.bt_personal));
		assertEquals(ShowAllGroupActivity.class.getName(), startedClass(in, R.id.bt_group));
		// bt_contacts is checked by its sendorrec extra, 0. A row tap must pass the cid returned
		// when the contact was added.
		in.findViewById(R.id.bt_contacts).performClick();
		assertEquals(0, shadowOf(in).getNextStartedActivity().getIntExtra("sendorrec", -1));
		list(in).performItemClick(null, 1, 1);
		assertEquals(cid, shadowOf(in).getNextStartedActivity().getStringExtra("cid"));

		// Offline, the three entries start nothing and show the disconnect toast; resetting
		// ShadowToast first ties each message to its own click.
		NetworkReceiver.noConnectivity = true;
		for (int entry : new int[] { R.id.top_bar_right, R.id.bt_personal, R.id.bt_group }) {
			ShadowToast.reset();
			assertEquals(null, startedClass(in, entry));
			assertEquals("网络连接已断开，请检查网络设置", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void pickAShipmentAddress() throws Exception {
		loggedInAs("13800000072");
		contactOnServer("张飞", "13900000030", "");
		// getAddre puts the book in picking mode: the contacts and group buttons hide, a row tap
		// opens a dialog of that contact's addresses, and choosing one finishes the book with that
		// ContactAddress. 科技园 1 号 is the detail that contactOnServer contacts carry, as
		// ContactsTest.contactDetails also shows.
		ContactsListToMemberActivity book = book(new Intent().putExtra("getAddre", true));
		assertEquals(View.GONE, book.findViewById(R.id.bt_contacts).getVisibility());
		assertEquals(View.GONE, book.findViewById(R.id.bt_group).getVisibility());
		list(book).performItemClick(null, 1, 1);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.addressListView) != null);
		ListView addresses = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.addressListView);
		addresses.performItemClick(null, 0, 0);
		assertTrue(book.isFinishing());
		ContactAddress chosen = (ContactAddress) shadowOf(book).getResultIntent().getSerializableExtra("address");
		assertEquals("科技园 1 号", chosen.getDetailedAddress());
	}

	private static ContactsListToPhoneActivity phoneBook(int sendOrReceive) throws Exception {
		// Installs DeviceContacts under com.android.contacts so the phone book reads the three
		// fixed people. sendOrReceive becomes the sendorrec extra: 0 in the member-marking test
		// and 1 when picking an address.
		Robolectric.buildContentProvider(DeviceContacts.class).create("com.android.contacts");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsListToPhoneActivity.class)
				.putExtra("sendorrec", sendOrReceive);
		ContactsListToPhoneActivity phoneBook = Robolectric.buildActivity(ContactsListToPhoneActivity.class, intent).setup().get();
		waitUntil(() -> list(phoneBook).getAdapter() != null);
		return phoneBook;
	}

	@Test
	public void phoneBookMarksMembersAndOpensTheirPages() throws Exception {
		loggedInAs("13800000073");
		String cid = contactOnServer("张飞", "13900000040", "");
		ContactsListToPhoneActivity phoneBook = phoneBook(0);
		// Member marks arrive after the list is shown, hence the wait on item 0.
		waitUntil(() -> ((unnamed.PhoneContactInfo) list(phoneBook).getAdapter().getItem(0)).isMember());
		type(phoneBook, R.id.et_search_keyword, "bo");
		assertEquals("bob", names(list(phoneBook)));
		type(phoneBook, R.id.et_search_keyword, "");

		// A member row opens member details with its cid and hideEdit, which hides the edit
		// button. bob is not a member, so his row opens the add form in addFromPhone mode.
		list(phoneBook).performItemClick(null, 0, 0);
		Intent details = shadowOf(phoneBook).getNextStartedActivity();
		assertEquals(MemberContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(cid, details.getStringExtra("cid"));
		assertTrue(details.getBooleanExtra("hideEdit", false));
		list(phoneBook).performItemClick(null, 1, 1);
		assertEquals("addFromPhone", shadowOf(phoneBook).getNextStartedActivity().getStringExtra("type"));

		// Offline, tapping bob opens the local phone-book details page with his one number.
		NetworkReceiver.noConnectivity = true;
		list(phoneBook).performItemClick(null, 1, 1);
		Intent offline = shadowOf(phoneBook).getNextStartedActivity();
		PhonebookContactsDetailsActivity local = Robolectric.buildActivity(PhonebookContactsDetailsActivity.class, offline).setup().get();
		assertEquals("bob", ((TextView) local.findViewById(R.id.contact_info_name_text)).getText().toString());
		assertEquals(1, ((android.view.ViewGroup) local.findViewById(R.id.contact_phone_container)).getChildCount());
	}

	@Test
	public void pickAnAddressFromThePhoneBook() throws Exception {
		loggedInAs("13800000074");
		// In mode 1, bob's single address is returned at once. Amy has two, so an address list
		// opens and the second choice, 上海路 3 号, becomes the result.
		ContactsListToPhoneActivity one = phoneBook(1);
		list(one).performItemClick(null, 1, 1);
		assertEquals("北京路 1 号", shadowOf(one).getResultIntent().getStringExtra("address"));

		ContactsListToPhoneActivity several = phoneBook(1);
		list(several).performItemClick(null, 2, 2);
		PhoneContactsAddressListactivity addresses = startedBy(several, PhoneContactsAddressListactivity.class);
		((ListView) addresses.findViewById(R.id.select_listview)).performItemClick(null, 1, 1);
		returnResult(several, addresses);
		assertTrue(several.isFinishing());
		assertEquals("上海路 3 号", shadowOf(several).getResultIntent().getStringExtra("address"));
	}
}
