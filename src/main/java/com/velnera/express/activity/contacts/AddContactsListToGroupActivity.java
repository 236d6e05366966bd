/*
 * Lets the user tick contacts for a tag. initView sets up a multiple-choice list, and initData
 * fills it from the logged-in user's cached members, ticking those whose ids came in the launching
 * intent. The right top-bar button then returns the ids of the ticked rows. Each loop uses the
 * same index i for a list row and for the contacts list, so row order and list order must stay the
 * same.
 */
package com.velnera.express.activity.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.ContactModel;
import unnamed.UpdateHelper;

/**
 * 为标签挑选成员：缓存中的联系人，"contactIdList" 中的（已是成员）已勾选；确定后以结果码 1
 * 返回所有勾选的成员的 "contactIdList"，标签页以它换掉原来的成员。
 */
public class AddContactsListToGroupActivity extends BaseActivity {

	private ListView listView;
	/**
	 * Kept after initData so onClick can map each checked row position back to a contact id.
	 */
	private List<ContactModel> contacts;

	@Override
	protected void initView() {
		setContentView(R.layout.select_list);
		listView = (ListView) findViewById(R.id.select_listview);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	@Override
	protected void initData() {
		setTitle("选择成员");
		setRightText("确定");
		setRightLayoutVisibility(View.VISIBLE);
		// Names are added in the same order as the contacts, so adapter position i shows
		// contacts.get(i).
		contacts = new UpdateHelper(this).getMembers(AccountHelper.getUserId(this));
		List<String> names = new ArrayList<String>();
		for (ContactModel contact : contacts) {
			names.add(contact.getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		ArrayList<String> selected = getIntent().getStringArrayListExtra("contactIdList");
		for (int i = 0; i < contacts.size(); i++) {
			// If the caller sent no extra, selected is null and every row starts unticked.
			listView.setItemChecked(i, selected != null && selected.contains(contacts.get(i).getId()));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.top_bar_right:
			ArrayList<String> ids = new ArrayList<String>();
			for (int i = 0; i < contacts.size(); i++) {
				if (listView.isItemChecked(i)) {
					ids.add(contacts.get(i).getId());
				}
			}
			// The result code is 1, not RESULT_OK. The back button finishes without calling
			// setResult, so the caller then gets RESULT_CANCELED.
			setResult(1, new Intent().putStringArrayListExtra("contactIdList", ids));
			finish();
			break;
		}
	}
}
