/*
 * Receiver that finishes its contact details screen for any intent it is given, without reading
 * the intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

/**
 * 联系人被删除时关闭详情页。
 */
public class DeleteContactReceiver extends BroadcastReceiver {

	private final MemberContactDetailsActivity activity;

	/**
	 * The second argument is not used.
	 */
	public DeleteContactReceiver(MemberContactDetailsActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
