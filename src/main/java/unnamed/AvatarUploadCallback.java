/*
 * Callback for saving a new contact. On success it shows a toast, broadcasts the contacts-list
 * update action, and closes the form with the code from resultCode().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 新联系人已保存：通知通讯录重新载入，关闭表单。
 */
public class AvatarUploadCallback extends ApiResponseHandler {

	private final AddMemberContactsActivity host;

	public AvatarUploadCallback(AddMemberContactsActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	/** 关闭表单时交给调用方的结果码 */
	protected int resultCode() {
		// A subclass can override this to return a different code without repeating the rest of
		// onResult.
		return Activity.RESULT_OK;
	}

	@Override
	protected void onResult(String data) {
		ToastHelper.show(context, "保存成功");
		context.sendBroadcast(new Intent("update.contacts.list.info"));
		host.setResult(resultCode());
		host.finish();
	}
}
