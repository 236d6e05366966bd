/*
 * Stand-in for Umeng's update SDK (served by no registry): every check answers "no update"
 * (status NO) to the listener; with auto popup there is nothing to pop up.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static final int YES = 0;
	public static final int NO = 1;

	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(NO, null);
		}
	}
}
