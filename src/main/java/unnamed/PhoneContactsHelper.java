/*
 * Reads device contacts through ContactsContract. getContacts walks the phone-number rows sorted
 * by display name and groups them by contact id into PhoneContactInfo objects. getAddresses lists
 * the formatted postal addresses of one contact id. A null cursor gives an empty list.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过系统的 ContactsContract 读取手机通讯录：联系人与号码、通信地址。
 */
public class PhoneContactsHelper {

	/** 有号码的联系人，按姓名排序 */
	public static List<PhoneContactInfo> getContacts(Context context) {
		// LinkedHashMap keeps first-seen order, so the sorted-by-name order of the query survives
		// the grouping.
		Map<String, PhoneContactInfo> contacts = new LinkedHashMap<String, PhoneContactInfo>();
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is CONTACT_ID, 1 is DISPLAY_NAME and 2 is NUMBER, following the
				// projection order.
				PhoneContactInfo contact = contacts.get(cursor.getString(0));
				if (contact == null) {
					contact = new PhoneContactInfo();
					contact.setId(cursor.getString(0));
					contact.setName(cursor.getString(1));
					contact.setPhoneNumbers(new ArrayList<String>());
					contacts.put(contact.getId(), contact);
				}
				// Spaces and hyphens are stripped, so "12 34-56" is stored as "123456".
				contact.getPhoneNumbers().add(cursor.getString(2).replaceAll("[ -]", ""));
			}
			cursor.close();
		}
		return new ArrayList<PhoneContactInfo>(contacts.values());
	}

	/** 联系人的通信地址 */
	public static List<PhoneContactAddress> getAddresses(Context context, String contactId) {
		List<PhoneContactAddress> addresses = new ArrayList<PhoneContactAddress>();
		Cursor cursor = context.getContentResolver().query(StructuredPostal.CONTENT_URI,
				new String[] { StructuredPostal.FORMATTED_ADDRESS }, StructuredPostal.CONTACT_ID + " = ?",
				new String[] { contactId }, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				addresses.add(new PhoneContactAddress(cursor.getString(0)));
			}
			cursor.close();
		}
		return addresses;
	}
}
