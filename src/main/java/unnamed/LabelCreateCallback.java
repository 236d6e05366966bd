/*
 * Callback for creating a label. It inserts the label locally under the host's user id, takes the
 * last entry of the host's label list, gives it the tagId from the response and refreshes that
 * entry.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.MemberContactsLabelListActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 服务器建好标签后，存入本地并加到列表，记下服务器给的标签 id。
 */
public class LabelCreateCallback extends ApiResponseHandler {

	private final MemberContactsLabelListActivity host;
	private final String labelName;

	public LabelCreateCallback(MemberContactsLabelListActivity host, Context context, boolean showDialog,
			String labelName) {
		super(context, showDialog);
		this.host = host;
		this.labelName = labelName;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		MemberContactsLabelListActivity.insertLabel(host, MemberContactsLabelListActivity.getUserId(host), labelName);
		List labels = MemberContactsLabelListActivity.getLabels(host);
		// The raw list entry is cast to LabelResult, and the tag id goes to whichever label
		// insertLabel leaves at the end of the list.
		LabelResult label = (LabelResult) labels.get(labels.size() - 1);
		label.setTagId(new JSONObject(data).getString("tagId"));
		MemberContactsLabelListActivity.refreshLabelUpdate(host, label);
	}
}
