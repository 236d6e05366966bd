/*
 * Callback for courier-call requests. On success it shows its message as a toast, broadcasts the
 * call-list update action and finishes the host. The public constructor fixes the booking message,
 * while the protected one lets subclasses pass any activity and message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.setting.StationInfoDetailActivity1;

/**
 * 快递员呼叫（任务）有变化：提示，通知呼叫列表刷新，关闭页面。
 */
public class ExpressInfoCallback extends ApiResponseHandler {

	/**
	 * Typed as Activity so that subclasses using the protected constructor can close other
	 * screens.
	 */
	private final Activity host;
	private final String message;

	public ExpressInfoCallback(StationInfoDetailActivity1 host, Context context,
			boolean showDialog) {
		this(host, context, showDialog, "预约成功");
	}

	protected ExpressInfoCallback(Activity host, Context context, boolean showDialog, String message) {
		super(context, showDialog);
		this.host = host;
		this.message = message;
	}

	@Override
	protected void onResult(String data) {
		ToastHelper.show(context, message);
		context.sendBroadcast(new Intent("call.courier.list.update"));
		host.finish();
	}
}
