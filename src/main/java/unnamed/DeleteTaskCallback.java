/*
 * Reuses ExpressInfoCallback with the message "已删除": it shows the message, broadcasts the call
 * list update and finishes the task screen.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

/**
 * 已删除：提示，通知呼叫列表刷新，关闭任务页。
 */
public class DeleteTaskCallback extends ExpressInfoCallback {

	public DeleteTaskCallback(CourierDetailsForOtherActivity host, Context context, boolean showDialog) {
		super(host, context, showDialog, "已删除");
	}
}
