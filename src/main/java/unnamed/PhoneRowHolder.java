/*
 * Plain holder for one phone row of the contact form. It is read and written only through static
 * accessors that take the holder as their first argument. The constructor stores nothing, so every
 * field starts as null, or 0 for labelType, until its setter runs.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 联系人表单中一行电话的视图与标签：删除图标、标签文字、号码输入框，
 * 标签的本地 labelType、行 id 与服务器 tagId。
 */
public class PhoneRowHolder {

	private ImageView deleteView;
	private TextView labelView;
	private EditText numberEdit;
	private int labelType;
	private String id;
	/**
	 * Kept apart from id so that a row can carry a local identifier and a server tag identifier at
	 * the same time.
	 */
	private String tagId;

	public PhoneRowHolder(AddMemberContactsActivity activity, Object unused) {
	}

	/**
	 * The accessors are static, so callers always pass the holder explicitly; there are no
	 * instance getters.
	 */
	public static ImageView getDeleteView(PhoneRowHolder holder) {
		return holder.deleteView;
	}

	public static void setDeleteView(PhoneRowHolder holder, ImageView view) {
		holder.deleteView = view;
	}

	public static TextView getLabelView(PhoneRowHolder holder) {
		return holder.labelView;
	}

	public static void setLabelView(PhoneRowHolder holder, TextView view) {
		holder.labelView = view;
	}

	public static EditText getNumberEdit(PhoneRowHolder holder) {
		return holder.numberEdit;
	}

	public static void setNumberEdit(PhoneRowHolder holder, EditText edit) {
		holder.numberEdit = edit;
	}

	public static int getLabelType(PhoneRowHolder holder) {
		return holder.labelType;
	}

	public static void setLabelType(PhoneRowHolder holder, int labelType) {
		holder.labelType = labelType;
	}

	public static String getId(PhoneRowHolder holder) {
		return holder.id;
	}

	public static void setId(PhoneRowHolder holder, String id) {
		holder.id = id;
	}

	/** 标签的本地 id 作为行 id */
	public static void setId(PhoneRowHolder holder, int id) {
		holder.id = String.valueOf(id);
	}

	public static String getTagId(PhoneRowHolder holder) {
		return holder.tagId;
	}

	public static void setTagId(PhoneRowHolder holder, String tagId) {
		holder.tagId = tagId;
	}
}
