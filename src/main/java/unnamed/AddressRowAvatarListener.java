/*
 * Listener for the removal icon on address rows that already exist; its behaviour is wholly
 * inherited.
 */
package unnamed;

import android.view.View;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 已有地址行的删除图标：移除该行。
 */
public class AddressRowAvatarListener extends AddressAvatarListener {

	public AddressRowAvatarListener(AddMemberContactsActivity activity, View row) {
		super(activity, row);
	}
}
