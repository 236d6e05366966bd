/*
 * Shows the member's call tasks as one row each, with the title followed by the status text.
 * Results from the ContactApi query come in through showTasks. A receiver registered in initData
 * and removed in onDestroy reloads the list on the update action, even while the screen is not in
 * front. Tapping a row opens the detail screen with that task's status and id.
 */
package com.velnera.express.activity.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.ContactApi;
import unnamed.TaskListCallback;

/**
 * 我的快递员呼叫：会员的任务与其状态；点一行打开任务详情；收到 "call.courier.list.update" 时重新载入。
 */
public class CallCourierListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * JSON objects in display order. Fields are read with optString and optInt, so a missing title
	 * shows as empty and a missing status reads as 0.
	 */
	private List<JSONObject> tasks = new ArrayList<JSONObject>();
	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadTasks();
		}
	};

	public static void showTasks(CallCourierListActivity activity, List<JSONObject> tasks) {
		activity.tasks = tasks;
		List<String> rows = new ArrayList<String>();
		for (JSONObject task : tasks) {
			rows.add(task.optString("title") + "  " + statusText(task.optInt("status")));
		}
		activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
	}

	private static String statusText(int status) {
		// Example: 6 gives the awaiting-response text, 5 the cancelled text and 4 the rejected
		// text. Any other status, including 0, leaves only the title and two spaces.
		return status == 6 ? "待响应" : status == 5 ? "已取消" : status == 4 ? "被拒绝" : "";
	}

	private void loadTasks() {
		ContactApi.queryPersonalTask(new TaskListCallback(this, this, false), AccountHelper.getUserId(this));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.select_list);
		listView = (ListView) findViewById(R.id.select_listview);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		setTitle("我的呼叫");
		registerReceiver(updateReceiver, new IntentFilter("call.courier.list.update"));
		loadTasks();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the single registration in initData.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CourierDetailsForOtherActivity.class);
		// The detail screen receives the raw status number as "type", not the status text.
		intent.putExtra("type", tasks.get(position).optInt("status"));
		intent.putExtra("id", tasks.get(position).optString("taskId"));
		startActivityAnimated(this, intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.top_bar_back) {
			finish();
		}
	}
}
