/*
 * After each edit of the courier phone field, enables and colors the right title button only when
 * exactly 11 characters are present. It calls verifyPhone when the number also passes
 * PhoneValidator and differs from the mobile of the courier being edited.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.R;
import com.velnera.express.activity.setting.AddImperialCourierActivity;

/**
 * 手机号满 11 位时才可保存，且格式正确、不是编辑中快递员已存的号码时查询该快递员。
 */
public class PhoneTextWatcher implements TextWatcher {

	private final AddImperialCourierActivity activity;

	public PhoneTextWatcher(AddImperialCourierActivity activity) {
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
		boolean complete = s.length() == 11;
		activity.setRightEnabled(complete);
		activity.setRightTextColor(activity.getResources().getColor(complete ? R.color.logo_yellow : R.color.gray_value));
		CourierModel saved = AddImperialCourierActivity.getCourierModel(activity);
		// With no saved courier, any valid number is checked. Re-entering the saved courier's own
		// number skips the check.
		if (complete && PhoneValidator.isValid(s.toString()) && (saved == null || !s.toString().equals(saved.getMobile()))) {
			activity.verifyPhone();
		}
	}
}
