/*
 * Callback for a cancelled booking. It supplies its toast text to the shared express-info
 * callback, which does the rest.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

/**
 * 已取消预约：提示，通知呼叫列表刷新，关闭任务页。
 */
public class CancelBookingCallback extends ExpressInfoCallback {

	public CancelBookingCallback(CourierDetailsForOtherActivity host, Context context, boolean showDialog) {
		super(host, context, showDialog, "已取消预约");
	}
}
