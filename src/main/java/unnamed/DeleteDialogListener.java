/*
 * Confirmation listener that deletes the current task when the user confirms.
 */
package unnamed;

import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

/**
 * 删除任务的确认：确定则删除。
 */
public class DeleteDialogListener extends CancelBookingDialogListener {

	public DeleteDialogListener(CourierDetailsForOtherActivity activity) {
		super(activity);
	}

	@Override
	protected void confirmed() {
		// Uses the activity field held by CancelBookingDialogListener, and reads the task id at
		// the moment of confirmation.
		CourierDetailsForOtherActivity.deleteTaskFor(activity, CourierDetailsForOtherActivity.getTaskId(activity));
	}
}
