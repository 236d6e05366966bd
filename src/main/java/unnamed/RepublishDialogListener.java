/*
 * Overrides only confirmed from CancelBookingDialogListener. On confirmation it republishes the
 * page's current task id, passing an empty string as the last argument.
 */
package unnamed;

import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

/**
 * 重新发布的确认：确定则重新发布。
 */
public class RepublishDialogListener extends CancelBookingDialogListener {

	public RepublishDialogListener(CourierDetailsForOtherActivity activity) {
		super(activity);
	}

	@Override
	protected void confirmed() {
		CourierDetailsForOtherActivity.republishTaskFor(activity, CourierDetailsForOtherActivity.getTaskId(activity), "");
	}
}
