/*
 * Local cache of tags in the contact_groups table, created on first use. saveGroups wipes the
 * table and refills it from a server list, insertGroup writes the local row id back into the item,
 * and getGroups reads items back in insertion order.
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
 * 会员分组的本地缓存（应用数据库的 contact_groups 表）。
 */
public class GroupRepository {

	private final SQLiteDatabase db;

	public GroupRepository(Context context) {
		db = AppContext.getDatabase(context);
		db.execSQL("CREATE TABLE IF NOT EXISTS contact_groups (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " groupId TEXT, name TEXT)");
	}

	/** 以服务器的列表替换缓存 */
	public void saveGroups(List<GroupItem> groups) {
		// Deleting every row first makes the cache a copy of the given list; an empty list leaves
		// the table empty.
		db.delete("contact_groups", null, null);
		for (GroupItem group : groups) {
			insertGroup(group);
		}
	}

	public void insertGroup(GroupItem group) {
		ContentValues values = new ContentValues();
		values.put("groupId", group.getGroupId());
		values.put("name", group.getName());
		// insert returns -1 on failure, and that value is then stored as the id; the cast narrows
		// the long row id to an int.
		group.setId((int) db.insert("contact_groups", null, values));
	}

	public void deleteGroup(String groupId) {
		// Matches by server groupId, so every row with that id is removed.
		db.delete("contact_groups", "groupId = ?", new String[] { groupId });
	}

	public List<GroupItem> getGroups() {
		List<GroupItem> groups = new ArrayList<GroupItem>();
		// AUTOINCREMENT ids rise with each insert, so ordering by id gives insertion order.
		Cursor cursor = db.rawQuery("SELECT id, groupId, name FROM contact_groups ORDER BY id", null);
		while (cursor.moveToNext()) {
			GroupItem group = new GroupItem();
			group.setId(cursor.getInt(0));
			group.setGroupId(cursor.getString(1));
			group.setName(cursor.getString(2));
			groups.add(group);
		}
		cursor.close();
		return groups;
	}
}
