/*
 * Callback for creating a tag, built for one of two screens. Which constructor ran decides which
 * of host and editHost is set; the other is null. onResult builds a GroupItem from the returned
 * groupId and the name given at construction. It then either inserts it and refreshes the list
 * screen, or inserts it through the edit screen's manager, shows a toast and closes that screen.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.EditContactGroupActivity;
import com.velnera.express.activity.contacts.MemberContactsGroupListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器建好标签后，加入本地缓存并刷新列表。
 */
public class GroupCreateCallback extends ApiResponseHandler {

	private final MemberContactsGroupListActivity host;
	private final EditContactGroupActivity editHost;
	/**
	 * Taken from the request, because onResult reads only groupId from the response.
	 */
	private final String groupName;

	public GroupCreateCallback(MemberContactsGroupListActivity host, Context context, boolean showDialog,
			String groupName) {
		super(context, showDialog);
		this.host = host;
		this.editHost = null;
		this.groupName = groupName;
	}

	/** 新建标签页保存后：加入缓存并关闭该页 */
	public GroupCreateCallback(EditContactGroupActivity host, Context context, boolean showDialog, String groupName) {
		super(context, showDialog);
		this.host = null;
		this.editHost = host;
		this.groupName = groupName;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		GroupItem group = new GroupItem();
		group.setGroupId(new JSONObject(data).getString("groupId"));
		group.setName(groupName);
		// A null host means the edit-screen constructor was used.
		if (host != null) {
			MemberContactsGroupListActivity.getGroupRepository(host).insertGroup(group);
			MemberContactsGroupListActivity.refreshList(host);
		} else {
			EditContactGroupActivity.getGroupManager(editHost).insertGroup(group);
			ToastHelper.show(context, "保存成功");
			editHost.finish();
		}
	}
}
