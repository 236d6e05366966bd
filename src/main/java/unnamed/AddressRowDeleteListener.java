/*
 * Listener for address text on rows that already exist; it inherits the record-then-pick behaviour
 * unchanged.
 */
package unnamed;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 已有地址行的地址文字：记下这一行，重新选择它的地址。
 */
public class AddressRowDeleteListener extends AddressDeleteListener {

	public AddressRowDeleteListener(AddMemberContactsActivity activity, AddressRowHolder holder) {
		super(activity, holder);
	}
}
