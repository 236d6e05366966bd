/*
 * Binds ExpressStation rows into near_express_item: getCompName, getNetName and the distance with
 * a "km" suffix, reusing recycled rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnera.express.R;

import java.util.List;

/**
 * 附近站点的行：站点名、快递公司、距离。
 */
public class NearExpressAdapter extends ArrayAdapter<ExpressStation> {


	public NearExpressAdapter(Context context, List<ExpressStation> stations) {
		super(context, 0, stations);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is fully overwritten, since all three text fields are set on every bind.
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.near_express_item, parent, false);
		ExpressStation station = getItem(position);
		((TextView) view.findViewById(R.id.near_express_comp)).setText(station.getCompName());
		((TextView) view.findViewById(R.id.near_express_net)).setText(station.getNetName());
		((TextView) view.findViewById(R.id.near_express_distance)).setText(station.getDistance() + "km");
		return view;
	}
}
