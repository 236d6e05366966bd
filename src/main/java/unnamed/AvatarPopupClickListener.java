/*
 * Avatar-menu listener for the contact form. It redirects the inherited camera and gallery
 * handling to the form's temporary photo file and popup.
 */
package unnamed;

import android.widget.PopupWindow;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

import java.io.File;

/**
 * 联系人表单的头像菜单：拍照或从相册选图。
 */
public class AvatarPopupClickListener extends AvatarClickListener {

	private final AddMemberContactsActivity activity;

	public AvatarPopupClickListener(AddMemberContactsActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected File photoFile() {
		// The camera writes its capture into this file.
		return AddMemberContactsActivity.getTempPhotoFile(activity);
	}

	@Override
	protected PopupWindow popup() {
		return AddMemberContactsActivity.getAvatarPopup(activity);
	}
}
