/*
 * Callback for saving a tag's name and members. On success it shows a toast and closes the edit
 * screen; host is protected so subclasses can reach it.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.EditContactGroupActivity;

/**
 * 标签的名称与成员已保存：关闭编辑页。
 */
public class GroupUpdateCallback extends ApiResponseHandler {

	protected final EditContactGroupActivity host;

	public GroupUpdateCallback(EditContactGroupActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) {
		ToastHelper.show(context, "保存成功");
		host.finish();
	}
}
