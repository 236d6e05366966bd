/*
 * Adapter for the label list, inflating contact_label_item for each row. The name-and-edit panel
 * is sized to the full screen width and the delete button to rightViewWidth, so together they are
 * wider than the screen. The edit button hands the row's label to openEditDialog; the delete
 * button passes it with the current user id to syncLabelRemote.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.contacts.MemberContactsLabelListActivity;

import java.util.List;

/**
 * 标签列表的行：名称与编辑按钮，左滑后露出删除按钮。
 */
public class LabelAdapter extends BaseAdapter {

	private final Context context;
	private final MemberContactsLabelListActivity activity;
	private final List<LabelResult> labels;
	private final int rightViewWidth;

	public LabelAdapter(Context context, MemberContactsLabelListActivity activity, List<LabelResult> labels,
			int rightViewWidth) {
		this.context = context;
		this.activity = activity;
		this.labels = labels;
		this.rightViewWidth = rightViewWidth;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when a label is removed from the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.contact_label_item, parent, false);
		// Final so the two click listeners below capture this row's label rather than looking it
		// up again later.
		final LabelResult label = labels.get(position);
		// Uses the display width in pixels, e.g. 1080 on a 1080-pixel-wide screen, so this panel
		// alone fills the visible row.
		view.findViewById(R.id.contact_label_left).setLayoutParams(new LinearLayout.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
		view.findViewById(R.id.contact_label_delete_btn).setLayoutParams(new LinearLayout.LayoutParams(
				rightViewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
		((TextView) view.findViewById(R.id.contact_label_name)).setText(label.getLabelName());
		view.findViewById(R.id.contact_label_edit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MemberContactsLabelListActivity.openEditDialog(activity, label);
			}
		});
		view.findViewById(R.id.contact_label_delete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MemberContactsLabelListActivity.syncLabelRemote(activity,
						MemberContactsLabelListActivity.getUserId(activity), label);
			}
		});
		return view;
	}
}
