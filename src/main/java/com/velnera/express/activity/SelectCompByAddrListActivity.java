/*
 * Requests the branches of one company in one district through ContactApi. compType picks the
 * branch type, so a subclass switches both the list and the title by overriding it. showComps
 * takes the loaded models and fills the list, and a tap returns the model at that position.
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

import unnamed.CompListCallback;
import unnamed.CompanyModel;
import unnamed.ContactApi;
import unnamed.ResourceHelper;

/**
 * 选择站点：快递公司 "netId" 在区县 "addressId" 的站点，所选的以 "CompModel" 返回。
 */
public class SelectCompByAddrListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final int REQUEST_CODE = ResourceHelper.generateId();

	private ListView listView;
	private List<CompanyModel> comps = new ArrayList<CompanyModel>();

	/**
	 * Stores the models and builds the names in the same order, so row n in the list view maps to
	 * comps.get(n).
	 */
	public static void showComps(SelectCompByAddrListActivity activity, List<CompanyModel> comps) {
		activity.comps = comps;
		List<String> names = new ArrayList<String>();
		for (CompanyModel comp : comps) {
			names.add(comp.getName());
		}
		activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
	}

	/** 网点类型：1 站点，2 营业分部 */
	protected String compType() {
		return "1";
	}

	@Override
	protected void initView() {
		setContentView(R.layout.select_list);
		listView = (ListView) findViewById(R.id.select_listview);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// compType decides both the title and the query type, so an override returning "2" gets
		// the division title and the division query.
		setTitle("1".equals(compType()) ? "选择站点" : "选择营业分部");
		ContactApi.getPromptCompForMobile(new CompListCallback(this, this, true),
				getIntent().getStringExtra("netId"), compType(), getIntent().getStringExtra("addressId"), "");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("CompModel", comps.get(position)));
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
