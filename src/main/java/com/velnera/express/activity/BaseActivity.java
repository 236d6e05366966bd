/*
 * Base for the app's screens. onCreate runs initCommon, then the subclass's initView, which must
 * set the content view, then wires the shared top bar's back and right views to onClick, and
 * finally runs initData. While the screen is resumed, a connectivity receiver is registered, and
 * onPause removes it. setTitle reaches the top bar through onTitleChanged. The helper methods
 * show, hide, relabel or enable the bar's views, and the two start helpers add a slide-in
 * transition.
 */
package com.velnera.express.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnera.express.R;
import com.velnera.express.receiver.NetworkReceiver;

/**
 * 所有页面的基类：公共标题栏、initView/initData 流程、带动画的跳转，以及显示期间的网络监听。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in initCommon, which runs before initView, so subclasses can use it in
	 * both init steps.
	 */
	protected Context context;
	/**
	 * A new instance is created in every onResume and unregistered in onPause, so registrations do
	 * not pile up across resumes.
	 */
	private NetworkReceiver networkReceiver;

	protected abstract void initView();

	protected abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCommon();
		initView();
		// Looked up only after initView, so the subclass's layout is already in place. A layout
		// without these ids gets no listener and no error.
		View back = findViewById(R.id.top_bar_back);
		if (back != null) {
			back.setOnClickListener(this);
		}
		View right = findViewById(R.id.top_bar_right);
		if (right != null) {
			right.setOnClickListener(this);
		}
		initData();
	}

	protected void initCommon() {
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// NetworkReceiver opens its dialog from the context it is given: hand it this activity.
		networkReceiver = new NetworkReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				super.onReceive(BaseActivity.this, intent);
			}
		};
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(networkReceiver);
	}

	/** 标题栏的点击由各页面按 id 处理。 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		TextView titleView = (TextView) findViewById(R.id.top_bar_title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void hideTitleBar() {
		setVisibility(R.id.top_bar, View.GONE);
	}

	public void setBackVisibility(int visibility) {
		setVisibility(R.id.top_bar_back, visibility);
	}

	public void setRightLayoutVisibility(int visibility) {
		setVisibility(R.id.top_bar_right, visibility);
	}

	/**
	 * Unlike the visibility helpers, this method and the next three assume the view exists. This
	 * one and the next also need the right view to be a TextView.
	 */
	public void setRightText(CharSequence text) {
		((TextView) findViewById(R.id.top_bar_right)).setText(text);
	}

	public void setRightTextColor(int color) {
		((TextView) findViewById(R.id.top_bar_right)).setTextColor(color);
	}

	public void setRightEnabled(boolean enabled) {
		findViewById(R.id.top_bar_right).setEnabled(enabled);
	}

	/** 标题栏两侧按钮是否可点击。 */
	public void setClickEnabled(boolean enabled) {
		findViewById(R.id.top_bar_back).setClickable(enabled);
		findViewById(R.id.top_bar_right).setClickable(enabled);
	}

	private void setVisibility(int id, int visibility) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * The transition is applied to the given activity right after the start call, using the
	 * in_from_right and out_to_left pair.
	 */
	public void startActivityAnimated(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public void startActivityForResultAnimated(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
