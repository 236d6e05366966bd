/*
 * Two-button confirm dialog. Cancel and confirm share one listener, which tells them apart by id.
 * The setters change message, title visibility and button text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnera.express.R;

/**
 * 确认对话框：取消（dialog_btn_cancel）与确定（dialog_btn_sure）的点击交给调用方。
 */
public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		// The layout is set in the constructor, so the setters below can find their views at any
		// time after construction.
		setContentView(R.layout.confirm_dialog);
		findViewById(R.id.dialog_btn_cancel).setOnClickListener(listener);
		findViewById(R.id.dialog_btn_sure).setOnClickListener(listener);
	}

	/**
	 * The title is never set here; only its visibility is controlled.
	 */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.dialog_message)).setText(message);
	}

	public void setTitleVisibility(int visibility) {
		findViewById(R.id.dialog_title).setVisibility(visibility);
	}

	public void setNegativeText(String text) {
		((TextView) findViewById(R.id.dialog_btn_cancel)).setText(text);
	}

	public void setPositiveText(String text) {
		((TextView) findViewById(R.id.dialog_btn_sure)).setText(text);
	}
}
