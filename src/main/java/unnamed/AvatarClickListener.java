/*
 * Handles clicks in the avatar popup. It always dismisses the popup. The camera item starts a
 * capture whose output goes to the host's photo file (request 1); the gallery item starts an image
 * pick (request 2); any other id, such as cancel, only closes the popup.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.velnera.express.R;
import com.velnera.express.activity.contacts.EditPersonalDataActivity;

import java.io.File;

/**
 * 头像菜单的选择：拍照（结果写入页面的照片文件，请求码 1）或从相册选图（请求码 2）。
 */
public class AvatarClickListener implements View.OnClickListener {

	private final Activity activity;

	public AvatarClickListener(EditPersonalDataActivity activity) {
		this.activity = activity;
	}

	/**
	 * For subclasses whose host is not the personal-data screen. Such subclasses must override
	 * photoFile and popup, because the defaults cast the activity to that screen.
	 */
	protected AvatarClickListener(Activity activity) {
		this.activity = activity;
	}

	/** 拍照写入的文件 */
	protected File photoFile() {
		// The cast fails with ClassCastException for any other host unless this method is
		// overridden.
		return EditPersonalDataActivity.getPhotoFile((EditPersonalDataActivity) activity);
	}

	protected PopupWindow popup() {
		return EditPersonalDataActivity.getAvatarPopup((EditPersonalDataActivity) activity);
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the switch, so cancel and unknown ids still close the popup.
		popup().dismiss();
		switch (v.getId()) {
		case R.id.avatar_popup_camera:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera app write the full image to this file, so
			// onActivityResult reads the file rather than the returned intent.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile()));
			activity.startActivityForResult(camera, 1);
			break;
		case R.id.avatar_popup_gallery:
			Intent gallery = new Intent(Intent.ACTION_PICK);
			gallery.setType("image/*");
			activity.startActivityForResult(gallery, 2);
			break;
		// Cancel falls here; dismissing the popup above is its whole effect.
		default:
			break;
		}
	}
}
