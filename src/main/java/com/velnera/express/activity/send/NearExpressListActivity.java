/*
 * Lists stations near the sender for an appointment. initSendInfo reads the SendExpressInfo from
 * the "sendExpInfo" extra, stamps it with the cached location and creates the empty station list;
 * loadNearExpress then sends it to queryNearbyMembersByAppoint. parseExpressList turns a JSON
 * array into ExpressStation objects appended to that list. Static accessors let code holding the
 * instance run the parse, read the list and send info, and install or read the adapter.
 */
package com.velnera.express.activity.send;

import android.content.Context;
import android.view.View;

import com.velnera.express.activity.BaseActivity;
import com.velnera.express.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppActivityManager;
import unnamed.ContactApi;
import unnamed.ExpressStation;
import unnamed.JsonWrapper;
import unnamed.LocationCache;
import unnamed.NearExpressAdapter;
import unnamed.NearExpressCallback;
import unnamed.NearExpressItemClickListener;
import unnamed.PhoneValidator;
import unnamed.SendExpressInfo;

/**
 * 附近驿站列表
 */
public class NearExpressListActivity extends BaseActivity {
	//附近驿站
	private List<ExpressStation> expressList;
	private RefreshListView listView;
	// 适配器
	private NearExpressAdapter adapter;
	//寄件信息
	private SendExpressInfo sendInfo;

	@Override
	protected void initData() {

		// The activity registers itself with AppActivityManager before any request is made.
		AppActivityManager.getInstance().addActivity(this);

		setTitle("预约站点");

		// initSendInfo must run before loadNearExpress, which sends sendInfo; the list that
		// parsing appends to is also created there.
		this.initSendInfo();

		this.loadNearExpress();

	}

	// 初始化寄件信息
	private void initSendInfo() {
		sendInfo = (SendExpressInfo) getIntent().getSerializableExtra(
				"sendExpInfo");
		// Copies the cached coordinates at this moment; later changes to LocationCache do not
		// reach sendInfo.
		sendInfo.setLongitude(LocationCache.longitude);
		sendInfo.setLatitude(LocationCache.latitude);
		this.expressList = new ArrayList<ExpressStation>();
	}

	@Override
	protected void initView() {
		setContentView(2130903085);

		listView = (RefreshListView) findViewById(2131230925);
		listView.setOnItemClickListener(new NearExpressItemClickListener(this));

	}

	// 加载附近的 驿站
	private void loadNearExpress() {
		ContactApi.queryNearbyMembersByAppoint(new NearExpressCallback(this, this, true), sendInfo);
	}

	/**
	 * 解析集合的数据
	 * 
	 * @param json
	 */
	private void parseExpressList(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		// Each element is read with optString and parsed again by JsonWrapper; an empty array adds
		// nothing.
		for (int i = 0; i < jsonArray.length(); i++) {
			JsonWrapper objects = new JsonWrapper(
					jsonArray.optString(i));
			ExpressStation bean = new ExpressStation();
			bean.setNetName(objects.getString("netName"));
			bean.setCompName(objects.getString("compName"));
			// The raw distance is divided by 1000 before being passed with 2 to
			// PhoneValidator.round; for example, 1234 becomes 1.234 first, and the result is
			// stored as a string.
			bean.setDistance(""
					+ PhoneValidator.round(
							objects.getDouble("distance") / 1000, 2));
			bean.setCompId(objects.getLong("compId"));
			bean.setLats(objects.getDouble("lats"));
			bean.setLngs(objects.getDouble("lngs"));
			bean.setNetId(objects.getLong("netId"));
			bean.setNetImage(objects.getString("netImage"));
			bean.setCompPhone(objects.getString("compPhone"));
			bean.setNetPhone(objects.getString("netPhone"));
			bean.setCooperationLogo(objects.getInt("cooperationLogo"));
			bean.setResponsible(objects.getString("responsible"));
			bean.setResponsibleTelephone(objects.getString("responsibleTelephone"));
			// Entries are appended and the list is never cleared here, so a second parse adds its
			// entries after the first one's.
			expressList.add(bean);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// Only this id closes the page; other ids get only BaseActivity's handling.
		case 2131230969:
			this.finish();
			break;
		}
	}
	
	public static Context getNearContext(NearExpressListActivity activity) {
		return activity.context;
	}

	/**
	 * Passes any JSONException from the parse on to the caller.
	 */
	public static void parseExpressListFor(NearExpressListActivity activity, String json) throws JSONException {
		activity.parseExpressList(json);
	}
	
	public static List getExpressList(NearExpressListActivity activity) {
		return activity.expressList;
	}

	public static RefreshListView getListView(NearExpressListActivity activity) {
		return activity.listView;
	}

	public static NearExpressAdapter setAdapter(NearExpressListActivity activity, NearExpressAdapter adapter) {
		return activity.adapter = adapter;
	}

	public static NearExpressAdapter getAdapter(NearExpressListActivity activity) {
		return activity.adapter;
	}

	public static SendExpressInfo getSendInfo(NearExpressListActivity activity) {
		return activity.sendInfo;
	}

	/**
	 * Returns the same context field as getNearContext.
	 */
	public static Context getRequestContext(NearExpressListActivity activity) {
		return activity.context;
	}
}
