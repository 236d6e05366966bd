/*
 * Item-click handler for the address dialog. It always dismisses the dialog. Only when built for
 * the contact-list picker does it also return the chosen address and its contact to the caller and
 * finish the picker.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;
import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

import java.util.List;

/**
 * 地址对话框的点选：详情页只关闭对话框；通讯录选地址时把所选地址交回调用方。
 */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {

	private final Activity picker;
	private final List<ContactAddress> addresses;
	private final ContactModel contact;
	private final Dialog dialog;

	public AddressItemClickListener(MemberContactDetailsActivity activity, List<ContactAddress> addresses, Dialog dialog) {
		// The detail-screen form stores no activity and no contact, so a click only closes the
		// dialog.
		this(null, addresses, null, dialog);
	}

	/** 通讯录选地址：所选地址以 "address"、其联系人以 "contact" 交回调用方 */
	public AddressItemClickListener(ContactsListToMemberActivity activity, List<ContactAddress> addresses,
			ContactModel contact, Dialog dialog) {
		this((Activity) activity, addresses, contact, dialog);
	}

	/**
	 * A null picker marks detail mode; a non-null picker marks picker mode.
	 */
	private AddressItemClickListener(Activity picker, List<ContactAddress> addresses, ContactModel contact, Dialog dialog) {
		this.picker = picker;
		this.addresses = addresses;
		this.contact = contact;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is dismissed first in both modes, before the picker activity may finish.
		dialog.dismiss();
		// The position indexes directly into the address list that was passed in, so the dialog's
		// adapter must list the addresses in that same order.
		if (picker != null) {
			picker.setResult(Activity.RESULT_OK,
					new Intent().putExtra("address", addresses.get(position)).putExtra("contact", contact));
			picker.finish();
		}
	}
}
