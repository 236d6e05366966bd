/*
 * Stores the push-bound flag as the string "true" or "false" under "pushBound" in PreferenceStore.
 * Also reads string meta-data from the application's manifest entry.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 推送的绑定状态（保存在 PreferenceStore）与清单中的 meta-data。
 */
public class PushHelper {

	public static boolean isPushStarted(Context context) {
		// A key that was never written reads as null, which counts as not started.
		return "true".equals(PreferenceStore.getInstance(context).getString("pushBound"));
	}

	public static void setBound(Context context, boolean bound) {
		PreferenceStore.getInstance(context).putString("pushBound", String.valueOf(bound));
	}

	/** 清单中 application 的 meta-data 值 */
	public static String getMetaValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Returns null when the application has no meta-data or the package lookup fails.
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
