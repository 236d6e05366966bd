/*
 * Passes the message "已重新预约" to ExpressInfoCallback. The status and reorderReason arguments are
 * not stored.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

/**
 * 重新预约（任务重新发出）：提示，通知呼叫列表刷新，关闭任务页。
 */
public class RequestOrdersCallback extends ExpressInfoCallback {

	public RequestOrdersCallback(CourierDetailsForOtherActivity host, Context context, boolean showDialog, int status,
			String reorderReason) {
		super(host, context, showDialog, "已重新预约");
	}
}
