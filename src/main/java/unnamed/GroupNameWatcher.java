/*
 * Text watcher that enables the save action only while the tag name contains non-space text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.R;
import com.velnera.express.activity.contacts.EditContactGroupActivity;

/**
 * 标签名不为空时才可保存。
 */
public class GroupNameWatcher implements TextWatcher {

	private final EditContactGroupActivity activity;

	public GroupNameWatcher(EditContactGroupActivity activity) {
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
		// trim removes leading and trailing whitespace, so "  " counts as empty and disables
		// saving.
		boolean named = s.toString().trim().length() > 0;
		// Colour and enabled state change together, so the look of the right button matches
		// whether it works.
		activity.setRightTextColor(activity.getResources().getColor(named ? R.color.app_blue_light : R.color.app_blue_lightlight));
		activity.setRightEnabled(named);
	}
}
