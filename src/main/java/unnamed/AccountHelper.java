package unnamed;

import android.content.Context;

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
}
