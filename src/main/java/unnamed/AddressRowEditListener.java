/*
 * Listener for labels on rows that already exist; the label-list behaviour is inherited unchanged.
 */
package unnamed;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 已有地址行的标签：记下这一行，打开地址标签列表。
 */
public class AddressRowEditListener extends AddressEditListener {

	public AddressRowEditListener(AddMemberContactsActivity activity, AddressRowHolder holder) {
		super(activity, holder);
	}
}
