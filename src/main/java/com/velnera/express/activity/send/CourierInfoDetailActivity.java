/*
 * Shows a courier's profile page with the title bar hidden. readIntent takes memberId, compId,
 * distance, name and a button flag from the intent, and loadMember requests that member's
 * information by memberId. The class itself never writes text into the name, station, address,
 * score, distance, member or status views. Static getters give code holding the instance access to
 * those views, the avatar loader and distance, and setPhoneNumber supplies the number the call
 * button dials. initData uses actionButton and the loader, both set up in initView.
 */
package com.velnera.express.activity.send;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnera.express.activity.BaseActivity;

import unnamed.AvatarLoader;
import unnamed.ContactApi;
import unnamed.ContactFormOptions;
import unnamed.DeviceIdHelper;
import unnamed.MemberInfoCallback;
import unnamed.ToastHelper;

/**
 * 快递员信息页
 */
public class CourierInfoDetailActivity extends BaseActivity {
	//返回按钮
	private ImageButton backButton;
	//电话按钮
	private ImageButton callButton;
	
	//头像
	private ImageView avatarView;
	//姓名
	private TextView nameView;
	//驿站
	private TextView stationView;
	//取件地址
	private TextView addressView;
	//评分
	private TextView scoreView;
	//距离
	private TextView distanceView;
	//工号
	private TextView memberView;
	//状态
	private TextView statusView;
	private Button actionButton;

	private String memberName;
	//电话
	private String phoneNumber;
	private long compId;
	/**
	 * Taken from the "memberId" extra, 0 when absent, and sent as-is to getMemberInfo.
	 */
	private long memberId;
	private String distance;
	//是否显示按钮
	private boolean showButton =false;
	//头像加载
	private AvatarLoader imageLoader;

	public static TextView getStationView(CourierInfoDetailActivity activity) {
		return activity.stationView;
	}

	public static TextView getNameView(CourierInfoDetailActivity activity) {
		return activity.nameView;
	}

	/**
	 * Stores the argument and returns it, like the other static setters in these activities.
	 */
	public static String setDistance(CourierInfoDetailActivity activity, String distance) {
		activity.distance = distance;
		return distance;
	}

	public static TextView getDistanceView(CourierInfoDetailActivity activity) {
		return activity.distanceView;
	}

	public static String setPhoneNumber(CourierInfoDetailActivity activity, String phoneNumber) {
		activity.phoneNumber = phoneNumber;
		return phoneNumber;
	}

	public static TextView getAddressView(CourierInfoDetailActivity activity) {
		return activity.addressView;
	}

	public static String getDistance(CourierInfoDetailActivity activity) {
		return activity.distance;
	}

	public static TextView getScoreView(CourierInfoDetailActivity activity) {
		return activity.scoreView;
	}

	public static TextView getMemberView(CourierInfoDetailActivity activity) {
		return activity.memberView;
	}

	public static TextView getStatusView(CourierInfoDetailActivity activity) {
		return activity.statusView;
	}

	public static ImageView getAvatarView(CourierInfoDetailActivity activity) {
		return activity.avatarView;
	}

	public static AvatarLoader getImageLoader(CourierInfoDetailActivity activity) {
		return activity.imageLoader;
	}
	
	/**
	 * 获取快递员的基本信息
	 */
	private void loadMember() {
		// Sends memberId as readIntent left it, so readIntent must run first, as it does in
		// initData.
		ContactApi.getMemberInfo(new MemberInfoCallback(this, this, true), memberId);
	}

	/**
	 * 读取Intent
	 */
	private void readIntent() {
		Intent intent = getIntent();
		compId=intent.getLongExtra("compId", 0);
		memberId = intent.getLongExtra("memberId", 0);
		distance = intent.getStringExtra("distance");
		// Defaults to false, so without the "isshowbutton" extra the button is hidden.
		showButton=intent.getBooleanExtra("isshowbutton", false);
		memberName=intent.getStringExtra("memberName");
		if(showButton){
			actionButton.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			actionButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void initData() {
		// The order matters: readIntent fills memberId before loadMember sends it.
		hideTitleBar();
		readIntent();
		loadMember();

	}

	@Override
	protected void initView() {
		setContentView(2130903065);

		backButton = (ImageButton) findViewById(2131230847);
		backButton.setOnClickListener(this);

		callButton = (ImageButton) findViewById(2131230848);
		callButton.setOnClickListener(this);

		avatarView = (ImageView) findViewById(2131230849);
		nameView = (TextView) findViewById(2131230850);
		addressView = (TextView) findViewById(2131230852);
		stationView = (TextView) findViewById(2131230854);
		scoreView = (TextView) findViewById(2131230857);
		distanceView = (TextView) findViewById(2131230837);
		memberView = (TextView) findViewById(2131230859);
		statusView = (TextView) findViewById(2131230860);

		actionButton = (Button) findViewById(2131230861);
		// The button is wired to this listener, but onClick has no case for its id, so only
		// BaseActivity's handling applies to it.
		actionButton.setOnClickListener(this);
		
		// The loader is configured here in initView, before initData calls loadMember.
		imageLoader=AvatarLoader.getInstance(this);

		imageLoader.setOptions(new ContactFormOptions());
		imageLoader.setLoadingImage(2130837674);
		imageLoader.setErrorImage(2130837674);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case 2131230847:
			this.finish();
			break;
		case 2131230848:
			// phoneNumber is null until setPhoneNumber has been called; until then nothing is dialled.
			if (!TextUtils.isEmpty(phoneNumber)) {
				DeviceIdHelper.callPhone(context, phoneNumber);
			}
			break;
		}
	}
}
