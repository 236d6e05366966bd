/*
 * Click handler for one option of a SelectTypeDialog: it closes the dialog and opens a list screen
 * for a result. The list screen gets the host's chosen net id as a string and its region id.
 * listActivity and requestCode are protected hooks, so a subclass can open a different list under
 * a different request code and still reuse onClick.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velnera.express.activity.SelectCompByAddrListActivity;
import com.velnera.express.activity.setting.AddImperialCourierActivity;

/**
 * 选"站点"：列出所选快递公司在所选区县的站点。
 */
public class StationOptionListener implements View.OnClickListener {

	private final AddImperialCourierActivity activity;
	private final SelectTypeDialog dialog;

	public StationOptionListener(AddImperialCourierActivity activity, SelectTypeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	protected Class<?> listActivity() {
		return SelectCompByAddrListActivity.class;
	}

	protected int requestCode() {
		return SelectCompByAddrListActivity.REQUEST_CODE;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, listActivity());
		// The net id is put as a String extra, so the receiving screen has to read it with
		// getStringExtra, not as a number.
		intent.putExtra("netId", String.valueOf(AddImperialCourierActivity.getNetId(activity)));
		intent.putExtra("addressId", AddImperialCourierActivity.getRegionId(activity));
		activity.startActivityForResult(intent, requestCode());
	}
}
