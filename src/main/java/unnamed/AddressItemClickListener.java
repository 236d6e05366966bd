package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.velnera.express.activity.contacts.MemberContactDetailsActivity;

import java.util.List;

/**
 * 详情页的地址对话框：点选一项后关闭。
 */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {

	private final Dialog dialog;

	public AddressItemClickListener(MemberContactDetailsActivity activity, List<ContactAddress> addresses, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
	}
}
