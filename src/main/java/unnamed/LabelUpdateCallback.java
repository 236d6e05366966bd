/*
 * Callback that removes the given label from the list screen once the server confirms. Its fields
 * are protected so subclasses can use them.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.MemberContactsLabelListActivity;

/**
 * 服务器删除标签后，从本地与列表中移除。
 */
public class LabelUpdateCallback extends ApiResponseHandler {

	protected final MemberContactsLabelListActivity host;
	protected final LabelResult label;

	public LabelUpdateCallback(MemberContactsLabelListActivity host, Context context, boolean showDialog,
			LabelResult label) {
		super(context, showDialog);
		this.host = host;
		this.label = label;
	}

	@Override
	protected void onResult(String data) {
		// No part of the data is read; only the success flag checked in the base class matters.
		MemberContactsLabelListActivity.removeLabel(host, label);
	}
}
