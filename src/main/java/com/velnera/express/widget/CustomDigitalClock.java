/*
 * Shows a countdown to an end time given in epoch milliseconds, formatted as HH:MM:SS. setEndTime
 * redraws at once, and the tick re-posts itself each second on the main looper only while
 * countdown is on and time remains. Detaching from the window removes any pending tick.
 */
package com.velnera.express.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：每秒显示到结束时间（毫秒时间戳）还剩的 时:分:秒，到点显示 00:00:00。
 */
public class CustomDigitalClock extends TextView {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Remaining time is clamped at zero and truncated to whole seconds. For example,
			// 3,725,400 ms left gives 3725 s, shown as 01:02:05; anything under 1000 ms shows
			// 00:00:00.
			long left = Math.max(0, endTime - System.currentTimeMillis()) / 1000;
			setText(String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
			// Without countdown the text is drawn once and never updated. setCountdown(true) must
			// therefore come before setEndTime for the clock to tick. The chain also stops once
			// left reaches zero.
			if (countdown && left > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};
	private boolean countdown;
	private long endTime;

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCountdown(boolean countdown) {
		this.countdown = countdown;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
		// Removing any queued tick first keeps only one self-posting chain alive when the end time
		// is reset.
		handler.removeCallbacks(tick);
		tick.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the repeating post so the handler holds no tick for a detached view.
		handler.removeCallbacks(tick);
	}
}
