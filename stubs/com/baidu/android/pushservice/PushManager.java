/*
 * Stand-in for Baidu push's PushManager (an SDK no registry serves): only the members the app calls.
 * Binding and unbinding are answered at once through the app's own receiver callbacks
 * (FrontiaPushMessageReceiver.onBind / onUnbind), as the push service would report them.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.UUID;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		context.sendBroadcast(FrontiaPushMessageReceiver.event(context, FrontiaPushMessageReceiver.METHOD_BIND)
				.putExtra("appid", apiKey).putExtra("userId", UUID.randomUUID().toString())
				.putExtra("channelId", String.valueOf(loginType)));
	}

	public static void stopWork(Context context) {
		context.sendBroadcast(FrontiaPushMessageReceiver.event(context, FrontiaPushMessageReceiver.METHOD_UNBIND));
	}
}
