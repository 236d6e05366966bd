/*
 * Passes the member's courier-call tasks to CallCourierListActivity.showTasks as raw JSONObjects,
 * unchanged and in response order, leaving field reading to the host.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.send.CallCourierListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员的快递员呼叫（任务）：[{"taskId":…,"status":…,"title":…}]。
 */
public class TaskListCallback extends ApiResponseHandler {

	private final CallCourierListActivity host;

	public TaskListCallback(CallCourierListActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONArray array = new JSONArray(data);
		List<JSONObject> tasks = new ArrayList<JSONObject>();
		// getJSONObject throws if any element is not an object, so showTasks is skipped; an empty
		// array gives an empty list.
		for (int i = 0; i < array.length(); i++) {
			tasks.add(array.getJSONObject(i));
		}
		CallCourierListActivity.showTasks(host, tasks);
	}
}
