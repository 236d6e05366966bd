package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;

/**
 * 联系人有变化时重新载入通讯录。
 */
public class MemberListUpdateReceiver extends BroadcastReceiver {

	private final ContactsListToMemberActivity activity;

	public MemberListUpdateReceiver(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ContactsListToMemberActivity.invokeLoadMembers(activity, ContactsListToMemberActivity.getKeyword(activity), "");
	}
}
