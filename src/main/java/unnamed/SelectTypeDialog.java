/*
 * A dialog with two buttons from select_type_dialog; callers set each button's label and click
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.velnera.express.R;

/**
 * 二选一的对话框。
 */
public class SelectTypeDialog extends Dialog {

	public SelectTypeDialog(Context context) {
		super(context, R.style.ContactDialogTips);
		setContentView(R.layout.select_type_dialog);
	}

	public void setFirstOption(String text, View.OnClickListener listener) {
		setOption(R.id.select_type_first, text, listener);
	}

	public void setSecondOption(String text, View.OnClickListener listener) {
		setOption(R.id.select_type_second, text, listener);
	}

	/**
	 * findViewById finds the button because the constructor has already set the content view; each
	 * call replaces that button's earlier text and listener.
	 */
	private void setOption(int id, String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
	}
}
