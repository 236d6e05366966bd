/*
 * Shows one delivery task in one of three states picked by the "type" extra: 4 rejected, 5
 * cancelled, 6 awaiting response. initData reads the extras, sets the title and state-specific
 * widgets, then requests the task detail using the "id" extra. refreshView later renders whatever
 * titleText, packageCount, weight and the other detail fields hold at that moment. initData uses
 * views bound in initView, so initView must have run first. The static accessors let code holding
 * an instance set and read private fields, start the private requests (detail, cancel, delete,
 * republish, request orders) and run refreshView.
 */
package com.velnera.express.activity.send;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnera.express.activity.BaseActivity;
import com.velnera.express.activity.setting.StationInfoDetailActivity1;
import com.velnera.express.widget.CustomDigitalClock;

import java.util.List;

import unnamed.AccountHelper;
import unnamed.AvatarLoader;
import unnamed.CancelBookingCallback;
import unnamed.CancelBookingDialogListener;
import unnamed.CompanyModel;
import unnamed.ConfirmDialog;
import unnamed.ContactApi;
import unnamed.ContactFormOptions;
import unnamed.DeleteDialogListener;
import unnamed.DeleteTaskCallback;
import unnamed.ItemMenuDialog;
import unnamed.ItemMenuListener;
import unnamed.RepublishDialogListener;
import unnamed.RepublishTaskCallback;
import unnamed.RequestOrdersCallback;
import unnamed.ResourceHelper;
import unnamed.TaskDetailCallback;
import unnamed.TaskItem;
import unnamed.TaskItemAdapter;

public class CourierDetailsForOtherActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Copied from the "type" extra, 0 when absent; only 4, 5 and 6 change the title, icon,
	 * long-press menu and refreshView layout.
	 */
	private int status;
	/**
	 * Stays null for any status other than 4, 5 or 6, and is then passed as null to setTitle and
	 * concatenated into the confirm messages.
	 */
	private String statusLabel;
	private String taskId;
	private String memberId;
	private String orderId;
	private String titleText;
	private String packageCount;
	private String weight;
	private String reasonRaw;
	private String pendingText;
	/**
	 * False until setCanRepublish stores true; refreshView disables the republish button while it
	 * is false.
	 */
	private boolean canRepublish;
	private String imageUrl;
	private String pickupTime;
	/**
	 * Parsed with Long.parseLong in the status 6 branch of refreshView, so it must hold a decimal
	 * long; for example "90000" becomes 90000 as the clock's end time.
	 */
	private String countdownMillisText;

	public String sendName;
	public String sendPhone;
	public String sendAddress;
	public String receiverName;
	public String receiverPhone;
	public String receiverAddress;
	public String goodsType;
	public String goodsDesc;
	public String remark;
	public String payType;
	public String pickupCode;
	public String expectTime;
	public String courierName;

	private ImageView statusIcon;

	private TextView titleView;
	private TextView packageCountView;
	private TextView weightView;
	private TextView cancelBookingView;

	private CustomDigitalClock countdownClock;
	private LinearLayout stationLayout;
	private TextView reasonView;
	private TextView timeView;
	private ImageView imageView;

	private ListView listView;

	private TaskItemAdapter adapter;

	private LinearLayout reasonPanel;
	private Button republishButton;
	private Button deleteButton;

	private LayoutInflater inflater;

	private ConfirmDialog dialog;

	private List<TaskItem> itemList;

	private AvatarLoader imageLoader;
	private CompanyModel compModel;

	private ItemMenuDialog menuDialog;

	/**
	 * Computed once when the class loads, and applied with setFlags to the station detail intent,
	 * replacing any flags that intent had.
	 */
	public static final int intentFlags = ResourceHelper.generateId();

	@Override
	protected void initData() {
		inflater = LayoutInflater.from(this);
		imageLoader = AvatarLoader.getInstance(this);
		// Loading and error placeholders are the same drawable, so a failed load looks the same as
		// one still in progress.
		imageLoader.setOptions(new ContactFormOptions());
		imageLoader.setLoadingImage(2130837807);
		imageLoader.setErrorImage(2130837807);

		status = getIntent().getIntExtra("type", 0);

		taskId = getIntent().getStringExtra("id");
		// The logged-in user's id; cancelBooking and deleteTask send it together with the task id.
		memberId = AccountHelper.getUserId(this);
		Log.i("@@@", "taskId = " + taskId);

		// These branches only set the label, the icon and, for 6, the extra controls; the rest of
		// each state's layout is set in refreshView once detail data is stored.
		if (status == 4) {
			statusLabel = "被拒绝";
			statusIcon.setBackgroundResource(2130837589);

		} else if (status == 5) {
			statusLabel = "已取消";
			statusIcon.setBackgroundResource(2130837593);

		} else if (status == 6) {
			statusLabel = "待响应";
			statusIcon.setBackgroundResource(2130837591);

			// Only the awaiting-response state gets the title-bar action, the cancel label and the
			// countdown clock; the other states leave them as the layout defines them.
			setRightText("取消预约");
			setRightLayoutVisibility(View.VISIBLE);
			cancelBookingView.setVisibility(View.VISIBLE);
			countdownClock.setVisibility(View.VISIBLE);
		}

		setTitle(statusLabel);

		// The request returns before any data arrives; within this class refreshView runs only
		// through refreshViewFor.
		loadDetail(taskId);
	}

	@Override
	protected void initView() {
		setContentView(2130903064);

		statusIcon = (ImageView) findViewById(2131230782);
		titleView = (TextView) findViewById(2131230837);
		packageCountView = (TextView) findViewById(2131230785);
		weightView = (TextView) findViewById(2131230786);

		cancelBookingView = (TextView) findViewById(2131230816);
		countdownClock = (CustomDigitalClock) findViewById(2131230788);

		stationLayout = (LinearLayout) findViewById(2131230843);
		reasonView = (TextView) findViewById(2131230844);
		timeView = (TextView) findViewById(2131230845);
		imageView = (ImageView) findViewById(2131230846);

		listView = (ListView) findViewById(2131230841);

		reasonPanel = (LinearLayout) findViewById(2131230842);
		republishButton = (Button) findViewById(2131230813);
		deleteButton = (Button) findViewById(2131230814);

		stationLayout.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		republishButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// BaseActivity's handling runs first, then the cases below; an id that matches none of
		// them does nothing more here.
		super.onClick(view);

		switch (view.getId()) {
		case 2131230969:
			finish();
			break;

		// Taps on stationLayout open station details only in the awaiting-response state;
		// compModel is null unless setCompModel has stored one.
		case 2131230843:
			if (status == 6) {
				Intent i = new Intent(this, StationInfoDetailActivity1.class);
				i.setFlags(intentFlags);
				i.putExtra("CompModel", compModel);
				startActivity(i);
			}

			break;

		case 2131230971:
			// Each confirm case builds a new dialog and stores it in the dialog field, replacing
			// the previous one, so getDialog returns the latest; the listener receives this
			// activity.
			dialog = new ConfirmDialog(context, 2131361825, new CancelBookingDialogListener(this));
			dialog.setMessage("您确定要取消预约吗?");
			dialog.setTitleVisibility(View.GONE);
			dialog.setNegativeText("取消");
			dialog.setPositiveText("确定");
			dialog.show();

			break;

		case 2131230813:
			dialog = new ConfirmDialog(context, 2131361825, new RepublishDialogListener(this));
			// statusLabel goes into the message; for example, status 4 asks about republishing the
			// 被拒绝 information.
			dialog.setMessage("您确定要重新发布" + statusLabel + "的信息?");
			dialog.setTitleVisibility(View.GONE);
			dialog.setNegativeText("取消");
			dialog.show();

			break;

		case 2131230814:
			dialog = new ConfirmDialog(context, 2131361825, new DeleteDialogListener(this));
			dialog.setMessage("您确定要整体删除" + statusLabel + "的信息?");
			dialog.setTitleVisibility(View.GONE);
			dialog.setNegativeText("取消");
			dialog.setPositiveText("确定");
			dialog.show();

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item taps are only logged; for example, tapping the third row logs "position 2".
		Log.i("@@@", "position " + position);

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// The item menu is offered only for rejected (4) and cancelled (5) tasks, and the tapped
		// position is handed to its listener.
		if (status == 4 || status == 5) {
			menuDialog = new ItemMenuDialog(this, 2131361825, new ItemMenuListener(this, position));
			menuDialog.show();
		}

		// Returning false reports the long press as not consumed in every state.
		return false;
	}

	private void loadDetail(String taskId) {
		// Uses the taskId argument rather than the field, so loadDetailFor can load a different
		// id.
		ContactApi.queryTaskDetail(new TaskDetailCallback(this, this, false), taskId);
	}

	private void cancelBooking(String taskId, String reorderReason) {
		// Sends the stored memberId together with the given task id.
		ContactApi.cancelAppoint(new CancelBookingCallback(this, this, false), memberId, taskId);
	}

	private void deleteTask(String taskId) {
		ContactApi.deleteTakeTask(new DeleteTaskCallback(this, this, false), memberId, taskId);
	}

	private void republishTask(String taskId, String reorderReason) {
		// Same endpoint as requestOrders, but the callback here receives no status or reason.
		ContactApi.restartBroadcastForTask(new RepublishTaskCallback(this, this, false), taskId);
	}

	/**
	 * Asks for orders again by restarting the task's broadcast. status and reorderReason go into
	 * the callback, so the callback sees the values used for this call.
	 */
	private void requestOrders(int status, String taskId, String reorderReason) {
		ContactApi.restartBroadcastForTask(new RequestOrdersCallback(this, this, false, status, reorderReason), taskId);
	}

	private void refreshView() {
		// This method only disables the button; the class never calls setEnabled(true) on it.
		if (!canRepublish) {
			republishButton.setEnabled(false);
		}

		titleView.setText(titleText);
		// Suffixes are appended to the stored strings; for example, packageCount "3" and weight
		// "2.5" show as "3个包裹" and "2.5kg".
		packageCountView.setText(packageCount + "个包裹");
		weightView.setText(weight + "kg");

		if (status == 4) {
			if (!TextUtils.isEmpty(reasonRaw)) {
				// Keeps the text after the first full-width colon up to the next one: "A：B" shows
				// "原因:B", and "A：B：C" shows only B.
				reasonView.setText("原因:" + reasonRaw.split("\\：")[1]);
			} else {
				reasonView.setText("原因:");
			}

			// Rejected tasks show the reason panel and hide the time and image.
			timeView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			reasonPanel.setVisibility(View.VISIBLE);
		} else if (status == 5) {
			// Cancelled tasks hide the station row, so its click case cannot be reached from the
			// screen.
			stationLayout.setVisibility(View.GONE);
			reasonPanel.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
		} else if (status == 6) {
			// Awaiting response fills the reason with pendingText and the time with pickupTime,
			// loads imageUrl, and counts down toward countdownMillisText.
			reasonView.setText(pendingText);
			timeView.setText(pickupTime);
			imageLoader.displayImage(imageView, imageUrl);
			countdownClock.setCountdown(true);
			countdownClock.setEndTime(Long.parseLong(countdownMillisText));
			imageView.setVisibility(View.VISIBLE);
		}

		// Every call builds a new adapter from this activity alone and replaces the list's
		// adapter; itemList is not handed to it here.
		adapter = new TaskItemAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * These static setters return the value they just stored, so a caller can assign it and use it
	 * in one expression.
	 */
	public static boolean setCanRepublish(CourierDetailsForOtherActivity activity, boolean canRepublish) {
		return activity.canRepublish = canRepublish;
	}

	public static List setItemList(CourierDetailsForOtherActivity activity, List itemList) {
		return activity.itemList = itemList;
	}

	public static CompanyModel setCompModel(CourierDetailsForOtherActivity activity, CompanyModel compModel) {
		return activity.compModel = compModel;
	}

	public static String getMemberId(CourierDetailsForOtherActivity activity) {
		return activity.memberId;
	}

	public static String getTaskId(CourierDetailsForOtherActivity activity) {
		return activity.taskId;
	}

	public static ConfirmDialog getDialog(CourierDetailsForOtherActivity activity) {
		return activity.dialog;
	}

	public static ItemMenuDialog getMenuDialog(CourierDetailsForOtherActivity activity) {
		return activity.menuDialog;
	}

	public static void loadDetailFor(CourierDetailsForOtherActivity activity, String taskId) {
		activity.loadDetail(taskId);
	}

	public static void cancelBookingFor(CourierDetailsForOtherActivity activity, String taskId, String reorderReason) {
		activity.cancelBooking(taskId, reorderReason);
	}

	public static void deleteTaskFor(CourierDetailsForOtherActivity activity, String taskId) {
		activity.deleteTask(taskId);
	}

	public static void republishTaskFor(CourierDetailsForOtherActivity activity, String taskId, String reorderReason) {
		activity.republishTask(taskId, reorderReason);
	}

	public static void requestOrdersFor(CourierDetailsForOtherActivity activity, int status, String taskId, String reorderReason) {
		activity.requestOrders(status, taskId, reorderReason);
	}

	public static LayoutInflater getInflater(CourierDetailsForOtherActivity activity) {
		return activity.inflater;
	}

	public static void refreshViewFor(CourierDetailsForOtherActivity activity) {
		activity.refreshView();
	}

	public static List getItemList(CourierDetailsForOtherActivity activity) {
		return activity.itemList;
	}

	public static CompanyModel getCompModel(CourierDetailsForOtherActivity activity) {
		return activity.compModel;
	}

	/**
	 * The four context getters below all return the same inherited context field.
	 */
	public static Context getActivityContext(CourierDetailsForOtherActivity activity) {
		return activity.context;
	}

	public static Context getHttpContext(CourierDetailsForOtherActivity activity) {
		return activity.context;
	}

	public static Context dialogContext(CourierDetailsForOtherActivity activity) {
		return activity.context;
	}

	public static Context imageContext(CourierDetailsForOtherActivity activity) {
		return activity.context;
	}

	public static String setTitleText(CourierDetailsForOtherActivity activity, String titleText) {
		return activity.titleText = titleText;
	}

	public static String setPackageCount(CourierDetailsForOtherActivity activity, String packageCount) {
		return activity.packageCount = packageCount;
	}

	public static String setWeight(CourierDetailsForOtherActivity activity, String weight) {
		return activity.weight = weight;
	}

	public static String setReasonRaw(CourierDetailsForOtherActivity activity, String reasonRaw) {
		return activity.reasonRaw = reasonRaw;
	}

	public static String setPendingText(CourierDetailsForOtherActivity activity, String pendingText) {
		return activity.pendingText = pendingText;
	}

	public static String setImageUrl(CourierDetailsForOtherActivity activity, String imageUrl) {
		return activity.imageUrl = imageUrl;
	}

	public static String setPickupTime(CourierDetailsForOtherActivity activity, String pickupTime) {
		return activity.pickupTime = pickupTime;
	}

	public static String setCountdownMillisText(CourierDetailsForOtherActivity activity, String countdownMillisText) {
		return activity.countdownMillisText = countdownMillisText;
	}

	public static String setOrderId(CourierDetailsForOtherActivity activity, String orderId) {
		return activity.orderId = orderId;
	}

	public static String getOrderId(CourierDetailsForOtherActivity activity) {
		return activity.orderId;
	}

	public static String getImageUrl(CourierDetailsForOtherActivity activity) {
		return activity.imageUrl;
	}

	public static String getPendingText(CourierDetailsForOtherActivity activity) {
		return activity.pendingText;
	}

	public static String getPickupTime(CourierDetailsForOtherActivity activity) {
		return activity.pickupTime;
	}

	public static String getTitleText(CourierDetailsForOtherActivity activity) {
		return activity.titleText;
	}
}
