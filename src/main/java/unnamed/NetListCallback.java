/*
 * Turns the server's courier-company array into NetModel objects, in response order, and hands
 * them to SelectNetListActivity.showNets.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.SelectNetListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递公司列表。
 */
public class NetListCallback extends ApiResponseHandler {

	private final SelectNetListActivity host;

	public NetListCallback(SelectNetListActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONArray array = new JSONArray(data);
		List<NetModel> nets = new ArrayList<NetModel>();
		// Every element needs an int id and a string netName, or getInt/getString throw
		// JSONException and showNets is never reached; an empty array passes an empty list.
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			NetModel net = new NetModel();
			net.setId(json.getInt("id"));
			net.setName(json.getString("netName"));
			nets.add(net);
		}
		SelectNetListActivity.showNets(host, nets);
	}
}
