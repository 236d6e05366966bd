/*
 * Label click on an address row: it records the row as current, then opens the label list in mode
 * 1 through the inherited helper.
 */
package unnamed;

import android.view.View;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 地址行的标签：记下这一行，打开地址标签列表。
 */
public class AddressEditListener extends PhoneAddDeleteListener {

	public AddressEditListener(AddMemberContactsActivity activity, AddressRowHolder holder) {
		super(activity, holder);
	}

	@Override
	public void onClick(View v) {
		// The inherited holder field has the phone-row type, so it is cast back to an address row
		// here.
		AddMemberContactsActivity.setCurrentAddressRow(activity, (AddressRowHolder) holder);
		openLabels(1);
	}
}
