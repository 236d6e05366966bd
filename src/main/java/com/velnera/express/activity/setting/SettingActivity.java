/*
 * Runs the app's "more" settings screen: initData builds the update helper, options panel, avatar
 * loader and message handler, and initView inflates the layout, wires every row to one onClick
 * dispatcher and runs a silent update check. Each onResume re-reads the stored user record to
 * switch between logged-in and logged-out layouts, and a logged-in state is finished by sending
 * message 2 to the handler. The static accessors and invoke methods let outside helpers (handler,
 * logout listener and callbacks) reach private views and methods of a given instance. Both init
 * methods must have run before onResume, since refreshUserView uses the handler, loader and views
 * they create.
 */
package com.velnera.express.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;
import com.velnera.express.activity.contacts.PersonalDataActivity;
import com.velnera.express.widget.SlipButton;
import com.baidu.android.pushservice.PushManager;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import unnamed.ContactApi;
import unnamed.ContactFormOptions;
import unnamed.HandlerSettingMessages;
import unnamed.LogoutCallback;
import unnamed.LogoutClickListener;
import unnamed.LogoutPopup;
import unnamed.MemberMsgCallback;
import unnamed.OptionsPanel;
import unnamed.PreferenceStore;
import unnamed.PushHelper;
import unnamed.ResourceHelper;
import unnamed.SlipButtonListener;
import unnamed.ToastHelper;
import unnamed.UpdateHelper;
import unnamed.UpdateListener;
import unnamed.UserInfo;
import unnamed.AvatarLoader;

public class SettingActivity extends BaseActivity implements
		SlipButtonListener {

	/**
	 * Generated once when the class loads, so every instance and caller sees the same value.
	 */
	public static final int requestCode = ResourceHelper.generateId();

	private LinearLayout rowPersonalData;
	private LinearLayout rowCouriers;
	private LinearLayout rowChangePassword;
	private RelativeLayout rowLogin;
	private LinearLayout rowStations;
	private LinearLayout rowFeedback;
	private LinearLayout rowRate;
	private LinearLayout rowUpdate;
	private LinearLayout rowAbout;
	private LinearLayout rowLoggedIn;
	private ImageView avatarView;
	private ImageView arrowView;
	private TextView nameView;
	private TextView phoneView;
	private TextView versionView;
	private Button backButton;
	private Button logoutButton;

	private SlipButton pushSwitch;
	private LogoutPopup logoutPopup;

	private UserInfo userInfo;
	private PreferenceStore userStore;
	private boolean loggedIn = false;
	private UpdateHelper updateHelper;
	private Handler handler;
	private OptionsPanel optionsPanel;
	private AvatarLoader imageLoader;

	/**
	 * Built during field initialization, so it already exists when initView attaches click
	 * handling; every logout popup shares this one listener.
	 */
	private LogoutClickListener logoutListener = new LogoutClickListener(this);

	/**
	 * Static so helper classes holding only a SettingActivity reference can read its private
	 * views.
	 */
	public static TextView getNameView(SettingActivity activity) {
		return activity.nameView;
	}

	public static ImageView getAvatarView(SettingActivity activity) {
		return activity.avatarView;
	}

	public static AvatarLoader getImageLoader(SettingActivity activity) {
		return activity.imageLoader;
	}

	public static LogoutPopup getLogoutPopup(SettingActivity activity) {
		return activity.logoutPopup;
	}

	/**
	 * Bridges outside callers to the private logout request.
	 */
	public static void invokeRequestLogout(SettingActivity activity, String account) {
		activity.requestLogout(account);
	}

	public static void invokeRefreshUserView(SettingActivity activity) {
		activity.refreshUserView();
	}

	/**
	 * The server reply is handled by LogoutCallback, which receives this activity.
	 */
	private void requestLogout(String account) {
		ContactApi.logout(new LogoutCallback(this, this, false), account);
	}

	@Override
	protected void initData() {
		setTitle("更多");
		updateHelper = new UpdateHelper(this);
		optionsPanel = new OptionsPanel(this);
		imageLoader = AvatarLoader.getInstance(this);
		imageLoader.setOptions(new ContactFormOptions());
		// Loading and error share one drawable, so a failed avatar load looks the same as one
		// still in progress.
		imageLoader.setLoadingImage(2130837561);
		imageLoader.setErrorImage(2130837561);
		// The handler must exist before the first onResume, because refreshUserView may send it a
		// message.
		handler = new HandlerSettingMessages(this);
	}

	/**
	 * Reads the record fresh from the store on every call, so a login or logout done on another
	 * screen shows once this screen resumes.
	 */
	private void refreshUserView() {
		userStore = PreferenceStore.getInstance(this);
		userInfo = (UserInfo) userStore.get("userInfo");

		// No stored record and a stored but logged-out record both hide the logged-in row, name
		// and logout button and show the not-logged-in text.
		if (userInfo == null) {
			rowLoggedIn.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
			phoneView.setText("未登录");
			logoutButton.setVisibility(View.GONE);
		} else {
			// Cached in the field so onClick can later choose between the profile screen and the
			// login screen.
			loggedIn = userInfo.isLoggedIn();

			if (loggedIn) {
				rowLoggedIn.setVisibility(View.VISIBLE);
				phoneView.setText(userInfo.getName());
				logoutButton.setVisibility(View.VISIBLE);
				// Only the phone text is set here; the rest of the logged-in display is left to
				// the handler's message 2.
				handler.sendEmptyMessage(2);
			} else {
				rowLoggedIn.setVisibility(View.GONE);
				nameView.setVisibility(View.GONE);
				phoneView.setText("未登录");
				logoutButton.setVisibility(View.GONE);
				// The logged-out branch also resets the avatar image through the loader.
				imageLoader.displayImage(avatarView, "http://sssss.jsp");
			}
		}
	}

	public void loadMemberMsg(final String memberId) {
		// The fetched member data is handled by MemberMsgCallback, which gets both this activity
		// and the member id.
		ContactApi.getMemberMsg(new MemberMsgCallback(this, this, false, memberId),
				memberId);
	}

	/**
	 * initView passes true for a quiet start-up check; the update row passes false so the user
	 * sees the dialog.
	 */
	private void checkUpdate(boolean silent) {
		// pop up the update dialog automatically only when not silent
		UmengUpdateAgent.setUpdateAutoPopup(!silent);
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this, silent));
		UmengUpdateAgent.update(this);
	}

	private void openAbout() {
		startActivity(new Intent(this, AboutActivity.class));
		overridePendingTransition(2130968579, 2130968581);
	}

	// open this app's page in the market app
	private void openMarket() {
		// Builds a market link from this app's package name, so the link follows the package name
		// when it changes.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Starts the market app in its own task rather than stacking it on this activity's task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(2130968579, 2130968581);
	}

	@Override
	protected void initView() {
		// The layout must be set before any findViewById call, or the lookups find no views.
		setContentView(2130903111);

		backButton = (Button) findViewById(R.id.btn_general_back);
		backButton.setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.imgv_setting_avatar);
		rowLogin = (RelativeLayout) findViewById(R.id.row_setting_login);
		rowStations = (LinearLayout) findViewById(R.id.row_setting_my_stations);
		rowPersonalData = (LinearLayout) findViewById(R.id.row_setting_personal_data);
		rowCouriers = (LinearLayout) findViewById(R.id.row_setting_thm);
		rowChangePassword = (LinearLayout) findViewById(R.id.row_setting_change_password);
		rowFeedback = (LinearLayout) findViewById(R.id.row_setting_feedback);
		rowRate = (LinearLayout) findViewById(R.id.row_setting_rate);
		rowUpdate = (LinearLayout) findViewById(R.id.row_setting_check_update);
		rowAbout = (LinearLayout) findViewById(R.id.row_setting_about);
		rowLoggedIn = (LinearLayout) findViewById(R.id.row_setting_loged_in);
		pushSwitch = (SlipButton) findViewById(R.id.switch_setting_push);
		nameView = (TextView) findViewById(R.id.tv_setting_name);
		phoneView = (TextView) findViewById(R.id.tv_setting_name1);
		versionView = (TextView) findViewById(R.id.tv_setting_version);
		arrowView = (ImageView) findViewById(R.id.imgv_setting_right_arrow);
		logoutButton = (Button) findViewById(R.id.btn_setting_logout);

		// The switch starts on regardless of whether push is actually running; this happens before
		// the change listener is attached.
		pushSwitch.setChecked(true);

		rowStations.setOnClickListener(this);
		rowPersonalData.setOnClickListener(this);
		rowCouriers.setOnClickListener(this);
		rowChangePassword.setOnClickListener(this);
		rowFeedback.setOnClickListener(this);
		rowRate.setOnClickListener(this);
		rowUpdate.setOnClickListener(this);
		rowAbout.setOnClickListener(this);
		rowLoggedIn.setOnClickListener(this);

		pushSwitch.setOnChangeListener(this);

		rowLogin.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		// Runs on every view setup, with the auto popup off.
		checkUpdate(true);
	}

	@Override
	public void onPushToggled(boolean on) {
		if (on) {
			ToastHelper.show(this, "开");
			if (!PushHelper.isPushStarted(context.getApplicationContext())) {
				PushManager.startWork(getApplicationContext(),
						0,
						PushHelper.getMetaValue(this, "api_key"));
			}
		} else {
			ToastHelper.show(this, "关");
			if (PushHelper.isPushStarted(getApplicationContext())) {
				PushManager.stopWork(context);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == rowStations) {
			startActivityAnimated(this, new Intent(this, ImperialCouriersListActivity.class));
		} else if (v == rowCouriers) {
			// this row has no action
		} else if (v == rowLoggedIn) {
			startActivityAnimated(this, new Intent(this, ChangePasswordActivity.class));
		} else if (v == rowChangePassword) {
			// this row has no action
		} else if (v == rowFeedback) {
			new FeedbackAgent(this).startFeedbackActivity();
		} else if (v == rowRate) {
			openMarket();
		} else if (v == rowUpdate) {
			checkUpdate(false);
		} else if (v == rowAbout) {
			openAbout();
		} else if (v == rowLogin) {
			// Uses the loggedIn value from the last refreshUserView, not a fresh read of the
			// store.
			if (loggedIn)
				startActivityAnimated(this, new Intent(context, PersonalDataActivity.class));
			else {
				startActivity(new Intent(this, UserLoginActivity.class));
				overridePendingTransition(2130968577, 0);
			}
		} else if (v == logoutButton) {
			// A new popup is made on each press and kept in the field so getLogoutPopup can return
			// the one currently shown.
			logoutPopup = new LogoutPopup(this, logoutListener);
			logoutPopup.setMessage("确认退出");
			logoutPopup.showAtLocation((View) findViewById(R.id.ll_setting_parent),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs after super.onResume so the user rows reflect any login change made while this
		// screen was hidden.
		refreshUserView();
	}
}
