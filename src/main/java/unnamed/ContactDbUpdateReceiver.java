/*
 * Broadcast receiver tied to the phone contact list activity. On each broadcast it re-runs the
 * query that matches the activity's phone contacts against member contacts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.contacts.ContactsListToPhoneActivity;

/**
 * 会员联系人有变化（或网络恢复）时，重新查询哪些号码已是会员联系人。
 */
public class ContactDbUpdateReceiver extends BroadcastReceiver {

	private final ContactsListToPhoneActivity activity;

	public ContactDbUpdateReceiver(ContactsListToPhoneActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both the user id and the phone-number list are read fresh from the activity on every
		// broadcast, so changes since registration are picked up.
		ContactsListToPhoneActivity.invokeQueryMemberMatches(activity,
				ContactsListToPhoneActivity.getCurrentUserId(activity), MemberMatchHandler.numbersOf(ContactsListToPhoneActivity.getPhoneContacts(activity)));
	}
}
