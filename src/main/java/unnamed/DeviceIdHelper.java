/*
 * Static helpers for the app version, dialing, the device id and copying to the clipboard; each
 * one works through the given Context.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.content.pm.PackageManager;

public class DeviceIdHelper {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty version name is returned when the package lookup fails.
			return "";
		}
	}

	/** 打开拨号界面并填好号码 */
	public static void callPhone(Context context, String number) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** 留言呼叫：拨号界面不带留言，与 callPhone 相同 */
	public static void callPhoneWithNote(Context context, String number, String note) {
		callPhone(context, number);
	}

	/** 设备识别码；取不到时为 ANDROID_ID */
	public static String getDeviceId(Context context) {
		String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		return id != null ? id : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 复制文字到剪贴板 */
	public static void copy(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is also used as the label of the clip.
		clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
		// Shows a confirmation toast after copying.
		ToastHelper.show(context, "已复制到剪贴板");
	}
}
