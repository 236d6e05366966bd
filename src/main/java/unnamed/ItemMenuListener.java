/*
 * Handles the task-record menu: any tap closes it, and only the reorder button then requests the
 * activity's current task with status 6 and an empty final argument.
 */
package unnamed;

import android.view.View;

import com.velnera.express.R;
import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

/**
 * 任务记录菜单的选择：重新预约则让任务重新发出，等待站点响应（状态 6）。
 */
public class ItemMenuListener implements View.OnClickListener {

	private final CourierDetailsForOtherActivity activity;

	public ItemMenuListener(CourierDetailsForOtherActivity activity, int position) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the id check, so the cancel button needs no branch of its own.
		CourierDetailsForOtherActivity.getMenuDialog(activity).dismiss();
		if (v.getId() == R.id.item_menu_reorder) {
			CourierDetailsForOtherActivity.requestOrdersFor(activity, 6, CourierDetailsForOtherActivity.getTaskId(activity), "");
		}
	}
}
