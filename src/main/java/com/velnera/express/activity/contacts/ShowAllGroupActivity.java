/*
 * Lists the user's tags and reloads them from ContactApi in every onResume, so changes made on
 * other screens appear on return. Tapping a tag opens EditContactGroupActivity with its id and
 * name. The right button first opens the member picker. A result code 1 from the picker opens the
 * same edit screen in new mode with the picked ids.
 */
package com.velnera.express.activity.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.ContactApi;
import unnamed.GroupItem;
import unnamed.GroupListCallback;

/**
 * 全部标签：点一个打开它的成员，右上角新建（先挑成员，再命名）；每次回到本页重新载入。
 */
public class ShowAllGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private List<GroupItem> groups = new ArrayList<GroupItem>();

	/**
	 * Sets the model list and the adapter together, so a tap position maps to the same group that
	 * is displayed.
	 */
	public static void showGroups(ShowAllGroupActivity activity, List<GroupItem> groups) {
		activity.groups = groups;
		List<String> names = new ArrayList<String>();
		for (GroupItem group : groups) {
			names.add(group.getName());
		}
		activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.select_list);
		listView = (ListView) findViewById(R.id.select_listview);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		setTitle("标签");
		setRightText("新建");
		setRightLayoutVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, which is why initData does
		// not load the list itself.
		ContactApi.getContactGroup(new GroupListCallback(this, this, false), AccountHelper.getUserId(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, EditContactGroupActivity.class);
		intent.putExtra("groupId", groups.get(position).getGroupId());
		intent.putExtra("groupName", groups.get(position).getName());
		startActivityAnimated(this, intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.top_bar_right:
			// Request code 0 is not checked on return. onActivityResult acts on result code 1
			// alone, which the picker sets from its confirm button.
			startActivityForResultAnimated(this, new Intent(this, AddContactsListToGroupActivity.class), 0);
			break;
		}
	}

	/** 挑好的成员（结果码 1）交给新建标签页。 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving the picker with back sets no result, so data is null and nothing opens. An empty
		// id list still opens the new-tag screen.
		if (resultCode == 1 && data != null) {
			Intent intent = new Intent(this, EditContactGroupActivity.class);
			intent.putExtra("new", true);
			intent.putStringArrayListExtra("contactIdList", data.getStringArrayListExtra("contactIdList"));
			startActivityAnimated(this, intent);
		}
	}
}
