/*
 * Copies a courier-task detail response into the CourierDetailsForOtherActivity host. It stores
 * the top-level fields, a CompanyModel built from the nested station object, and a list of
 * TaskItem records. Only after all of these are stored does it ask the host to refresh its views.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情：标题、件数重量、原因、取件时间与截止时间、站点和记录，然后刷新页面。
 */
public class TaskDetailCallback extends ApiResponseHandler {

	private final CourierDetailsForOtherActivity host;

	public TaskDetailCallback(CourierDetailsForOtherActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		// optString and optBoolean turn absent keys into "" and false, so none of these fields can
		// fail; endTime reaches the countdown setter as raw text.
		CourierDetailsForOtherActivity.setOrderId(host, json.optString("taskId"));
		CourierDetailsForOtherActivity.setTitleText(host, json.optString("title"));
		CourierDetailsForOtherActivity.setPackageCount(host, json.optString("count"));
		CourierDetailsForOtherActivity.setWeight(host, json.optString("weight"));
		CourierDetailsForOtherActivity.setReasonRaw(host, json.optString("reason"));
		CourierDetailsForOtherActivity.setPendingText(host, json.optString("pendingText"));
		CourierDetailsForOtherActivity.setImageUrl(host, json.optString("imageUrl"));
		CourierDetailsForOtherActivity.setPickupTime(host, json.optString("pickupTime"));
		CourierDetailsForOtherActivity.setCountdownMillisText(host, json.optString("endTime"));
		CourierDetailsForOtherActivity.setCanRepublish(host, json.optBoolean("canRepublish"));
		// station and its compId are mandatory, since getJSONObject and getLong throw
		// JSONException; in that case the fields above are already stored but refreshViewFor never
		// runs.
		JSONObject station = json.getJSONObject("station");
		CompanyModel comp = new CompanyModel();
		comp.setId(station.getLong("compId"));
		comp.setName(station.optString("responsible"));
		comp.setMobile(station.optString("responsibleTelephone"));
		comp.setPhone(station.optString("compPhone"));
		comp.setCompanyName(station.optString("netName"));
		comp.setStationName(station.optString("compName"));
		comp.setAddress(station.optString("address"));
		CourierDetailsForOtherActivity.setCompModel(host, comp);
		// items must be an array, or getJSONArray throws. An empty array gives an empty record
		// list, and an entry's missing time or content becomes an empty string.
		JSONArray array = json.getJSONArray("items");
		List<TaskItem> items = new ArrayList<TaskItem>();
		for (int i = 0; i < array.length(); i++) {
			TaskItem item = new TaskItem();
			item.setTime(array.getJSONObject(i).optString("time"));
			item.setContent(array.getJSONObject(i).optString("content"));
			items.add(item);
		}
		CourierDetailsForOtherActivity.setItemList(host, items);
		CourierDetailsForOtherActivity.refreshViewFor(host);
	}
}
