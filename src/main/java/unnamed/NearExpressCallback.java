/*
 * Shows nearby stations in the host activity's list view. The host parses the response first, then
 * a new NearExpressAdapter is built over the host's context and express list, stored on the host,
 * and set on its list view. The cast to List<ExpressStation> is unchecked, hence the suppressed
 * warning.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.send.NearExpressListActivity;

import org.json.JSONException;

import java.util.List;

/**
 * 附近的站点（服务器已按距离由近到远排好）：显示在列表中。
 */
public class NearExpressCallback extends ApiResponseHandler {

	private final NearExpressListActivity host;

	public NearExpressCallback(NearExpressListActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onResult(String data) throws JSONException {
		NearExpressListActivity.parseExpressListFor(host, data);
		NearExpressAdapter adapter = NearExpressListActivity.setAdapter(host, new NearExpressAdapter(
				NearExpressListActivity.getNearContext(host), (List<ExpressStation>) NearExpressListActivity.getExpressList(host)));
		NearExpressListActivity.getListView(host).setAdapter(adapter);
	}
}
