/*
 * On click, records this row's PhoneRowHolder as the activity's current phone row. It then opens
 * MemberContactsLabelListActivity for phone labels (type 0) and waits for the result under
 * REQUEST_CODE_LABEL.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velnera.express.activity.contacts.MemberContactsLabelListActivity;
import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 电话行的标签：记下这一行，打开电话标签列表。
 */
public class PhoneAddDeleteListener implements View.OnClickListener {

	protected final AddMemberContactsActivity activity;
	protected final PhoneRowHolder holder;

	public PhoneAddDeleteListener(AddMemberContactsActivity activity, PhoneRowHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	/** 打开某类（0 电话，1 地址）的标签列表 */
	protected void openLabels(int type) {
		Intent intent = new Intent(activity, MemberContactsLabelListActivity.class).putExtra("type", type);
		activity.startActivityForResultAnimated(activity, intent, AddMemberContactsActivity.REQUEST_CODE_LABEL);
	}

	@Override
	public void onClick(View v) {
		// The row is recorded before the list opens, so it is already in place when the result
		// comes back.
		AddMemberContactsActivity.setCurrentPhoneRow(activity, holder);
		openLabels(0);
	}
}
