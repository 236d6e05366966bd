/*
 * Callback that parses the member's tag list, stores it through the list screen's repository and
 * refreshes that screen. parse is also used by GroupListCallback.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.MemberContactsGroupListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员的标签列表：存入本地缓存并刷新列表。
 */
public class GroupLoadCallback extends ApiResponseHandler {

	private final MemberContactsGroupListActivity host;

	public GroupLoadCallback(MemberContactsGroupListActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	/** 服务器的标签列表：[{"groupId":…,"tagName":…}] */
	static List<GroupItem> parse(String data) throws JSONException {
		// An empty array gives an empty list, which is still saved and shown.
		JSONArray array = new JSONArray(data);
		List<GroupItem> groups = new ArrayList<GroupItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			GroupItem group = new GroupItem();
			// getString throws if groupId or tagName is missing, which drops the whole response.
			// The display name comes from the tagName key.
			group.setGroupId(json.getString("groupId"));
			group.setName(json.getString("tagName"));
			groups.add(group);
		}
		return groups;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		MemberContactsGroupListActivity.getGroupRepository(host).saveGroups(parse(data));
		MemberContactsGroupListActivity.refreshList(host);
	}
}
