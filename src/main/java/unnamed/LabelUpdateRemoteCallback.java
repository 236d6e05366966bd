/*
 * Reuses its parent's fields but replaces onResult without calling super, so a successful rename
 * refreshes the label instead of removing it.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.MemberContactsLabelListActivity;

/**
 * 服务器改好标签名后，更新本地并刷新列表。
 */
public class LabelUpdateRemoteCallback extends LabelUpdateCallback {

	public LabelUpdateRemoteCallback(MemberContactsLabelListActivity host, Context context, boolean showDialog,
			LabelResult label) {
		super(host, context, showDialog, label);
	}

	@Override
	protected void onResult(String data) {
		MemberContactsLabelListActivity.refreshLabelUpdate(host, label);
	}
}
