/*
 * Click handler that holds one number. On click it starts an ACTION_SENDTO intent with an smsto:
 * URI, so the system opens a messaging app addressed to that number.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

/**
 * 给联系人的这个号码发短信。
 */
public class PhoneSmsClickListener implements View.OnClickListener {

	private final MemberContactDetailsActivity activity;
	private final String number;

	public PhoneSmsClickListener(MemberContactDetailsActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
	}
}
