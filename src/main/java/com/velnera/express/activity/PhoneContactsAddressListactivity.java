/*
 * Shows one row per address string that PhoneContactsHelper returns for the given contact and
 * returns the tapped row's string. The back button finishes with no result set.
 */
package com.velnera.express.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnera.express.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhoneContactAddress;
import unnamed.PhoneContactsHelper;

/**
 * 手机联系人 "contactsId" 的通信地址；所选的以 "address" 返回。
 */
public class PhoneContactsAddressListactivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * Holds the row strings in adapter order, so a click position indexes straight into this list.
	 */
	private final List<String> addresses = new ArrayList<String>();

	@Override
	protected void initView() {
		setContentView(R.layout.select_list);
		listView = (ListView) findViewById(R.id.select_listview);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		setTitle("选择地址");
		for (PhoneContactAddress address : PhoneContactsHelper.getAddresses(this, getIntent().getStringExtra("contactsId"))) {
			addresses.add(address.getAddress());
		}
		// The adapter wraps this same list, which is filled completely before the adapter is set.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, addresses));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("address", addresses.get(position)));
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.top_bar_back) {
			finish();
		}
	}
}
