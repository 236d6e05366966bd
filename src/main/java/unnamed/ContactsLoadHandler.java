/*
 * Main-thread handler that receives loaded phone contacts in msg.obj, stores them on the screen,
 * hides the loading UI and binds a new adapter. Only when sendOrReceive is 0 does it go on to ask
 * which numbers belong to member contacts.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.velnera.express.activity.contacts.ContactsListToPhoneActivity;

import java.util.List;

/**
 * 手机通讯录读完：显示列表；从会员通讯录进入时再查询哪些号码已是会员联系人。
 */
public class ContactsLoadHandler extends Handler {

	private final ContactsListToPhoneActivity activity;

	public ContactsLoadHandler(ContactsListToPhoneActivity activity) {
		// Bound to the main looper so the view updates below run on the UI thread, whichever
		// thread sends the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// The cast is unchecked: a non-list obj throws here, and wrong element types fail later,
		// when they are used.
		List<PhoneContactInfo> contacts = (List<PhoneContactInfo>) msg.obj;
		ContactsListToPhoneActivity.setPhoneContacts(activity, contacts);
		ContactsListToPhoneActivity.getProgressDialog(activity).dismiss();
		ContactsListToPhoneActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		PhoneContactsAdapter adapter = new PhoneContactsAdapter(activity, contacts);
		ContactsListToPhoneActivity.setPhoneAdapter(activity, adapter);
		ContactsListToPhoneActivity.getContactsListView(activity).setAdapter(adapter);
		if (ContactsListToPhoneActivity.getSendOrReceive(activity) == 0) {
			// numbersOf reduces the contacts to their numbers for the member query.
			ContactsListToPhoneActivity.invokeQueryMemberMatches(activity,
					ContactsListToPhoneActivity.getCurrentUserId(activity), MemberMatchHandler.numbersOf(contacts));
		}
	}
}
