/*
 * Lets one row at a time be dragged left to reveal a button area 80 dp wide. The row is moved with
 * View.scrollTo. On ACTION_DOWN the touched row becomes currentItem and any other open row is
 * scrolled back. A mostly horizontal move is intercepted, after which onTouchEvent drags the row
 * and, on release, snaps it fully open or closed.
 */
package com.velnera.express.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可左滑的列表：向左滑动一行时露出它右侧宽 getRightViewWidth() 的按钮区，松手后停在展开或收起。
 */
public class SwipeListView extends ListView {

	/** 正在滑动或已展开的行 */
	public View currentItem;

	private final int rightViewWidth;
	private float downX;
	private float downY;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 80 dp to pixels; at density 2.0 this is 160 px.
		rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}

	/** 收起一行 */
	public void resetItem(View item) {
		if (item != null) {
			item.scrollTo(0, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// Finds the row under the finger by converting the adapter position to a child index
			// among the visible children. If the point hits no row, the index is invalid and
			// getChildAt returns null, so no row is tracked.
			View item = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			// Touching a different row closes the row that was open; touching the same row leaves
			// it as it is.
			if (item != currentItem) {
				resetItem(currentItem);
			}
			currentItem = item;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && currentItem != null
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			// A move counts as a swipe when horizontal travel exceeds vertical travel.
			// Intercepting here takes the rest of the gesture away from the row's children.
			swiping = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (currentItem != null && ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			swiping = true;
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		// Offset is the leftward travel, clamped to 0..rightViewWidth. For example, down at x 300
		// and now at x 200 with a width of 160 px gives 100; moving right of the down point gives
		// 0.
		int offset = (int) Math.max(0, Math.min(rightViewWidth, downX - ev.getX()));
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			currentItem.scrollTo(offset, 0);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// On release the row snaps open if dragged past half the width. With the numbers
			// above, 100 > 80, so it opens to 160; 70 would close it to 0.
			currentItem.scrollTo(offset > rightViewWidth / 2 ? rightViewWidth : 0, 0);
			swiping = false;
		}
		return true;
	}
}
