/*
 * Logs, under the push receiver's tag, whether binding the push channel on the server succeeded or
 * failed; the success body is ignored and only the error message is logged.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.receiver.MyPushMessageReceiver;

/**
 * 推送通道已登记到服务器。
 */
public class PushBindCallback extends ApiResponseHandler {

	public PushBindCallback(MyPushMessageReceiver host, Context context, boolean showDialog) {
		super(context, showDialog);
	}

	@Override
	protected void onResult(String data) {
		DebugLogger.log(MyPushMessageReceiver.TAG, "push channel bound on the server");
	}

	@Override
	protected void onError(String msg) {
		DebugLogger.log(MyPushMessageReceiver.TAG, "bindClient failed: " + msg);
	}
}
