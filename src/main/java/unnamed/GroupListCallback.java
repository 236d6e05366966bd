/*
 * Callback that parses the tag list with GroupLoadCallback.parse and shows it on the all-tags
 * screen without touching the local cache.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.ShowAllGroupActivity;

import org.json.JSONException;

/**
 * 会员的全部标签。
 */
public class GroupListCallback extends ApiResponseHandler {

	private final ShowAllGroupActivity host;

	public GroupListCallback(ShowAllGroupActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		ShowAllGroupActivity.showGroups(host, GroupLoadCallback.parse(data));
	}
}
