/*
 * One click handler shared by both buttons of the reservation dialog. Any click closes the dialog,
 * and only the dialog_btn_sure button goes on to request the reservation.
 */
package unnamed;

import android.view.View;

import com.velnera.express.R;
import com.velnera.express.activity.setting.StationInfoDetailActivity1;

/**
 * 预约确认框：确定则向站点预约。
 */
public class ReservationConfirmListener implements View.OnClickListener {

	private final StationInfoDetailActivity1 activity;

	public ReservationConfirmListener(StationInfoDetailActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StationInfoDetailActivity1.getReservationDialog(activity).dismiss();
		if (v.getId() == R.id.dialog_btn_sure) {
			StationInfoDetailActivity1.invokeRequestExpressInfo(activity);
		}
	}
}
