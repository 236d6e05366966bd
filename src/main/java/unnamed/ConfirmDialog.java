package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velnera.express.R;

/**
 * 确认对话框：取消（dialog_btn_cancel）与确定（dialog_btn_sure）的点击交给调用方。
 */
public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		setContentView(R.layout.confirm_dialog);
		findViewById(R.id.dialog_btn_cancel).setOnClickListener(listener);
		findViewById(R.id.dialog_btn_sure).setOnClickListener(listener);
	}
}
