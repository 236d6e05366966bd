/*
 * Callback that loads an existing contact into the edit form. It parses the contact, phones,
 * addresses and groups from one data object with MemberContactDetailsActivity's parsers and stores
 * each on the form as an original value. Only after all four setters have run does it call
 * invokePopulateEditForm.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;
import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 编辑联系人时载入它的详情（同 getContactMsg 的格式），作为原始数据填入表单。
 */
public class ContactCreateCallback extends ApiResponseHandler {

	private final AddMemberContactsActivity host;

	public ContactCreateCallback(AddMemberContactsActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		List<ContactPhone> phones = MemberContactDetailsActivity.parsePhones(json.getString("comm"));
		JSONArray comm = json.getJSONArray("comm");
		// Tag ids are copied by position: phone i takes the tagId of comm element i. This requires
		// parsePhones to return one entry per comm element in the same order. A missing tagId
		// gives an empty string.
		for (int i = 0; i < phones.size(); i++) {
			phones.get(i).setTagId(comm.getJSONObject(i).optString("tagId"));
		}
		AddMemberContactsActivity.setOriginalContact(host, MemberContactDetailsActivity.parseContact(json.getString("contact")));
		AddMemberContactsActivity.setOriginalPhones(host, phones);
		AddMemberContactsActivity.setOriginalAddresses(host, MemberContactDetailsActivity.parseAddresses(json.getString("addr")));
		AddMemberContactsActivity.setOriginalGroups(host, MemberContactDetailsActivity.parseGroups(json.getString("group")));
		// Runs last so the form fills from all four original values together.
		AddMemberContactsActivity.invokePopulateEditForm(host);
	}
}
