/*
 * Walks down a region tree read from a CSV asset, one level at a time. Each pass scans the whole
 * file for rows whose parent matches the chosen region and whose level equals the current level. A
 * click either returns the result, once the current level has reached the finish level, or raises
 * the level, extends the name path and lists the clicked row's children. The level and the path
 * string are the state carried between passes.
 */
package com.velnera.express.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnera.express.R;

import unnamed.ResourceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 逐级选择地区：从 "parentId" 的下级（第 "addLevel" 级）开始，每选一项列出它的下级，
 * 选到第 "finishLevel" 级时以 "id"（long）和 "name"（各级名称）返回。地区数据见 assets/regions.csv。
 */
public class SelectAddrListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final int REQUEST_CODE = ResourceHelper.generateId();

	private ListView listView;
	private int level;
	private int finishLevel;
	/**
	 * Names chosen so far, joined by single spaces. It stays empty until the first pick.
	 */
	private String path = "";
	private final List<Long> regionIds = new ArrayList<Long>();
	private final List<String> regionNames = new ArrayList<String>();

	@Override
	protected void initView() {
		setContentView(R.layout.select_list);
		setTitle("选择地区");
		listView = (ListView) findViewById(R.id.select_listview);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		level = getIntent().getIntExtra("addLevel", 2);
		// Without a finishLevel extra, the first pick already finishes. With addLevel 2 and
		// finishLevel 5, it takes four picks, at levels 2, 3, 4 and 5.
		finishLevel = getIntent().getIntExtra("finishLevel", level);
		showChildren(getIntent().getLongExtra("parentId", 10L));
	}

	/** 列出某地区在当前级别的下级 */
	private void showChildren(long parentId) {
		regionIds.clear();
		regionNames.clear();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("regions.csv"), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// Columns are read as id, parent id, level and name. A non-numeric id, parent or
				// level column throws NumberFormatException.
				String[] fields = line.split(",");
				if (Long.parseLong(fields[1]) == parentId && Integer.parseInt(fields[2]) == level) {
					regionIds.add(Long.parseLong(fields[0]));
					regionNames.add(fields[3]);
				}
			}
			reader.close();
		} catch (IOException e) {
			// A read failure is rethrown unchecked, so the screen crashes instead of showing an
			// empty list.
			throw new IllegalStateException(e);
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, regionNames));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long regionId = regionIds.get(position);
		path = path + regionNames.get(position);
		// Example: with addLevel 2 and finishLevel 5, a pick at level 2 raises level to 3 and
		// lists that region's children. The pick at level 5 returns that row's id together with
		// all four names.
		if (level >= finishLevel) {
			setResult(Activity.RESULT_OK, new Intent().putExtra("id", regionId).putExtra("name", path));
			finish();
		} else {
			level++;
			path = path + " ";
			showChildren(regionId);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.top_bar_back) {
			finish();
		}
	}
}
