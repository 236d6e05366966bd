/*
 * Picking a label records its index, returns that LabelResult to the calling activity as the
 * "label" extra with RESULT_OK, and closes the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnera.express.activity.contacts.MemberContactsLabelListActivity;

/**
 * 点选一个标签：以 "label" 交回调用的页面。
 */
public class LabelItemClickListener implements AdapterView.OnItemClickListener {

	private final MemberContactsLabelListActivity activity;

	public LabelItemClickListener(MemberContactsLabelListActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MemberContactsLabelListActivity.setSelectedIndex(activity, position);
		LabelResult label = (LabelResult) MemberContactsLabelListActivity.getLabels(activity).get(position);
		// Works as an extra only because LabelResult implements Serializable.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("label", label));
		activity.finish();
	}
}
