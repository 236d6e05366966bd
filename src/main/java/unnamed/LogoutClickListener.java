/*
 * Handles both logout-popup buttons: the popup always closes, and only the confirm button sends
 * the logout request with the current user id.
 */
package unnamed;

import android.view.View;

import com.velnera.express.R;
import com.velnera.express.activity.setting.SettingActivity;

/**
 * 退出登录菜单的选择：确认则请服务器退出。
 */
public class LogoutClickListener implements View.OnClickListener {

	private final SettingActivity activity;

	public LogoutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingActivity.getLogoutPopup(activity).dismiss();
		if (v.getId() == R.id.logout_popup_confirm) {
			SettingActivity.invokeRequestLogout(activity, AccountHelper.getUserId(activity));
		}
	}
}
