/*
 * A Runnable that sets the contact page's letter overlay to INVISIBLE when run. INVISIBLE hides
 * the overlay but keeps its layout space, so nothing around it moves.
 */
package unnamed;

import android.view.View;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;

/**
 * 隐藏字母提示。
 */
public class OverlayHideTask implements Runnable {

	private final ContactsListToMemberActivity activity;

	public OverlayHideTask(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ContactsListToMemberActivity.getLetterOverlay(activity).setVisibility(View.INVISIBLE);
	}
}
