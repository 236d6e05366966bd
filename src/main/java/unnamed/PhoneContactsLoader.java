package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.velnera.express.activity.contacts.ContactsListToPhoneActivity;

import java.util.List;

/**
 * 在后台线程读取手机通讯录，读完交给页面的 ContactsLoadHandler。
 */
public class PhoneContactsLoader implements Runnable {

	private final ContactsListToPhoneActivity activity;

	public PhoneContactsLoader(ContactsListToPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<PhoneContactInfo> contacts = PhoneContactsHelper.getContacts(activity);
		// Posted to the main thread, where the page sets its handler right after starting this thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Handler handler = ContactsListToPhoneActivity.getLoaderHandler(activity);
				handler.sendMessage(handler.obtainMessage(0, contacts));
			}
		});
	}
}
