/*
 * Reorder and cancel menu for a task record, built from item_menu_dialog; both buttons report to
 * the one listener passed in, which distinguishes them by view id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velnera.express.R;

/**
 * 任务记录的菜单：重新预约或取消，点击交给调用方。
 */
public class ItemMenuDialog extends Dialog {

	public ItemMenuDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		setContentView(R.layout.item_menu_dialog);
		findViewById(R.id.item_menu_reorder).setOnClickListener(listener);
		findViewById(R.id.item_menu_cancel).setOnClickListener(listener);
	}
}
