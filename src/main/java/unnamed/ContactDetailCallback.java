/*
 * Callback that fills the contact details screen. Each part of the data object goes through its
 * MemberContactDetailsActivity parser into the matching setter, and refreshActivity redraws the
 * screen after all four are set.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人详情：{"contact":{…},"comm":[…],"addr":[…],"group":[…]}，解析后刷新页面。
 */
public class ContactDetailCallback extends ApiResponseHandler {

	private final MemberContactDetailsActivity host;

	public ContactDetailCallback(MemberContactDetailsActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		// getString throws if any of the four keys is missing. The screen is then left as it was
		// and the base class shows the parse-error toast.
		MemberContactDetailsActivity.setContact(host, MemberContactDetailsActivity.parseContact(json.getString("contact")));
		MemberContactDetailsActivity.setPhoneList(host, MemberContactDetailsActivity.parsePhones(json.getString("comm")));
		MemberContactDetailsActivity.setAddressList(host, MemberContactDetailsActivity.parseAddresses(json.getString("addr")));
		MemberContactDetailsActivity.setGroupList(host, MemberContactDetailsActivity.parseGroups(json.getString("group")));
		MemberContactDetailsActivity.refreshActivity(host);
	}
}
