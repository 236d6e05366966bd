/*
 * Removal listener for address rows; it reuses the phone-row removal logic but points it at the
 * address container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 地址行的删除图标：移除该行。
 */
public class AddressAvatarListener extends PhoneAddClickListener {

	public AddressAvatarListener(AddMemberContactsActivity activity, View row) {
		super(activity, row);
	}

	@Override
	protected ViewGroup container() {
		// Overriding container makes the inherited removal act on the address rows rather than the
		// phone rows.
		return AddMemberContactsActivity.getAddressContainer(activity);
	}
}
