/*
 * Callback that turns the data array of company records into CompanyModel objects and hands the
 * list to the company-by-address screen.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.SelectCompByAddrListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 某快递公司在某区县的站点或营业分部。
 */
public class CompListCallback extends ApiResponseHandler {

	private final SelectCompByAddrListActivity host;

	public CompListCallback(SelectCompByAddrListActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		// An empty array gives an empty list, which is still passed to the screen.
		JSONArray array = new JSONArray(data);
		List<CompanyModel> comps = new ArrayList<CompanyModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			CompanyModel comp = new CompanyModel();
			// getLong and getString throw if compId or compName is missing or has the wrong type.
			// That drops the whole list and shows the parse-error toast instead.
			comp.setId(json.getLong("compId"));
			comp.setName(json.getString("compName"));
			comps.add(comp);
		}
		SelectCompByAddrListActivity.showComps(host, comps);
	}
}
