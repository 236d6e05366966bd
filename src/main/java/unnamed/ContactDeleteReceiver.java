/*
 * Broadcast receiver that finishes the phone-contacts screen it was built with whenever any intent
 * reaches it, without reading that intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.contacts.ContactsListToPhoneActivity;

/**
 * 关闭手机通讯录页。
 */
public class ContactDeleteReceiver extends BroadcastReceiver {

	private final ContactsListToPhoneActivity activity;

	/**
	 * The second argument is ignored; only the activity is kept.
	 */
	public ContactDeleteReceiver(ContactsListToPhoneActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
