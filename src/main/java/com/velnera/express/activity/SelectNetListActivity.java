/*
 * Loads the courier company list through ContactApi. showNets stores the models and shows their
 * names in the same order, and a tap returns the model at that position, then finishes.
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

import unnamed.ContactApi;
import unnamed.NetListCallback;
import unnamed.NetModel;
import unnamed.ResourceHelper;

/**
 * 选择快递公司：所选的 NetModel 以其类名为键返回。
 */
public class SelectNetListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final int REQUEST_CODE = ResourceHelper.generateId();

	private ListView listView;
	private List<NetModel> nets = new ArrayList<NetModel>();

	/**
	 * Replaces the backing list and the adapter together, so a click position always indexes the
	 * list that is on screen.
	 */
	public static void showNets(SelectNetListActivity activity, List<NetModel> nets) {
		activity.nets = nets;
		List<String> names = new ArrayList<String>();
		for (NetModel net : nets) {
			names.add(net.getName());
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
		setTitle("选择快递公司");
		ContactApi.loadNetList(this, new NetListCallback(this, this, true));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The key is the simple class name, so renaming NetModel changes the extra key that the
		// caller has to read.
		setResult(RESULT_OK, new Intent().putExtra(NetModel.class.getSimpleName(), nets.get(position)));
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
