/*
 * Stand-in for Baidu push's FrontiaPushMessageReceiver (an SDK no registry serves): the push service's
 * events arrive as broadcasts with action RECEIVE and a "method" extra, and are handed to the callbacks.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Turns broadcasts into callbacks: event builds an intent for this app's package with a method
 * name and errorCode 0, and onReceive calls the bind, unbind, message or click callback for that
 * name, ignoring any other name; no tag callback is called here.
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String METHOD_BIND = "method_bind";
	public static final String METHOD_UNBIND = "method_unbind";
	public static final String METHOD_MESSAGE = "method_message";
	public static final String METHOD_NOTIFICATION_CLICKED = "method_notification_clicked";

	/** An event of the push service for this app's receiver. */
	public static Intent event(Context context, String method) {
		return new Intent(ACTION).setPackage(context.getPackageName()).putExtra("method", method).putExtra("errorCode", 0);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra("method");
		int errorCode = intent.getIntExtra("errorCode", 0);
		if (METHOD_BIND.equals(method)) {
			onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("userId"),
					intent.getStringExtra("channelId"), "");
		} else if (METHOD_UNBIND.equals(method)) {
			onUnbind(context, errorCode, "");
		} else if (METHOD_MESSAGE.equals(method)) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("customContent"));
		} else if (METHOD_NOTIFICATION_CLICKED.equals(method)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
					intent.getStringExtra("customContent"));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
