/*
 * Progress dialog showing "请稍候…" that the back key cannot dismiss.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求进行中的加载框。
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setMessage("请稍候…");
		setCancelable(false);
	}
}
