/*
 * Same behavior as PhoneAddDeleteListener: a click records the given holder as the current row and
 * opens the phone label list.
 */
package unnamed;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 通讯录预填的电话行的标签：记下这一行，打开电话标签列表。
 */
public class PhoneRowRemoveListener extends PhoneAddDeleteListener {

	public PhoneRowRemoveListener(AddMemberContactsActivity activity, PhoneRowHolder holder) {
		super(activity, holder);
	}
}
