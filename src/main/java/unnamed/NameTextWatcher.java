package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.activity.contacts.EditPersonalDataActivity;

/**
 * 姓名输入变化时刷新保存按钮。
 */
public class NameTextWatcher implements TextWatcher {

	private final EditPersonalDataActivity activity;

	public NameTextWatcher(EditPersonalDataActivity activity) {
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
		EditPersonalDataActivity.invokeUpdateSaveState(activity);
	}
}
