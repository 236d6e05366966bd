/*
 * Click handler that holds one phone number. On click it calls DeviceIdHelper.callPhone with the
 * detail page's host context and that number.
 */
package unnamed;

import android.view.View;

import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

/**
 * 拨打联系人的这个号码。
 */
public class PhoneCallClickListener implements View.OnClickListener {

	private final MemberContactDetailsActivity activity;
	private final String number;

	public PhoneCallClickListener(MemberContactDetailsActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		DeviceIdHelper.callPhone(MemberContactDetailsActivity.getHostContext(activity), number);
	}
}
