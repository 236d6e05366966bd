/*
 * Callback for a tag's members. parse turns each array element into a ContactModel with its
 * defaultPhone, and the contacts are saved to the cache under userId. Their ids then go to the
 * edit screen, which is populated before the original count is recorded. parse is also used by
 * MemberListHandler.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.EditContactGroupActivity;
import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签的成员：存入联系人缓存，再显示在编辑页。
 */
public class MemberLoadCallback extends ApiResponseHandler {

	private final EditContactGroupActivity host;
	private final String userId;

	public MemberLoadCallback(EditContactGroupActivity host, Context context, boolean showDialog, String userId) {
		super(context, showDialog);
		this.host = host;
		this.userId = userId;
	}

	/** 服务器的联系人列表 */
	static List<ContactModel> parse(String data) throws JSONException {
		JSONArray array = new JSONArray(data);
		List<ContactModel> contacts = new ArrayList<ContactModel>();
		for (int i = 0; i < array.length(); i++) {
			// Each element is read twice: once as text for parseContact and once as an object for
			// the phone.
			ContactModel contact = MemberContactDetailsActivity.parseContact(array.getString(i));
			contact.setPhone(array.getJSONObject(i).optString("defaultPhone"));
			contacts.add(contact);
		}
		return contacts;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		List<ContactModel> contacts = parse(data);
		EditContactGroupActivity.getContactManager(host).saveContacts(userId, contacts);
		ArrayList<String> ids = new ArrayList<String>();
		for (ContactModel contact : contacts) {
			ids.add(contact.getId());
		}
		EditContactGroupActivity.setContactIds(host, ids);
		EditContactGroupActivity.invokePopulateContacts(host);
		// The count comes from the id list, so it equals the number of array elements; three
		// members give 3.
		EditContactGroupActivity.setOriginalCount(host, ids.size());
	}
}
