/*
 * Click handler bound to one phone row. It removes that row view from the activity's phone
 * container and then recomputes the save button state, because the form's contents have changed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 电话行的删除图标：移除该行。
 */
public class PhoneAddClickListener implements View.OnClickListener {

	protected final AddMemberContactsActivity activity;
	private final View row;

	public PhoneAddClickListener(AddMemberContactsActivity activity, View row) {
		this.activity = activity;
		this.row = row;
	}

	/** 行所在的容器 */
	protected ViewGroup container() {
		return AddMemberContactsActivity.getPhoneContainer(activity);
	}

	@Override
	public void onClick(View v) {
		container().removeView(row);
		AddMemberContactsActivity.invokeUpdateSaveButtonState(activity);
	}
}
