/*
 * Main-thread Handler for the settings screen. Only message code 2 is acted on: it loads the
 * profile for the current user id. Every other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velnera.express.activity.setting.SettingActivity;

/**
 * 设置页的消息：2 表示已登录，载入会员的资料（姓名与头像）。
 */
public class HandlerSettingMessages extends Handler {

	private final SettingActivity activity;

	public HandlerSettingMessages(SettingActivity activity) {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			activity.loadMemberMsg(AccountHelper.getUserId(activity));
		}
	}
}
