/*
 * When the address text of a row is clicked, the row is marked as the one being edited and the
 * address picker is opened for a result. The result then updates that row.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velnera.express.activity.contacts.SelectContactsAddressActivity;
import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 地址行的地址文字：记下这一行，重新选择它的地址（结果码 2 更新这一行）。
 */
public class AddressDeleteListener implements View.OnClickListener {

	private final AddMemberContactsActivity activity;
	private final AddressRowHolder holder;

	public AddressDeleteListener(AddMemberContactsActivity activity, AddressRowHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The row must be recorded before leaving, because the result comes back to the activity
		// with no reference to it.
		AddMemberContactsActivity.setCurrentAddressRow(activity, holder);
		// openType 2 selects the picker mode whose result updates the recorded row.
		Intent intent = new Intent(activity, SelectContactsAddressActivity.class).putExtra("openType", 2);
		activity.startActivityForResultAnimated(activity, intent, AddMemberContactsActivity.REQUEST_CODE_ADDRESS);
	}
}
