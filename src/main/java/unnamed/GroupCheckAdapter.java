/*
 * List adapter of tags with checkboxes, where the checked state lives in a map keyed by position.
 * The constructor fills any missing positions from the activity's selected groupIds and publishes
 * the map through the static getCheckedStates, so other code reads the choices of the latest
 * adapter. Positions already in the passed map keep their value, which lets a caller carry states
 * across rebuilds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.contacts.MemberContactsGroupListActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 带复选框的标签列表；选中状态按位置记录，传入的已选 groupId 初始为选中。
 */
public class GroupCheckAdapter extends BaseAdapter {

	/**
	 * Static, so it holds the map of the most recently built adapter.
	 */
	private static HashMap<Integer, Boolean> checkedStates;

	private final MemberContactsGroupListActivity activity;
	private final List<GroupItem> groups;

	public GroupCheckAdapter(MemberContactsGroupListActivity activity, List<GroupItem> groups,
			HashMap<Integer, Boolean> states) {
		this.activity = activity;
		this.groups = groups;
		checkedStates = states;
		// Raw list; contains compares each groupId with equals.
		List selected = MemberContactsGroupListActivity.getSelectedGroupIds(activity);
		for (int i = 0; i < groups.size(); i++) {
			if (!states.containsKey(i)) {
				// A null selection leaves every new position unchecked.
				states.put(i, selected != null && selected.contains(groups.get(i).getGroupId()));
			}
		}
	}

	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.contact_group_check_item, parent, false);
			holder = new GroupViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_group_check);
			holder.nameText = (TextView) convertView.findViewById(R.id.contact_group_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.nameText.setText(groups.get(position).getName());
		// The box is set from the map on every bind, so a recycled view shows the state of this
		// position and not its old one.
		holder.checkBox.setChecked(checkedStates.get(position));
		return convertView;
	}
}
