/*
 * Grid adapter that shows each contact of a tag, followed by two fixed tiles for add and delete.
 * Positions below contacts.size() map to contacts, the next position is the add tile and the last
 * is the delete tile. The delete badge on contact tiles follows deleteMode.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnera.express.R;

import java.util.List;

/**
 * 标签成员的格子：成员、"添加"格、"删除"格；删除模式下成员带删除标记。
 */
public class ContactGroupAdapter extends BaseAdapter {

	private final Context context;
	private final List<ContactModel> contacts;
	private final AvatarLoader avatarLoader;
	private boolean deleteMode;

	public ContactGroupAdapter(Context context, List<ContactModel> contacts, boolean deleteMode) {
		this.context = context;
		this.contacts = contacts;
		this.deleteMode = deleteMode;
		// The loader shows the default portrait both while an avatar loads and when loading fails.
		avatarLoader = AvatarLoader.getInstance(context);
		avatarLoader.setLoadingImage(R.drawable.default_portrait);
		avatarLoader.setErrorImage(R.drawable.default_portrait);
	}

	/**
	 * This does not notify the view, so the badge changes only when the grid next asks for its
	 * views.
	 */
	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	@Override
	public int getCount() {
		// Two extra cells hold the tiles: with 3 contacts the count is 5, and positions 3 and 4
		// are add and delete.
		return contacts.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// Tile positions have no item and return null.
		return position < contacts.size() ? contacts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.contact_group_item, parent, false);
		ImageView avatar = (ImageView) view.findViewById(R.id.contact_group_item_avatar);
		TextView name = (TextView) view.findViewById(R.id.contact_group_item_name);
		if (position < contacts.size()) {
			avatarLoader.displayImage(avatar, contacts.get(position).getAvatarUrl());
			name.setText(contacts.get(position).getName());
			view.findViewById(R.id.contact_group_item_delete).setVisibility(deleteMode ? View.VISIBLE : View.GONE);
		} else {
			// position == size is the add tile; the only other position past the contacts is size
			// + 1, the delete tile.
			avatar.setImageResource(position == contacts.size() ? R.drawable.tile_add : R.drawable.row_delete);
			name.setText(position == contacts.size() ? "添加" : "删除");
		}
		return view;
	}
}
