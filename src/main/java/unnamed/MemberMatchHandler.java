/*
 * Works in two steps with the phone contacts screen. numbersOf flattens every number of the given
 * contacts into one JSON array text for a request. onResult then marks each phone contact that
 * owns a returned number as a member, sets that match's contactId and redraws the list.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.ContactsListToPhoneActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 已是会员联系人的号码：[{"phone":…,"contactId":…}]；标记对应的手机联系人。
 */
public class MemberMatchHandler extends ApiResponseHandler {

	private final ContactsListToPhoneActivity host;

	public MemberMatchHandler(ContactsListToPhoneActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	/** 这些手机联系人的全部号码，JSON 数组 */
	static String numbersOf(List<PhoneContactInfo> contacts) {
		// Duplicates are kept: two contacts that share a number add it twice.
		JSONArray numbers = new JSONArray();
		for (PhoneContactInfo contact : contacts) {
			for (String number : contact.getPhoneNumbers()) {
				numbers.put(number);
			}
		}
		return numbers.toString();
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONArray matches = new JSONArray(data);
		for (PhoneContactInfo contact : ContactsListToPhoneActivity.getPhoneContacts(host)) {
			// Every contact is checked against every match, so if several matches hit one contact,
			// the last one's contactId wins.
			for (int i = 0; i < matches.length(); i++) {
				JSONObject match = matches.getJSONObject(i);
				if (contact.getPhoneNumbers().contains(match.getString("phone"))) {
					contact.setMember(true);
					contact.setId(match.getString("contactId"));
				}
			}
		}
		ContactsListToPhoneActivity.getPhoneAdapter(host).notifyDataSetChanged();
	}
}
