/*
 * On each broadcast, reads the logged-in user id from the receiving context, stores it as the
 * screen's keyword and loads members for it with an empty second argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;

/**
 * 联系人或登录会员有变化时，按现在登录的会员重新载入通讯录。
 */
public class MemberListUpdateReceiver extends BroadcastReceiver {

	private final ContactsListToMemberActivity activity;

	public MemberListUpdateReceiver(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Read at receive time rather than at construction, so a login change between broadcasts
		// is picked up.
		ContactsListToMemberActivity.setKeyword(activity, AccountHelper.getUserId(context));
		ContactsListToMemberActivity.invokeLoadMembers(activity, ContactsListToMemberActivity.getKeyword(activity), "");
	}
}
