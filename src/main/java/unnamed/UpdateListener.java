/*
 * Umeng update listener for the settings screen. It shows a toast saying the app is already the
 * latest version only when the check was not silent and the status is NO. Silent checks and all
 * other statuses do nothing here.
 */
package unnamed;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import com.velnera.express.activity.setting.SettingActivity;

/**
 * 检查更新的结果：手动检查且没有新版本时提示。
 */
public class UpdateListener implements UmengUpdateListener {

	private final SettingActivity activity;
	private final boolean silent;

	public UpdateListener(SettingActivity activity, boolean silent) {
		this.activity = activity;
		this.silent = silent;
	}

	@Override
	public void onUpdateReturned(int status, UpdateResponse response) {
		if (!silent && status == UmengUpdateAgent.NO) {
			ToastHelper.show(activity, "当前已是最新版本");
		}
	}
}
