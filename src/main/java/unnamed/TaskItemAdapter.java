/*
 * List adapter for task log rows. It keeps no copy of the data: every call reads the host
 * activity's current item list, so a list set later by TaskDetailCallback shows up once the view
 * refreshes. Each row reuses the recycled view or inflates task_item, then fills the time and
 * content of its TaskItem.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

import java.util.List;

/**
 * 任务的记录：时间与内容。
 */
public class TaskItemAdapter extends BaseAdapter {

	private final CourierDetailsForOtherActivity activity;

	public TaskItemAdapter(CourierDetailsForOtherActivity activity) {
		this.activity = activity;
	}

	private List items() {
		List items = CourierDetailsForOtherActivity.getItemList(activity);
		// While the activity has no list set, a null list is treated as empty, so the adapter
		// reports zero rows instead of failing.
		return items != null ? items : java.util.Collections.emptyList();
	}

	@Override
	public int getCount() {
		return items().size();
	}

	@Override
	public Object getItem(int position) {
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they are not stable when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: CourierDetailsForOtherActivity.getInflater(activity).inflate(R.layout.task_item, parent, false);
		// The cast requires the activity's list to hold only TaskItem objects.
		TaskItem item = (TaskItem) getItem(position);
		((TextView) view.findViewById(R.id.task_item_time)).setText(item.getTime());
		((TextView) view.findViewById(R.id.task_item_content)).setText(item.getContent());
		return view;
	}
}
