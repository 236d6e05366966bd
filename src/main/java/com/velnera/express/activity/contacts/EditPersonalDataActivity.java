/*
 * Edits the user's profile (avatar, name and address) and uploads it in one ContactApi.updateUser
 * call. initData reads the current values from the launching intent and chooses the photo file
 * path. The avatar popup's listener, the crop activity and the address picker report back through
 * onActivityResult by request code. Each change re-runs updateSaveState, which enables save only
 * while name and addressId are both non-empty. avatarChanged marks an avatar or address change, so
 * leaving then asks for confirmation through the shared ConfirmDialog.
 */
package com.velnera.express.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.widget.ClearEditText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AccountHelper;
import unnamed.AvatarClickListener;
import unnamed.AvatarLoader;
import unnamed.AvatarPopupWindow;
import unnamed.BitmapUtils;
import unnamed.ConfirmDialog;
import unnamed.ContactApi;
import unnamed.ContactFormOptions;
import unnamed.NameTextWatcher;
import unnamed.ToastHelper;
import unnamed.UploadProfileCallback;

public class EditPersonalDataActivity extends BaseActivity {
	private ImageView avatarView;
	private ClearEditText nameEditText;
	private TextView mobileView;
	private TextView cityView;
	private TextView streetView;
	private LinearLayout addressLayout;

	/**
	 * Chosen once in initData, so every capture during this screen writes to the same file.
	 */
	private File photoFile;
	private Bitmap avatarBitmap;
	private AvatarLoader imageLoader;
	private AvatarPopupWindow avatarPopup;
	private ConfirmDialog dialog;

	private String userId;
	private String originalName = "";
	private String mobile = "";
	private String photoUrl;
	private String addressId = "";
	private String addressCity = "";
	private String streetName = "";
	/**
	 * Set on a new cropped avatar and also on a new address; confirmExit treats either as an
	 * unsaved change.
	 */
	private boolean avatarChanged = false;

	private View.OnClickListener avatarClickListener = new AvatarClickListener(this);

	public static void invokeUpdateSaveState(EditPersonalDataActivity activity) {
		activity.updateSaveState();
	}

	public static File getPhotoFile(EditPersonalDataActivity activity) {
		return activity.photoFile;
	}

	public static AvatarPopupWindow getAvatarPopup(EditPersonalDataActivity activity) {
		return activity.avatarPopup;
	}

	@Override
	protected void initData() {
		setTitle("个人信息");
		setRightLayoutVisibility(View.VISIBLE);
		setRightText("保存");
		setRightTextColor(getResources().getColor(R.color.app_blue_lightlight));
		setRightEnabled(false);

		// The name comes from createPhotoFileName at the moment the screen is set up, in the
		// external storage root.
		photoFile = new File(Environment.getExternalStorageDirectory(), createPhotoFileName());

		imageLoader = AvatarLoader.getInstance(this);
		imageLoader.setOptions(new ContactFormOptions());
		imageLoader.setLoadingImage(R.drawable.default_portrait);
		imageLoader.setErrorImage(R.drawable.default_portrait);

		userId = AccountHelper.getUserId(this);

		loadProfileExtras();

		// Added after loadProfileExtras has filled in the name, so that first setText does not
		// reach the watcher.
		nameEditText.addTextChangedListener(new NameTextWatcher(this));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_personal_data);

		avatarView = (ImageView) findViewById(R.id.personal_data_iv_portrait);
		nameEditText = (ClearEditText) findViewById(R.id.personal_data_et_name);
		mobileView = (TextView) findViewById(R.id.personal_data_tv_mobile);
		addressLayout = (LinearLayout) findViewById(R.id.personal_data_ll_address);
		cityView = (TextView) findViewById(R.id.personal_data_tv_address);
		streetView = (TextView) findViewById(R.id.personal_data_tv_street);

		avatarView.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A cancelled capture, or a missing or empty file, crops nothing, so an earlier
			// photo is not cropped again.
			if (resultCode == RESULT_OK && photoFile.length() > 0) {
				// Both the photo file and a picked image go through the same 120-pixel square
				// crop, which answers with request code 3.
				startCrop(Uri.fromFile(photoFile), 120);
			}
			break;
		case 2:
			if (data != null) {
				startCrop(data.getData(), 120);
			}
			break;
		case 3:
			if (data != null) {
				// avatarChanged is set even when the result carries no extras and no bitmap.
				handleCropResult(data);
				avatarChanged = true;
				updateSaveState();
			}
			break;
		case 5:
			if (data != null) {
				addressId = data.getStringExtra("id");
				addressCity = data.getStringExtra("address");
				streetName = data.getStringExtra("streetName");
				cityView.setText(addressCity);
				streetView.setText(streetName);
				// Reuses the avatar flag, so an address change also makes confirmExit prompt.
				avatarChanged = true;
				updateSaveState();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_bar_right:
			submitProfile();
			break;
		case R.id.top_bar_back:
			confirmExit();
			break;
		case R.id.dialog_btn_cancel:
			dialog.dismiss();
			break;
		case R.id.dialog_btn_sure:
			dialog.dismiss();
			finish();
			break;
		case R.id.commn_address_ll_badge:
			ToastHelper.showNotice(context);
			break;
		case R.id.personal_data_iv_portrait:
			avatarPopup = new AvatarPopupWindow(this, avatarClickListener);
			avatarPopup.showAtLocation((View) EditPersonalDataActivity.this.findViewById(R.id.personal_data_iv_portrait),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.personal_data_ll_address:
			Intent getIdInntent = new Intent(this, SelectContactsAddressActivity.class);
			getIdInntent.putExtra("openType", 1);
			startActivityForResultAnimated(this, getIdInntent, 5);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loadProfileExtras() {
		photoUrl = getIntent().getStringExtra("photoUrl");
		// The "name" extra must be present; it is trimmed, so a later comparison with the
		// untrimmed field text can differ only by spaces.
		originalName = getIntent().getStringExtra("name").toString().trim();
		mobile = getIntent().getStringExtra("mobile");
		addressId = getIntent().getStringExtra("addressId");
		addressCity = getIntent().getStringExtra("addressCity");
		streetName = getIntent().getStringExtra("streetName");

		Log.i("@@@", "photoUrl = " + photoUrl);
		Log.i("@@@", "name = " + originalName);
		Log.i("@@@", "mobile = " + mobile);
		Log.i("@@@", "addressId = " + addressId);
		Log.i("@@@", "addressCity = " + addressCity);
		Log.i("@@@", "streetName = " + streetName);

		nameEditText.setText(originalName);
		if (!TextUtils.isEmpty(originalName)) {
			nameEditText.setSelection(originalName.length());
		}

		imageLoader.displayImage(avatarView, photoUrl);
		// The mobile number is shown as a hint, not as editable text.
		mobileView.setHint(mobile);
		cityView.setText(addressCity);
		streetView.setText(streetName);
	}

	private void confirmExit() {
		// When the original name is exactly this literal and the field has been emptied, nothing
		// counts as changed and the screen closes.
		if (originalName.equals("未填写") && TextUtils.isEmpty(nameEditText.getText().toString())) {
			finish();
			return;
		}

		/*
		 * if not change anything, exit directly
		 */
		if (!avatarChanged && nameEditText.getText().toString().equals(originalName))
			finish();
		else {
			dialog = new ConfirmDialog(this, R.style.dialog, this);
			dialog.show();
		}
	}

	private void submitProfile() {
		// The raw cropped bitmap, not the display version, is converted for upload, and addressId
		// is passed in uploadProfile's zipCode position.
		uploadProfile(userId, mobile, nameEditText.getText().toString(), addressCity, streetName, addressId,
				BitmapUtils.toInputStream(avatarBitmap));
	}

	private void uploadProfile(String userId, String phone, String name, String city, String street, String zipCode,
			ByteArrayInputStream data) {
		UploadProfileCallback apiCallback = new UploadProfileCallback(this, this, false);
		ContactApi.updateUser(apiCallback, userId, phone, name, city, street, zipCode, data);
	}

	@SuppressLint("SimpleDateFormat")
	private String createPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text, so names look like IMG_ followed by the date and time
		// digits, then ".jpg".
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// With return-data set in startCrop, the crop activity returns the bitmap itself under
			// the "data" extra. It is kept for upload and shown converted through toDisplayBitmap.
			avatarBitmap = (Bitmap) extras.getParcelable("data");
			avatarView.setImageBitmap(BitmapUtils.toDisplayBitmap(avatarBitmap));
		}
	}

	private void startCrop(Uri photoUri, int size) {
		// Asks for a square crop (aspect 1:1) scaled to size by size pixels and returned inline in
		// the result, answered with request code 3.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(photoUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", size);
		cropIntent.putExtra("outputY", size);
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, 3);
	}

	private void updateSaveState() {
		// Both a name and an address id are required; clearing either one disables save again.
		if (!TextUtils.isEmpty(nameEditText.getText()) && !TextUtils.isEmpty(addressId)) {
			setRightTextColor(getResources().getColor(R.color.app_blue_light));
			setRightEnabled(true);
		} else {
			setRightTextColor(getResources().getColor(R.color.app_blue_lightlight));
			setRightEnabled(false);
		}
	}
}
