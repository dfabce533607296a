/*
 * Shows a clear icon in the right compound-drawable slot while the field is focused and non-empty,
 * and empties the text when an up touch lands on that icon. Focus and text callbacks recompute
 * visibility, and the touch handler tests the icon's horizontal span.
 */
package com.galravio.gzjobs.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galravio.gzjobs.R;

/**
 * 带清除按钮的 EditText：有焦点且有内容时右侧显示清除图标，点击图标清空内容。
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 2 is the right drawable, so one set in the layout becomes the clear icon.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.edit_clear);
		}
		int w = mClearDrawable.getIntrinsicWidth(), h = mClearDrawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			// A drawable with no intrinsic size gets an 18dp square, such as 54 px at density 3.
			w = h = (int) (18 * getResources().getDisplayMetrics().density);
		}
		mClearDrawable.setBounds(0, 0, w, h);
		updateClearIcon();
	}

	/** 清除图标当前是否显示 */
	private boolean isClearIconVisible() {
		// Compared by identity: the icon counts as shown only while the right slot holds this
		// exact drawable.
		return mClearDrawable != null && getCompoundDrawables()[2] == mClearDrawable;
	}

	private void updateClearIcon() {
		if (mClearDrawable == null) {
			return; // 父类构造过程中
		}
		boolean visible = isFocused() && length() > 0;
		if (visible != isClearIconVisible()) {
			Drawable[] d = getCompoundDrawables();
			setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isClearIconVisible()) {
			float x = event.getX();
			int right = getWidth() - getPaddingRight();
			// The hit area runs from the icon's width inside the right padding out to the view's
			// edge, so a tap in the padding also clears.
			if (x >= right - mClearDrawable.getBounds().width() && x <= getWidth()) {
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
