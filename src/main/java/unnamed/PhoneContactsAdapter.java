package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnera.express.R;

import java.util.List;

/**
 * 手机联系人列表：姓名、号码，已是会员联系人的带标记。
 */
public class PhoneContactsAdapter extends BaseAdapter {

	private final Context context;
	private final List<PhoneContactInfo> contacts;

	public PhoneContactsAdapter(Context context, List<PhoneContactInfo> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
		PhoneContactInfo contact = contacts.get(position);
		((TextView) view.findViewById(R.id.contact_item_name)).setText(contact.getName());
		((TextView) view.findViewById(R.id.contact_item_phone)).setText(android.text.TextUtils.join(", ", contact.getPhoneNumbers()));
		view.findViewById(R.id.contact_item_badge).setVisibility(contact.isMember() ? View.VISIBLE : View.GONE);
		return view;
	}
}
