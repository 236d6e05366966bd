/*
 * Click listener for the buttons of the delete-courier dialog.
 */
package unnamed;

import android.view.View;

import com.velnera.express.R;
import com.velnera.express.activity.setting.AddImperialCourierActivity;

/**
 * 删除快递员的确认：确定则删除。
 */
public class DeleteCourierDialogListener implements View.OnClickListener {

	private final AddImperialCourierActivity activity;

	public DeleteCourierDialogListener(AddImperialCourierActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes on every button; only the confirm button, dialog_btn_sure, goes on to
		// delete the courier.
		AddImperialCourierActivity.getDeleteDialog(activity).dismiss();
		if (v.getId() == R.id.dialog_btn_sure) {
			activity.deleteCourier();
		}
	}
}
