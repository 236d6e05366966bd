/*
 * Local SQLite cache of member contacts in a contacts table, which the constructor creates in the
 * app database if it is absent. replaceContacts deletes every row of a member and then re-inserts
 * the given list through saveContacts, which upserts each row by id. getContact and getMembers
 * both read through one query helper that returns rows ordered by name.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnera.express.service.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员联系人的本地缓存（应用数据库的 contacts 表），内容同服务器所列。
 */
public class UpdateHelper {

	private final SQLiteDatabase db;

	public UpdateHelper(Context context) {
		db = AppContext.getDatabase(context);
		// Runs on every construction. IF NOT EXISTS makes this a no-op when the table is already
		// there, so existing rows survive.
		db.execSQL("CREATE TABLE IF NOT EXISTS contacts (id TEXT PRIMARY KEY, memberId TEXT, name TEXT,"
				+ " avatarUrl TEXT, memberType INTEGER, phone TEXT)");
	}

	/** 存入（或更新）会员的这些联系人 */
	public void saveContacts(String memberId, List<ContactModel> contacts) {
		for (ContactModel contact : contacts) {
			ContentValues values = new ContentValues();
			values.put("id", contact.getId());
			values.put("memberId", memberId);
			values.put("name", contact.getName());
			values.put("avatarUrl", contact.getAvatarUrl());
			values.put("memberType", contact.getMemberType());
			values.put("phone", contact.getPhone());
			// CONFLICT_REPLACE turns the insert into an upsert on the id primary key. A contact
			// already stored, even under another memberId, is overwritten and now belongs to this
			// member.
			db.insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/** 以服务器所列替换会员的全部联系人 */
	public void replaceContacts(String memberId, List<ContactModel> contacts) {
		// Deleting first drops contacts the server no longer lists. saveContacts then writes the
		// current ones.
		db.delete("contacts", "memberId = ?", new String[] { memberId });
		saveContacts(memberId, contacts);
	}

	/** id 为 id 的联系人，没有时为 null */
	public ContactModel getContact(String id) {
		// id is the primary key, so at most one row can match.
		List<ContactModel> found = query("id = ?", id);
		return found.isEmpty() ? null : found.get(0);
	}

	/** 会员的全部联系人 */
	public List<ContactModel> getMembers(String memberId) {
		// A null member id returns an empty list without touching the database.
		return memberId == null ? new ArrayList<ContactModel>() : query("memberId = ?", memberId);
	}

	private List<ContactModel> query(String where, String arg) {
		List<ContactModel> contacts = new ArrayList<ContactModel>();
		// memberId is not selected, so contacts read back carry no member id. The name column sets
		// the order.
		Cursor cursor = db.query("contacts", new String[] { "id", "name", "avatarUrl", "memberType", "phone" }, where,
				new String[] { arg }, null, null, "name");
		while (cursor.moveToNext()) {
			ContactModel contact = new ContactModel();
			contact.setId(cursor.getString(0));
			contact.setName(cursor.getString(1));
			contact.setAvatarUrl(cursor.getString(2));
			contact.setMemberType(cursor.getInt(3));
			contact.setPhone(cursor.getString(4));
			contacts.add(contact);
		}
		cursor.close();
		return contacts;
	}
}
