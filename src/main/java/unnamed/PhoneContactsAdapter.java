/*
 * ArrayAdapter over PhoneContactInfo that builds each row from contact_list_item. A row shows the
 * name and all numbers joined by comma and space, and the badge appears only for contacts marked
 * as members.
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
 * 手机联系人列表：姓名、号码，已是会员联系人的带标记。
 */
public class PhoneContactsAdapter extends ArrayAdapter<PhoneContactInfo> {


	public PhoneContactsAdapter(Context context, List<PhoneContactInfo> contacts) {
		super(context, 0, contacts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when one is given. Otherwise it inflates a row without attaching it,
		// since the list attaches rows itself.
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.contact_list_item, parent, false);
		PhoneContactInfo contact = getItem(position);
		((TextView) view.findViewById(R.id.contact_item_name)).setText(contact.getName());
		((TextView) view.findViewById(R.id.contact_item_phone)).setText(android.text.TextUtils.join(", ", contact.getPhoneNumbers()));
		view.findViewById(R.id.contact_item_badge).setVisibility(contact.isMember() ? View.VISIBLE : View.GONE);
		return view;
	}
}
