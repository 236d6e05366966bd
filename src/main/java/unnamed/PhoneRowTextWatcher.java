/*
 * Behaves exactly like PhoneAddTextWatcher; the ContactPhone argument is accepted but not stored.
 */
package unnamed;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 已有电话号码变化时刷新保存按钮。
 */
public class PhoneRowTextWatcher extends PhoneAddTextWatcher {

	public PhoneRowTextWatcher(AddMemberContactsActivity activity, ContactPhone phone) {
		super(activity);
	}
}
