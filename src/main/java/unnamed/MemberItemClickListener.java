/*
 * Handles taps in the member contact list: in address mode the tapped ContactModel goes to
 * invokeRequestMemberAction; otherwise MemberContactDetailsActivity opens with its id as "cid".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;
import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

/**
 * 点一个联系人：打开其详情；选地址时改为查询其地址。
 */
public class MemberItemClickListener implements AdapterView.OnItemClickListener {

	private final ContactsListToMemberActivity activity;

	public MemberItemClickListener(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read from the AdapterView rather than the adapter, so any list header rows are counted
		// in the position.
		ContactModel member = (ContactModel) parent.getItemAtPosition(position);
		if (ContactsListToMemberActivity.isAddressMode(activity)) {
			ContactsListToMemberActivity.invokeRequestMemberAction(activity, member);
		} else {
			Intent intent = new Intent(activity, MemberContactDetailsActivity.class).putExtra("cid", member.getId());
			activity.startActivityAnimated(activity, intent);
		}
	}
}
