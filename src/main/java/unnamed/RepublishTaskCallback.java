/*
 * Adds nothing to ExpressInfoCallback except the message "已重新发布" passed to it.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

/**
 * 已重新发布：提示，通知呼叫列表刷新，关闭任务页。
 */
public class RepublishTaskCallback extends ExpressInfoCallback {

	public RepublishTaskCallback(CourierDetailsForOtherActivity host, Context context, boolean showDialog) {
		super(host, context, showDialog, "已重新发布");
	}
}
