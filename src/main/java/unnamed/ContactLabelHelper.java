/*
 * Keeps phone and address labels in a labels table of the app database, creating the table and
 * seeding five defaults when it is empty. Rows of type 0 are phone labels and rows of type 1 are
 * address labels; query builds LabelResult lists per type, ordered by local id. Inserts, updates
 * and deletes write LabelResult fields straight to the table, and a lookup by local id returns the
 * stored name.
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
 * 电话与地址标签的本地缓存（应用数据库的 labels 表），首次使用时写入默认标签。
 */
public class ContactLabelHelper {

	/** 默认标签：本地 id、类型、服务器标签 id、名称；联系人表单找不到标签时回落到 1 "住宅"。 */
	private static final Object[][] DEFAULT_LABELS = {
			{ 1, 0, "14186061385696256", "住宅" },
			{ 2, 0, "14186061385696257", "手机" },
			{ 3, 0, "14186061385696258", "公司" },
			{ 4, 1, "14186061385696259", "家" },
			{ 5, 1, "14186061385696260", "单位" },
	};

	private final SQLiteDatabase db;

	public ContactLabelHelper(Context context) {
		db = AppContext.getDatabase(context);
		db.execSQL("CREATE TABLE IF NOT EXISTS labels (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " userId TEXT, type INTEGER, tagId TEXT, tagName TEXT)");
		// Seeding runs only when the table has no rows at all, so if every label is deleted the
		// defaults come back on the next construction.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM labels", null);
		cursor.moveToFirst();
		if (cursor.getInt(0) == 0) {
			for (Object[] label : DEFAULT_LABELS) {
				ContentValues values = new ContentValues();
				// The defaults set id explicitly and leave userId null; labels inserted later get
				// ids above them from AUTOINCREMENT.
				values.put("id", (Integer) label[0]);
				values.put("type", (Integer) label[1]);
				values.put("tagId", (String) label[2]);
				values.put("tagName", (String) label[3]);
				db.insert("labels", null, values);
			}
		}
		cursor.close();
	}

	/**
	 * Maps a LabelResult to columns but leaves out id, so an insert takes a new id and an update
	 * keeps the row's id.
	 */
	private static ContentValues values(LabelResult label) {
		ContentValues values = new ContentValues();
		values.put("userId", label.getUserId());
		values.put("type", label.getType());
		values.put("tagId", label.getTagId());
		values.put("tagName", label.getTagName());
		return values;
	}

	/**
	 * Returns the new row id, or -1 when SQLite fails the insert.
	 */
	public long insertLabel(LabelResult label) {
		return db.insert("labels", null, values(label));
	}

	public void deleteLabel(int id) {
		db.delete("labels", "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * The id is the local row id as text; no row changes when it matches none.
	 */
	public void updateLabel(String id, LabelResult label) {
		db.update("labels", values(label), "id = ?", new String[] { id });
	}

	/** 本地 id 为 id 的标签名称，没有时为 null */
	public String getLabelName(String id) {
		Cursor cursor = db.rawQuery("SELECT tagName FROM labels WHERE id = ?", new String[] { id });
		String name = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return name;
	}

	/** 电话标签 */
	public List<LabelResult> getPersonalLabels() {
		return query(0);
	}

	/** 地址标签 */
	public List<LabelResult> getSharedLabels() {
		return query(1);
	}

	private List<LabelResult> query(int type) {
		List<LabelResult> labels = new ArrayList<LabelResult>();
		// Ordering by id puts the seeded defaults first, followed by added labels in the order
		// they were created.
		Cursor cursor = db.rawQuery("SELECT id, userId, tagId, tagName FROM labels WHERE type = ? ORDER BY id",
				new String[] { String.valueOf(type) });
		while (cursor.moveToNext()) {
			LabelResult label = new LabelResult();
			label.setId(cursor.getInt(0));
			label.setUserId(cursor.getString(1));
			label.setType(type);
			label.setTagId(cursor.getString(2));
			label.setTagName(cursor.getString(3));
			// Label name and tag name are both filled from the same tagName column.
			label.setLabelName(cursor.getString(3));
			labels.add(label);
		}
		cursor.close();
		return labels;
	}
}
