/*
 * Tag-name dialog from the contact_input_dialog layout; the caller sets its title and text, and
 * its cancel and confirm buttons share one caller-supplied listener, which must tell them apart by
 * view id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnera.express.R;

/**
 * 输入标签名称的对话框；取消与确定按钮的点击交给调用的页面处理。
 * 带着 label 打开时表示编辑该标签。
 */
public class InputDialog extends Dialog {

	private final EditText input;
	/**
	 * Null until setLabel is called, so a dialog opened for a new tag returns null from getLabel.
	 */
	private LabelResult label;

	public InputDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		setContentView(R.layout.contact_input_dialog);
		input = (EditText) findViewById(R.id.contact_input_edit);
		findViewById(R.id.contact_input_cancle_btn).setOnClickListener(listener);
		findViewById(R.id.contact_input_enter_btn).setOnClickListener(listener);
	}

	public void setDialogTitle(String title) {
		((TextView) findViewById(R.id.contact_input_title)).setText(title);
	}

	public String getInputText() {
		return input.getText().toString();
	}

	public void setInputText(String text) {
		input.setText(text);
		// Moves the cursor after the prefilled text so typing appends, e.g. "Home" leaves the
		// caret at index 4.
		input.setSelection(input.length());
	}

	public LabelResult getLabel() {
		return label;
	}

	public void setLabel(LabelResult label) {
		this.label = label;
	}
}
