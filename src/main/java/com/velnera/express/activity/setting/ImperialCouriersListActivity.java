/*
 * Lists the member's saved couriers through ContactApi. showCouriers builds one row per model,
 * with name, mobile and company, through a SimpleAdapter. Tapping a row and tapping add both go
 * through openCourier, which passes the mode and the courier; the courier is null when adding. Any
 * return from that screen reloads the list, whatever its result.
 */
package com.velnera.express.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountHelper;
import unnamed.ContactApi;
import unnamed.CourierListCallback;
import unnamed.CourierModel;

/**
 * 我的快递员：会员收藏的快递员（姓名、手机号、快递公司）；点一行编辑，右上角添加。
 */
public class ImperialCouriersListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private List<CourierModel> couriers = new ArrayList<CourierModel>();

	/**
	 * The map keys match the "from" array below. Each key's value fills the view id at the same
	 * index in the "to" array.
	 */
	public static void showCouriers(ImperialCouriersListActivity activity, List<CourierModel> couriers) {
		activity.couriers = couriers;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (CourierModel courier : couriers) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", courier.getName());
			row.put("mobile", courier.getMobile());
			row.put("net", courier.getNetName());
			rows.add(row);
		}
		activity.listView.setAdapter(new SimpleAdapter(activity, rows, R.layout.courier_item,
				new String[] { "name", "mobile", "net" },
				new int[] { R.id.courier_name, R.id.courier_mobile, R.id.courier_net }));
	}

	private void loadCouriers() {
		ContactApi.getMemberCollectExpMemberList(new CourierListCallback(this, this, true),
				AccountHelper.getUserId(this));
	}

	private void openCourier(int mode, CourierModel courier) {
		// The same mode value is set both as the intent flags and as the request code.
		Intent intent = new Intent(this, AddImperialCourierActivity.class).setFlags(mode);
		// Null in add mode, so the extra then carries no courier.
		intent.putExtra("CourierModel", courier);
		startActivityForResultAnimated(this, intent, mode);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.select_list);
		listView = (ListView) findViewById(R.id.select_listview);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		setTitle("我的快递员");
		setRightText("添加");
		setRightLayoutVisibility(View.VISIBLE);
		loadCouriers();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads even on a cancelled return, not only after a save.
		loadCouriers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openCourier(AddImperialCourierActivity.editMode, couriers.get(position));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.top_bar_right:
			openCourier(AddImperialCourierActivity.addMode, null);
			break;
		}
	}
}
