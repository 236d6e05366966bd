/*
 * Connects the letter index bar to the contacts screen: every touched letter is passed unchanged
 * to invokeScrollToLetter, which acts on it.
 */
package unnamed;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;
import com.velnera.express.widget.LetterListView;

/**
 * 触到索引中的字母：提示该字母并滚到它的第一个联系人。
 */
public class LetterTouchListener implements LetterListView.OnTouchingLetterChangedListener {

	private final ContactsListToMemberActivity activity;

	public LetterTouchListener(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		ContactsListToMemberActivity.invokeScrollToLetter(activity, letter);
	}
}
