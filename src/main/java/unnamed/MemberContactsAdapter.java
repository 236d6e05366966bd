/*
 * Binds ContactModel rows into contact_list_item: name, phone and avatar, plus a badge shown only
 * when memberType is above 0. Rows are recycled through convertView, and avatars go through the
 * AvatarLoader instance with the default portrait shown while loading or on error.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnera.express.R;

import java.util.List;

/**
 * 会员通讯录的行：头像、姓名、默认号码，对方也是会员的带标记。
 */
public class MemberContactsAdapter extends ArrayAdapter<ContactModel> {

	private final AvatarLoader avatarLoader;

	public MemberContactsAdapter(Context context, List<ContactModel> members, boolean searching) {
		super(context, 0, members);
		avatarLoader = AvatarLoader.getInstance(context);
		avatarLoader.setLoadingImage(R.drawable.default_portrait);
		avatarLoader.setErrorImage(R.drawable.default_portrait);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is offered, so every field below is set on each bind to
		// avoid showing a previous contact's data.
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.contact_list_item, parent, false);
		ContactModel member = getItem(position);
		((TextView) view.findViewById(R.id.contact_item_name)).setText(member.getName());
		((TextView) view.findViewById(R.id.contact_item_phone)).setText(member.getPhone());
		// For example memberType 0 hides the badge and 1 shows it; GONE also frees its space.
		view.findViewById(R.id.contact_item_badge).setVisibility(member.getMemberType() > 0 ? View.VISIBLE : View.GONE);
		ImageView avatar = (ImageView) view.findViewById(R.id.contact_item_avatar);
		// Set on every bind so a recycled row always shows its avatar view.
		avatar.setVisibility(View.VISIBLE);
		avatarLoader.displayImage(avatar, member.getAvatarUrl());
		return view;
	}
}
