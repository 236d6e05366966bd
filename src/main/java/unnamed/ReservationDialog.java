/*
 * A ConfirmDialog whose setTitle writes into the dialog_title text view rather than the window
 * title. setContent simply forwards to setMessage.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnera.express.R;

/**
 * 预约确认：标题问是否预约，内容为备注（或账号）。
 */
public class ReservationDialog extends ConfirmDialog {

	public ReservationDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme, listener);
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.dialog_title)).setText(title);
	}

	public void setContent(String content) {
		setMessage(content);
	}
}
