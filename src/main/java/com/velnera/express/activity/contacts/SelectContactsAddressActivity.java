/*
 * Gets a region from SelectAddrListActivity, going from the level-2 children of region 10 down to
 * level 5, plus a free-text street, and returns both on confirm. regionId stays null until a
 * region result comes back. While it is null, confirm is refused with a toast.
 */
package com.velnera.express.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.activity.SelectAddrListActivity;

import unnamed.ToastHelper;

/**
 * 选择地址：经 SelectAddrListActivity 选定地区，再填写街道；以 "id"、"address"、"streetName"
 * 返回，结果码为调用方给的 "openType"。
 */
public class SelectContactsAddressActivity extends BaseActivity {

	private TextView regionText;
	private EditText streetEdit;
	/**
	 * Kept as a String, converted with String.valueOf from the long the region screen returns. The
	 * "id" extra sent back from here is therefore a String, not a long.
	 */
	private String regionId;

	@Override
	protected void initView() {
		setContentView(R.layout.select_contacts_address);
		regionText = (TextView) findViewById(R.id.select_address_region);
		streetEdit = (EditText) findViewById(R.id.select_address_street);
		regionText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setTitle("选择地址");
		setRightText("确定");
		setRightLayoutVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SelectAddrListActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// A missing id extra becomes "0". That still counts as chosen, because only null
			// blocks confirm.
			regionId = String.valueOf(data.getLongExtra("id", 0));
			regionText.setText(data.getStringExtra("name"));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.select_address_region:
			Intent regionIntent = new Intent(this, SelectAddrListActivity.class);
			regionIntent.putExtra("parentId", 10L);
			regionIntent.putExtra("addLevel", 2);
			regionIntent.putExtra("finishLevel", 5);
			startActivityForResultAnimated(this, regionIntent, SelectAddrListActivity.REQUEST_CODE);
			break;
		case R.id.top_bar_right:
			if (regionId == null) {
				ToastHelper.show(context, "请先选择所在地区");
				break;
			}
			Intent result = new Intent();
			result.putExtra("id", regionId);
			// The address is the space-joined region path shown in regionText.
			result.putExtra("address", regionText.getText().toString());
			result.putExtra("streetName", streetEdit.getText().toString().trim());
			// Without an openType extra, the result code is RESULT_OK.
			setResult(getIntent().getIntExtra("openType", RESULT_OK), result);
			finish();
			break;
		}
	}
}
