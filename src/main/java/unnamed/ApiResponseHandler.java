/*
 * Base class for every API callback here. The library calls onStart, then onSuccess or onFailure,
 * then onFinish; this class shows a loading dialog across that span and unpacks the server
 * envelope. Subclasses override onResult to receive the data text and may override onError, which
 * by default shows the message as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import java.io.UnsupportedEncodingException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 所有接口回调的基类：请求期间的加载框，以及服务器统一的返回格式
 * {"success":true,"msg":"…","data":…}。
 */
public class ApiResponseHandler extends AsyncHttpResponseHandler {

	protected final Context context;
	private final boolean showDialog;
	/**
	 * Set only in onStart, so it stays null when no dialog was asked for or the context could not
	 * show one.
	 */
	private LoadingDialog dialog;

	public ApiResponseHandler(Context context, boolean showDialog) {
		this.context = context;
		this.showDialog = showDialog;
	}

	/** success 为 true 时，data 的 JSON 文本 */
	protected void onResult(String data) throws JSONException {
	}

	/** 失败时的提示 */
	protected void onError(String msg) {
		ToastHelper.show(context, msg);
	}

	@Override
	public void onStart() {
		// A dialog is shown only for an activity that is not finishing; any other context gets
		// none.
		if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog = new LoadingDialog(context);
			dialog.show();
		}
	}

	@Override
	public void onFinish() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		try {
			JSONObject json = new JSONObject(new String(body, "UTF-8"));
			// If the success key is missing it reads as false, so that body goes to onError.
			if (json.optBoolean("success")) {
				// optString returns an object or array value as its JSON text, and subclasses
				// parse that text again.
				onResult(json.optString("data"));
			} else {
				onError(json.optString("msg"));
			}
		} catch (JSONException | UnsupportedEncodingException e) {
			onError("数据解析错误");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		// Every HTTP error status and transport failure gives the same network toast, and the body
		// is not read.
		onError("网络连接失败，请稍后重试");
	}
}
