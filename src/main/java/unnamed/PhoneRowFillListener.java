/*
 * Same behavior as PhoneAddClickListener: a click removes the given row, then refreshes the save
 * button state.
 */
package unnamed;

import android.view.View;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 通讯录预填的电话行的删除图标：移除该行。
 */
public class PhoneRowFillListener extends PhoneAddClickListener {

	public PhoneRowFillListener(AddMemberContactsActivity activity, View row) {
		super(activity, row);
	}
}
