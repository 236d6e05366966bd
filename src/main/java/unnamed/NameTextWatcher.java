/*
 * Text watcher shared by two forms: the constructor used decides which activity gets its
 * save-state refresh after each name change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;
import com.velnera.express.activity.contacts.EditPersonalDataActivity;

/**
 * 姓名输入变化时刷新个人资料或联系人表单的保存按钮。
 */
public class NameTextWatcher implements TextWatcher {

	private final EditPersonalDataActivity personalActivity;
	/**
	 * Exactly one of the two fields is non-null, fixed by whichever constructor ran.
	 */
	private final AddMemberContactsActivity contactActivity;

	public NameTextWatcher(EditPersonalDataActivity activity) {
		personalActivity = activity;
		contactActivity = null;
	}

	public NameTextWatcher(AddMemberContactsActivity activity) {
		personalActivity = null;
		contactActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Checks personalActivity first; otherwise contactActivity is non-null because the only
		// other constructor set it.
		if (personalActivity != null) {
			EditPersonalDataActivity.invokeUpdateSaveState(personalActivity);
		} else {
			AddMemberContactsActivity.invokeUpdateSaveButtonState(contactActivity);
		}
	}
}
