/*
 * Callback for the member's contacts. If a memberId was given, the parsed list replaces that
 * member's cached contacts; in every case the list screen then reloads.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;

import org.json.JSONException;

/**
 * 会员的联系人：替换联系人缓存，再从缓存刷新通讯录。
 */
public class MemberListHandler extends ApiResponseHandler {

	private final ContactsListToMemberActivity host;
	private final String memberId;

	public MemberListHandler(ContactsListToMemberActivity host, Context context, boolean showDialog, String memberId) {
		super(context, showDialog);
		this.host = host;
		this.memberId = memberId;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		// With a null memberId the response is not parsed at all, and the screen reloads from the
		// existing cache.
		if (memberId != null) {
			ContactsListToMemberActivity.getMemberManager(host).replaceContacts(memberId, MemberLoadCallback.parse(data));
		}
		ContactsListToMemberActivity.invokeReloadMembers(host);
	}
}
