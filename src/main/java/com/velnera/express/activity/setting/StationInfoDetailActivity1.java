/*
 * Shows the details of one courier or station passed in by the launching intent and lets the user
 * call it or reserve it. readIntentExtras compares the intent flags with the constants of two
 * launching screens to decide which extras to read. initData then fills the text views and the
 * logo from the resulting CompanyModel. The reserve button's label, set from the model's status,
 * decides on click whether a ReservationDialog opens or the mobile number is dialled.
 * invokeRequestExpressInfo lets outside code send the stored SendExpressInfo to
 * ContactApi.createAppoint.
 */
package com.velnera.express.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.activity.send.ChooseCourierActivity;
import com.velnera.express.activity.send.CourierDetailsForOtherActivity;

import unnamed.AccountHelper;
import unnamed.AvatarLoader;
import unnamed.CompanyModel;
import unnamed.ContactApi;
import unnamed.ContactFormOptions;
import unnamed.DeviceIdHelper;
import unnamed.ExpressInfoCallback;
import unnamed.ReservationConfirmListener;
import unnamed.ReservationDialog;
import unnamed.SendExpressInfo;
import unnamed.StationInfoHolder;

public class StationInfoDetailActivity1 extends BaseActivity {

	private TextView nameView;
	private TextView phoneView;
	private TextView mobileView;
	private TextView companyView;
	private TextView stationNameView;
	private TextView addressView;
	private TextView callText;
	
	private Button reserveButton;
	private Button callButton;
	private Button callWithNoteButton;
	private LinearLayout phoneRow;
	
	private ImageButton backButton;
	private ImageView logoView;
	/**
	 * Holds the raw flags of the launching intent; only an exact match with one of the two
	 * launcher constants is recognised.
	 */
	private int flags;
	
	public StationInfoHolder compModel;
	private AvatarLoader imageLoader;
	private CompanyModel companyModel;
	private ReservationDialog reservationDialog;
	private SendExpressInfo expressInfo;

	/**
	 * Static entry point that lets outside code submit the reservation using the SendExpressInfo
	 * read from the intent.
	 */
	public static void invokeRequestExpressInfo(StationInfoDetailActivity1 activity) {
		activity.requestExpressInfo(activity.expressInfo);
	}

	public static ReservationDialog getReservationDialog(StationInfoDetailActivity1 activity) {
		return activity.reservationDialog;
	}

	/**
	 * ExpressInfoCallback receives the createAppoint result. expressInfo is null unless the screen
	 * was opened with ChooseCourierActivity's flags.
	 */
	private void requestExpressInfo(SendExpressInfo expressInfo) {
		ContactApi.createAppoint(new ExpressInfoCallback(this, this, true),
				expressInfo);
	}

	/**
	 * Needs reserveButton already bound, since the first branch hides it. Flags are compared by
	 * equality, so an intent carrying any extra flag matches neither branch and leaves
	 * companyModel and expressInfo null.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		flags = intent.getFlags();
		if (flags == CourierDetailsForOtherActivity.intentFlags) {
			companyModel = (CompanyModel) intent
					.getSerializableExtra("CompModel");
			// No SendExpressInfo comes from this launcher, and hiding the button keeps the
			// reservation path, which reads expressInfo, out of reach.
			reserveButton.setVisibility(View.GONE);
		} else if (flags == ChooseCourierActivity.intentFlags) {
			companyModel = (CompanyModel) intent
					.getSerializableExtra("CompModel");
			expressInfo = (SendExpressInfo) intent
					.getSerializableExtra("SendExpressInfoBean");
		}
	}

	@Override
	protected void initData() {
		// initCommon and readIntentExtras both run before the null check below. Without a
		// recognised flag nothing is filled and the layout defaults stay.
		initCommon();
		readIntentExtras();

		if (companyModel != null) {
			if (!TextUtils.isEmpty(companyModel.getLogoUrl()))
				imageLoader.displayImage(logoView, companyModel.getLogoUrl());

			// Status 1 labels the button "选中", which opens the reservation dialog on click. Status
			// 0 labels it "呼叫", which dials the mobile number. Any other status keeps the layout's
			// label.
			if (companyModel.getStatus() == 1)
				reserveButton.setText("选中");
			else if (companyModel.getStatus() == 0)
				reserveButton.setText("呼叫");

			// Name, phone and company treat an empty string or a single space as missing and show
			// fallback text; for example, a name of " " gives "未填写姓名".
			if (!TextUtils.isEmpty(companyModel.getName())
					&& !" ".equals(companyModel.getName()))
				nameView.setText(companyModel.getName());
			else
				nameView.setText("未填写姓名");

			// Unlike the other fields, a missing contact name falls back to the mobile number
			// rather than to fixed text.
			if (!TextUtils.isEmpty(companyModel.getContactName())
					&& !" ".equals(companyModel.getContactName()))
				mobileView.setText(companyModel.getContactName());
			else
				mobileView.setText(companyModel.getMobile());

			if (!TextUtils.isEmpty(companyModel.getPhone())
					&& !" ".equals(companyModel.getPhone()))
				phoneView.setText(companyModel.getPhone());
			else
				phoneView.setText("未填写电话");

			if (!TextUtils.isEmpty(companyModel.getCompanyName())
					&& !" ".equals(companyModel.getCompanyName()))
				companyView.setText(companyModel.getCompanyName());
			else
				companyView.setText("未填写快递公司");

			// Address and station name only test for empty, so a single space is shown as it is.
			if (TextUtils.isEmpty(companyModel.getAddress()))
				addressView.setText("未填写联系地址");
			else
				addressView.setText(companyModel.getAddress());

			if (TextUtils.isEmpty(companyModel.getStationName()))
				stationNameView.setText("未填写名称");
			else
				stationNameView.setText(companyModel.getStationName());
		}
	}

	@Override
	protected void initView() {
		setContentView(2130903114);

		backButton = (ImageButton) findViewById(R.id.imgb_station_info_back);
		callText = (TextView) findViewById(R.id.tv_station_info_call);
		logoView = (ImageView) findViewById(R.id.imgv_station_info_logo);
		companyView = (TextView) findViewById(R.id.tv_station_info_company_name);
		stationNameView = (TextView) findViewById(R.id.tv_station_info_station_name);
		phoneRow = (LinearLayout) findViewById(R.id.ll_station_info_call_phone);
		phoneView = (TextView) findViewById(R.id.tv_station_info_phone);
		mobileView = (TextView) findViewById(R.id.tv_station_info_mobile);
		nameView = (TextView) findViewById(R.id.tv_station_info_name);
		addressView = (TextView) findViewById(R.id.tv_station_info_address);
		callButton = (Button) findViewById(R.id.btn_station_info_call);
		callWithNoteButton = (Button) findViewById(R.id.btn_station_info_call_note);
		reserveButton = (Button) findViewById(R.id.btn_station_info_reserve);
		reserveButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		callText.setOnClickListener(this);
		callButton.setOnClickListener(this);
		callWithNoteButton.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		mobileView.setOnClickListener(this);
		phoneRow.setOnClickListener(this);

		// The loader is configured here because initData uses it for the logo, so this method has
		// to run before initData.
		imageLoader = AvatarLoader.getInstance(this);
		imageLoader.setOptions(new ContactFormOptions());
		imageLoader.setLoadingImage(2130837674);
		imageLoader.setErrorImage(2130837674);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.imgb_station_info_back:
			finish();
			break;
		case R.id.tv_station_info_phone:
		case R.id.ll_station_info_call_phone:
		case R.id.btn_station_info_call:
			// The number is read back from the view, not from companyModel.
			DeviceIdHelper.callPhone(context, phoneView.getText().toString());
			break;
		case R.id.btn_station_info_call_note:
			// Dials the same displayed number, passing an empty note to callPhoneWithNote.
			DeviceIdHelper.callPhoneWithNote(context, phoneView.getText().toString(), "");
			break;
		case R.id.tv_station_info_mobile:
			DeviceIdHelper.callPhone(context, mobileView.getText().toString());
			break;
		case R.id.btn_station_info_reserve:
			// The branch follows the button's current label, which initData set from the status.
			if ("选中".equals(reserveButton.getText().toString())) {
				reservationDialog = new ReservationDialog(context,
						2131361825, new ReservationConfirmListener(
								StationInfoDetailActivity1.this));
				reservationDialog.setTitle("您是否预约" + companyModel.getCompanyName()
						+ "?");
				// The dialog body shows the appointment description when there is one, otherwise
				// the account name from AccountHelper.
				if (TextUtils.isEmpty(expressInfo.getAppointDesc()))
					reservationDialog.setContent(AccountHelper
							.getAccountName(context));
				else
					reservationDialog.setContent(expressInfo.getAppointDesc());
				reservationDialog.show();
			} else if ("呼叫".equals(reserveButton.getText().toString()))
				DeviceIdHelper.callPhone(context, companyModel.getMobile());
			break;
		}
	}
}
