/*
 * Adds nothing to PhoneAddDeleteListener: a click records this row and opens the phone label list.
 */
package unnamed;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 已有电话行的标签：记下这一行，打开电话标签列表。
 */
public class PhoneRowDeleteListener extends PhoneAddDeleteListener {

	public PhoneRowDeleteListener(AddMemberContactsActivity activity, PhoneRowHolder holder) {
		super(activity, holder);
	}
}
