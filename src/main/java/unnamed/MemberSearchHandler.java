/*
 * Callback that reads only photoUrl from the member's profile and loads it into the header image
 * of the member contacts screen through that screen's session manager.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录会员的资料：在通讯录头部显示其头像。
 */
public class MemberSearchHandler extends ApiResponseHandler {

	private final ContactsListToMemberActivity host;

	public MemberSearchHandler(ContactsListToMemberActivity host, Context context, boolean showDialog, String memberId) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		// A body that is not a JSON object throws here, and the base class shows the parse-error
		// toast while the header image stays unchanged.
		ContactsListToMemberActivity.getSessionManager(host).displayImage(
				ContactsListToMemberActivity.getHeaderImage(host), new JSONObject(data).optString("photoUrl"));
	}
}
