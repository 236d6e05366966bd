/*
 * Full-width, wrap-height, focusable popup inflated from the avatar layout. The camera, gallery
 * and cancel buttons all route to one caller-supplied listener, which tells them apart by view id.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velnera.express.R;

/**
 * 更换头像的弹出菜单：拍照、从相册选择、取消，点击交给调用方。
 */
public class AvatarPopupWindow extends PopupWindow {

	public AvatarPopupWindow(Activity activity, View.OnClickListener listener) {
		// The last argument makes the popup focusable, so it takes key input such as back while
		// shown.
		super(View.inflate(activity, R.layout.avatar_popup, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// An opaque white background drawable; on older platform versions PopupWindow needs one to
		// dismiss on outside touch or back.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		getContentView().findViewById(R.id.avatar_popup_camera).setOnClickListener(listener);
		getContentView().findViewById(R.id.avatar_popup_gallery).setOnClickListener(listener);
		getContentView().findViewById(R.id.avatar_popup_cancel).setOnClickListener(listener);
	}
}
