/*
 * Callback for logout. It marks the stored user as logged out, stops the message service and
 * refreshes the settings screen's user view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.setting.SettingActivity;
import com.velnera.express.service.BackGroudService;

/**
 * 已退出登录：保存的用户标为未登录，停止消息服务，刷新设置页。
 */
public class LogoutCallback extends ApiResponseHandler {

	private final SettingActivity host;

	public LogoutCallback(SettingActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) {
		UserInfo userInfo = UserInfo.getInstance(context);
		// Only the login flag is changed before saving; the other stored fields stay as they were.
		userInfo.setLoggedIn(false);
		userInfo.save(context);
		context.stopService(new Intent(context, BackGroudService.class));
		SettingActivity.invokeRefreshUserView(host);
	}
}
