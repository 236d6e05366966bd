/*
 * Callback that turns a contact's addresses into a selection dialog. It parses the data text with
 * MemberContactDetailsActivity.parseAddresses and hands the result, with the contact it was built
 * for, to the member list screen.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.ContactsListToMemberActivity;
import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

import org.json.JSONException;

/**
 * 联系人的地址（同 getContactMsg 的 addr 格式）：列在选择对话框中。
 */
public class AddressInfoHandler extends ApiResponseHandler {

	private final ContactsListToMemberActivity host;
	/**
	 * Fixed at construction; the response is not checked against it, so it marks which contact the
	 * dialog is about.
	 */
	private final ContactModel contact;

	public AddressInfoHandler(ContactsListToMemberActivity host, Context context, boolean showDialog, ContactModel contact) {
		super(context, showDialog);
		this.host = host;
		this.contact = contact;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		// If parsing throws JSONException, the base class shows the parse-error toast and no
		// dialog opens.
		ContactsListToMemberActivity.invokeShowSelectionDialog(host, contact, MemberContactDetailsActivity.parseAddresses(data));
	}
}
