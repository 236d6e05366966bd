package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.velnera.express.R;
import com.velnera.express.activity.contacts.EditPersonalDataActivity;

/**
 * 头像菜单的选择：拍照（结果写入页面的照片文件，请求码 1）或从相册选图（请求码 2）。
 */
public class AvatarClickListener implements View.OnClickListener {

	private final EditPersonalDataActivity activity;

	public AvatarClickListener(EditPersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditPersonalDataActivity.getAvatarPopup(activity).dismiss();
		switch (v.getId()) {
		case R.id.avatar_popup_camera:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(EditPersonalDataActivity.getPhotoFile(activity)));
			activity.startActivityForResult(camera, 1);
			break;
		case R.id.avatar_popup_gallery:
			Intent gallery = new Intent(Intent.ACTION_PICK);
			gallery.setType("image/*");
			activity.startActivityForResult(gallery, 2);
			break;
		default:
			break;
		}
	}
}
