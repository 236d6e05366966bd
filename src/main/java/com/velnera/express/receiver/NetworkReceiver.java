/*
 * Tracks connectivity broadcasts: it stores the no-network extra in a shared flag, opens a dialog
 * activity when offline, and otherwise broadcasts an update request.
 */
package com.velnera.express.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnera.express.activity.NotNetWorkDialog;

/**
 * 监听网络变化。 如果没网络，提示信息。
 * 
 */
public class NetworkReceiver extends BroadcastReceiver {

	/**
	 * Written on each broadcast; the push reconnect loop in BackGroudService waits while this is
	 * true.
	 */
	public static boolean noConnectivity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取是否有网络
		noConnectivity = intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

		if (noConnectivity) {
			// 显示网络错误的信息
			context.startActivity(new Intent(context, NotNetWorkDialog.class));
			((Activity) context).overridePendingTransition(2130968579,
					2130968581);
		} else {
			context.sendBroadcast(new Intent("update.contacts.list.info.db"));
		}
	}

}
