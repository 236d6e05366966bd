/*
 * Callback for deleting a contact. On success it sends an ordered broadcast for the details screen
 * and a plain broadcast for the contacts list, then closes the form without a toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 联系人已删除：通知详情页关闭、通讯录重新载入，并关闭表单。
 */
public class ContactDeleteCallback extends ApiResponseHandler {

	private final AddMemberContactsActivity host;

	public ContactDeleteCallback(AddMemberContactsActivity host, Context context, boolean showDialog, String contactId) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) {
		// With a null permission, any receiver may get the ordered broadcast; receivers get it one
		// at a time in priority order.
		context.sendOrderedBroadcast(new Intent("delete.MemberContactDetailsActivity.now"), null);
		context.sendBroadcast(new Intent("update.contacts.list.info"));
		host.finish();
	}
}
