/*
 * After each edit, rebuilds the activity's filtered list from the phone contacts whose name or
 * numbers contain the trimmed keyword. It records whether a search is active and puts a new
 * PhoneContactsAdapter on the list view, over either the filtered list or the full list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.activity.contacts.ContactsListToPhoneActivity;

import java.util.List;

/**
 * 按姓名或号码筛选手机联系人；清空时显示全部。
 */
public class PhoneSearchWatcher implements TextWatcher {

	private final ContactsListToPhoneActivity activity;

	public PhoneSearchWatcher(ContactsListToPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		List<PhoneContactInfo> filtered = ContactsListToPhoneActivity.getFilteredContacts(activity);
		// The filtered list is cleared and refilled in place, so the same list object is reused on
		// every keystroke.
		filtered.clear();
		for (PhoneContactInfo contact : ContactsListToPhoneActivity.getPhoneContacts(activity)) {
			// Numbers are matched against the list's text, such as "[12, 34]", so the keyword "2,
			// 3" also matches. The test is a case-sensitive substring check.
			if (contact.getName().contains(keyword) || contact.getPhoneNumbers().toString().contains(keyword)) {
				filtered.add(contact);
			}
		}
		// An empty or all-space keyword matches every contact, but the full list is shown in that
		// case.
		boolean searching = keyword.length() > 0;
		ContactsListToPhoneActivity.setSearchMode(activity, searching);
		PhoneContactsAdapter adapter = new PhoneContactsAdapter(activity,
				searching ? filtered : ContactsListToPhoneActivity.getPhoneContacts(activity));
		ContactsListToPhoneActivity.setPhoneAdapter(activity, adapter);
		ContactsListToPhoneActivity.getContactsListView(activity).setAdapter(adapter);
	}
}
