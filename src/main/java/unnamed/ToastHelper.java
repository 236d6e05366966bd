/*
 * Short-toast helpers, plus fixed messages for a dropped connection, an unavailable network and a
 * feature that is not open yet.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	public static void show(Context context, String text) {
		// Every helper here goes through this method, so all of these toasts use LENGTH_SHORT.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 网络已断开 */
	public static void showNetworkError(Context context) {
		show(context, "网络连接已断开，请检查网络设置");
	}

	/** 网络不可用 */
	public static void showUnavailableToast(Context context) {
		show(context, "网络不可用，请检查网络设置");
	}

	/** 尚未开放的功能 */
	public static void showNotice(Context context) {
		show(context, "该功能即将开放，敬请期待");
	}
}
