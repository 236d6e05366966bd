/*
 * Adds nothing to PhoneAddClickListener: a click removes this row and refreshes the save button.
 */
package unnamed;

import android.view.View;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 已有电话行的删除图标：移除该行。
 */
public class PhoneRowEditListener extends PhoneAddClickListener {

	public PhoneRowEditListener(AddMemberContactsActivity activity, View row) {
		super(activity, row);
	}
}
