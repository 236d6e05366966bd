/*
 * Connectivity-lost notice shown as its own activity. Tapping its text view finishes it, and it
 * keeps no other state.
 */
package com.velnera.express.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velnera.express.R;

/**
 * 网络断开时弹出的提示，点击即关闭。
 */
public class NotNetWorkDialog extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_not_network);
		findViewById(R.id.not_network_text).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
