/*
 * Full-width confirmation popup from the logout_popup layout, whose confirm and cancel buttons
 * share one caller-supplied listener; setMessage changes its prompt text.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnera.express.R;

/**
 * 退出登录的确认菜单：确认或取消，点击交给调用方。
 */
public class LogoutPopup extends PopupWindow {

	public LogoutPopup(Activity activity, View.OnClickListener listener) {
		// The final true makes the popup focusable, so it receives key events such as back.
		super(View.inflate(activity, R.layout.logout_popup, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 0xFFFFFFFF is opaque white in ARGB.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		getContentView().findViewById(R.id.logout_popup_confirm).setOnClickListener(listener);
		getContentView().findViewById(R.id.logout_popup_cancel).setOnClickListener(listener);
	}

	public void setMessage(String message) {
		((TextView) getContentView().findViewById(R.id.logout_popup_message)).setText(message);
	}
}
