/*
 * EditText that keeps a clear icon in its right compound slot. Focus and text changes decide
 * whether the icon is set, and a touch released over that slot empties the text. The left, top and
 * bottom drawables are kept unchanged on every update.
 */
package com.velnera.express.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除图标的输入框：有焦点且有文字时显示图标，点击图标清空内容。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private Drawable clearDrawable;
	private boolean clearEnabled = true;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A right drawable set in XML becomes the clear icon. If there is none, a system icon is
		// used.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// Bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
		// variant, draws using the drawable's current bounds.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: with width 300, right padding 10 and total right padding 58, a release with x
		// between 242 and 290 clears the text, but only while the icon is shown.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			setText("");
		}
		// The event still goes to EditText, so normal cursor and focus handling still run.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	public void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible && clearEnabled ? clearDrawable : null, drawables[3]);
	}

	/** 是否允许清除（不可编辑的内容不显示清除图标） */
	public void setClearEnabled(boolean enabled) {
		// Takes effect at the next focus or text change, not immediately.
		clearEnabled = enabled;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A clear through setText("") also arrives here and hides the icon.
		setClearIconVisible(hasFocus() && s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
