/*
 * Draws 27 index entries (A to Z, then #) stacked evenly down the view's height. It maps each
 * touch's Y position to one of those rows. The listener is told only when the touched row changes,
 * and lifting or cancelling the gesture forgets the last row.
 */
package com.velnera.express.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引：触到（或滑过）一个字母时通知监听者。
 */
public class LetterListView extends View {

	/** 触到的字母变化时 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	/**
	 * Row index last reported to the listener, or -1 when no gesture is active, so the next touch
	 * reports even the same letter again.
	 */
	private int touched = -1;

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each entry gets an equal share of the height.
		float rowHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits at 80% of each row, so the glyph lands roughly centred in its row.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps Y onto a row. For example, a height of 540 with y at 100 gives 100/540*27 = 5.0,
		// which is row 5, "F". A Y above or below the view yields an index outside 0..26, which
		// the range check below ignores.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Ending the gesture clears the row so a fresh touch on the same letter is reported
			// again.
			touched = -1;
		} else if (index != touched && index >= 0 && index < LETTERS.length) {
			touched = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
		}
		// Consumes every event so the view receives the whole gesture, including moves and the
		// final up.
		return true;
	}
}
