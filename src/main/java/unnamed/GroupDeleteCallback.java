/*
 * After the server deletes a tag, this removes it from the local cache by groupId, shows a toast
 * and closes the edit screen.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.EditContactGroupActivity;

/**
 * 标签已删除：从缓存中移除，关闭编辑页。
 */
public class GroupDeleteCallback extends GroupUpdateCallback {

	private final String groupId;

	public GroupDeleteCallback(EditContactGroupActivity host, Context context, boolean showDialog, String groupId) {
		super(host, context, showDialog);
		this.groupId = groupId;
	}

	@Override
	protected void onResult(String data) {
		// host comes from GroupUpdateCallback; this onResult replaces the inherited one without
		// calling it.
		EditContactGroupActivity.getGroupManager(host).deleteGroup(groupId);
		ToastHelper.show(context, "删除成功");
		host.finish();
	}
}
