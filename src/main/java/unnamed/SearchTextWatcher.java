/*
 * After each edit, refills the activity's filtered member list with members whose name or phone
 * contains the trimmed keyword. It then puts a new MemberContactsAdapter over the filtered or full
 * list and tells the adapter whether a search is active.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;

import java.util.List;

/**
 * 按姓名或号码筛选会员通讯录；清空时显示全部。
 */
public class SearchTextWatcher implements TextWatcher {

	private final ContactsListToMemberActivity activity;

	public SearchTextWatcher(ContactsListToMemberActivity activity) {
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
		List<ContactModel> filtered = ContactsListToMemberActivity.getFilteredMembers(activity);
		filtered.clear();
		for (ContactModel member : ContactsListToMemberActivity.getMembers(activity)) {
			// A plain substring test, so the keyword "56" matches any phone that contains those
			// digits anywhere.
			if (member.getName().contains(keyword) || String.valueOf(member.getPhone()).contains(keyword)) {
				filtered.add(member);
			}
		}
		// Input made only of spaces trims to empty and shows the full list.
		boolean searching = keyword.length() > 0;
		MemberContactsAdapter adapter = new MemberContactsAdapter(activity,
				searching ? filtered : ContactsListToMemberActivity.getMembers(activity), searching);
		ContactsListToMemberActivity.setMemberAdapter(activity, adapter);
		ContactsListToMemberActivity.getMemberListView(activity).setAdapter(adapter);
	}
}
