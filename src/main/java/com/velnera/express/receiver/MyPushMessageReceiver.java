/*
 * Receives the callbacks of the Frontia push SDK and links push state to the app's user account. A
 * successful bind stores the push userId and marks the device bound; if a logged-in user is
 * stored, it also registers that userId with the backend through ContactApi. A successful unbind
 * clears the bound flag. A tapped notification that has custom content opens
 * CallCourierListActivity and broadcasts a refresh for it. The tag callbacks and pass-through
 * messages are only logged, and pass-through messages are also shown as a toast.
 */
package com.velnera.express.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velnera.express.activity.send.CallCourierListActivity;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContactApi;
import unnamed.DeviceIdHelper;
import unnamed.PreferenceStore;
import unnamed.PushBindCallback;
import unnamed.PushHelper;
import unnamed.ToastHelper;
import unnamed.UserInfo;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/**
	 * TAG to Log
	 */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 使用Log类输出云推送绑定结果，绑定成功后将推送userId提交到服务器
	 *
	 * @param context
	 * @param errorCode
	 * @param appid
	 * @param userId
	 * @param channelId
	 * @param requestId
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
					   String userId, String channelId, String requestId) {

		// Puts every bind parameter into one string, so a failed bind can be traced by its
		// errorCode and requestId.
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d("@@@", responseString);

		// 更新页面中的绑定状态信息
		if (errorCode == 0) {
			// Only errorCode 0 counts as success; any other code leaves the bound flag alone and
			// stores nothing.
			PushHelper.setBound(context, true);
			// The push userId is kept under the key "userId" whether or not a user is logged in,
			// so it is still available after a later login.
			PreferenceStore.getInstance(context).putString("userId", userId);

			// This callback receives the result of the ContactApi registration below.
			PushBindCallback callback = new PushBindCallback(this, context, false);

			// Its return value is unused; the user to register is read from PreferenceStore on the
			// next line.
			UserInfo.getInstance(context);

			UserInfo userInfo1 = (UserInfo) PreferenceStore.getInstance(context)
					.get("userInfo");

			// With no stored user, or a stored user who is not logged in, the bind is only
			// recorded locally and the backend is not told.
			if (userInfo1 != null && userInfo1.isLoggedIn()) {
				Log.i("@@@", "memberId = " + userInfo1.getMemberId());
				Log.i("@@@", "userId = " + userId);

				// "02" is the same channel code that BackGroudService sends as channelNo, and the
				// device id ties this push userId to the handset.
				ContactApi.bindPushClient(callback, "02", userInfo1.getMemberId(),
						"android", userId, null, DeviceIdHelper.getDeviceId(context));
			}
		}
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;

		Log.d(TAG, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;

		Log.d(TAG, responseString);
	}

	/**
	 * 接收(透传)消息的函数体，应用在此接收服务器发来的透传消息 将透传消息取出来在界面显示
	 * 
	 * @param context
	 * @param message
	 *            ：消息内容，透传消息内容在此
	 * @param customContentString
	 *            ：自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d("@@@", messageString);

		// Every pass-through message is shown to the user in full, including the custom content
		// string.
		ToastHelper.show(context, messageString);
		// 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 通知被点击时，有自定义内容则打开快递员列表并通知其刷新
	 *
	 * @param context
	 * @param title
	 * @param description
	 * @param customContentString
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d("@@@", notifyString);

		// Only whether custom content exists is tested, not what it holds; a null or empty string
		// means a tap opens nothing.
		if (!TextUtils.isEmpty(customContentString)) {
			Intent intent = new Intent(context, CallCourierListActivity.class);
			// A receiver context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
			// start an activity from it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// The same "call.courier.list.update" action is sent by
			// BackGroudService.showNotification for type 114, so both paths refresh the courier
			// list.
			context.sendBroadcast(new Intent("call.courier.list.update"));
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;

		Log.d(TAG, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// 解绑定成功，设置未绑定flag，
		if (errorCode == 0) {
			// A failed unbind leaves the device marked bound.
			PushHelper.setBound(context, false);
		}
	}

}
