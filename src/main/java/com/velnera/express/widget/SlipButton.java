/*
 * A ToggleButton whose checked-state changes are forwarded to a SlipButtonListener as
 * onPushToggled(checked).
 */
package com.velnera.express.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import unnamed.SlipButtonListener;

/**
 * 开关：拨动时通知监听者新的状态。
 */
public class SlipButton extends ToggleButton {

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangeListener(final SlipButtonListener listener) {
		setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Forwards only the new checked state; the button argument is dropped.
				listener.onPushToggled(checked);
			}
		});
	}
}
