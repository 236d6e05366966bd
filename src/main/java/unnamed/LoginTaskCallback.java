/*
 * Callback for the login request. It builds a new UserInfo from the screen's account and password
 * plus the returned memberId, and saves it as logged in. It then starts the message service,
 * broadcasts the contacts update (and the database sync action when asked), and closes with
 * RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.setting.UserLoginActivity;
import com.velnera.express.service.BackGroudService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果：保存登录用户，启动消息服务，通知通讯录重新载入，关闭登录页；需要时通知通讯录同步。
 */
public class LoginTaskCallback extends ApiResponseHandler {

	private final UserLoginActivity host;
	private final boolean syncContacts;

	public LoginTaskCallback(UserLoginActivity host, Context context, boolean showDialog, boolean syncContacts) {
		super(context, showDialog);
		this.host = host;
		this.syncContacts = syncContacts;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		UserInfo userInfo = new UserInfo();
		userInfo.setName(UserLoginActivity.getAccount(host));
		userInfo.setPassword(UserLoginActivity.getPassword(host));
		// memberId is read before save, so if the key is missing it throws and nothing is stored,
		// started or broadcast.
		userInfo.setMemberId(new JSONObject(data).getString("memberId"));
		userInfo.setLoggedIn(true);
		userInfo.save(context);
		context.startService(new Intent(context, BackGroudService.class));
		context.sendBroadcast(new Intent("update.contacts.list.info"));
		if (syncContacts) {
			context.sendBroadcast(new Intent("update.contacts.list.info.db"));
		}
		host.setResult(Activity.RESULT_OK);
		host.finish();
	}
}
