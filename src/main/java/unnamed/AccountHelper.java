/*
 * Static helpers that read the logged-in user's id, login state and account name from the UserInfo
 * instance for a context. A further helper checks whether an active network is connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AccountHelper {

	/** 登录用户的 memberId */
	public static String getUserId(Context context) {
		return UserInfo.getInstance(context).getMemberId();
	}

	public static boolean isLoggedIn(Context context) {
		return UserInfo.getInstance(context).isLoggedIn();
	}

	/** 登录用户的账号（手机号） */
	public static String getAccountName(Context context) {
		return UserInfo.getInstance(context).getName();
	}

	/** 当前是否有可用的网络 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
