/*
 * Array adapter over a contact's addresses that reuses the platform single-line layout. Each row's
 * text is replaced with the region name followed by the detailed address.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 联系人地址列表：每行为地区名与详细地址。
 */
public class AddressListAdapter extends ArrayAdapter<ContactAddress> {

	public AddressListAdapter(Context context, List<ContactAddress> addresses) {
		super(context, android.R.layout.simple_list_item_1, addresses);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The simple_list_item_1 layout is a single TextView, so the cast holds, and the base
		// class handles view recycling.
		TextView view = (TextView) super.getView(position, convertView, parent);
		ContactAddress address = getItem(position);
		// The two parts are joined with no separator.
		view.setText(address.getSimpleAddress() + address.getDetailedAddress());
		return view;
	}
}
