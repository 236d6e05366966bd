/*
 * Orders ContactModel objects by comparing their sort keys as plain strings, for sorting the
 * member contact list.
 */
package unnamed;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;

import java.util.Comparator;

/**
 * 按拼音排序键排列联系人。
 */
public class SortKeyComparator implements Comparator<ContactModel> {

	/**
	 * Both arguments are ignored, so the comparator holds no state and one instance can be reused.
	 */
	public SortKeyComparator(ContactsListToMemberActivity activity, Object unused) {
	}

	@Override
	public int compare(ContactModel a, ContactModel b) {
		return a.getSortKey().compareTo(b.getSortKey());
	}
}
