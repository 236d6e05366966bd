/*
 * Text watcher for a phone number field. After every edit it asks AddMemberContactsActivity to
 * recompute the save button state. PhoneRowTextWatcher reuses it unchanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 电话号码变化时刷新保存按钮。
 */
public class PhoneAddTextWatcher implements TextWatcher {

	private final AddMemberContactsActivity activity;

	public PhoneAddTextWatcher(AddMemberContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The other two callbacks stay empty because only the final text matters.
		AddMemberContactsActivity.invokeUpdateSaveButtonState(activity);
	}
}
