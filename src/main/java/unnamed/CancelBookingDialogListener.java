/*
 * Click handler for the cancel-booking confirm dialog. Either button closes the dialog; only the
 * confirm button then runs confirmed.
 */
package unnamed;

import android.view.View;

import com.velnera.express.R;
import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

/**
 * 取消预约的确认：确定则取消。
 */
public class CancelBookingDialogListener implements View.OnClickListener {

	protected final CourierDetailsForOtherActivity activity;

	public CancelBookingDialogListener(CourierDetailsForOtherActivity activity) {
		this.activity = activity;
	}

	/** 确定后做的事 */
	protected void confirmed() {
		// Cancels the booking for the current task id with an empty second argument; subclasses
		// may override this step.
		CourierDetailsForOtherActivity.cancelBookingFor(activity, CourierDetailsForOtherActivity.getTaskId(activity), "");
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the dialog closes even for cancel.
		CourierDetailsForOtherActivity.getDialog(activity).dismiss();
		if (v.getId() == R.id.dialog_btn_sure) {
			confirmed();
		}
	}
}
