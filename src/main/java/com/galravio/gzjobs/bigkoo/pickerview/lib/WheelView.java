/*
 * Custom view that draws a column of adapter items and turns with a drag. currentItem is the only
 * selection state; setCurrentItem clamps it, or wraps it when cyclic, and tells the changing
 * listeners. The touch handler turns drag distance into item steps through setCurrentItem and
 * keeps the leftover distance in offset for drawing. item() resolves neighbour indexes the same
 * way, so drawing and dragging both stop at the ends of a wheel that is not cyclic.
 */
package com.galravio.gzjobs.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the adapter's items: the current one in the middle, its neighbours above and below.
 * Dragging it up or down turns it one item at a time; a cyclic wheel goes round from the last
 * item to the first.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	/** How far the wheel is dragged away from the current item, in pixels. */
	private float offset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps currentItem in range for the new adapter without notifying listeners; with an
		// empty or null adapter it becomes 0.
		currentItem = Math.max(0, Math.min(currentItem, count() - 1));
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Turns the wheel to the item, telling the changing listeners when it moves. */
	public void setCurrentItem(int index) {
		if (count() == 0) {
			return;
		}
		// Example with 12 items: cyclic turns -1 into 11 and 12 into 0; otherwise -1 becomes 0 and
		// 12 becomes 11.
		index = cyclic ? (index % count() + count()) % count() : Math.max(0, Math.min(index, count() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private float itemHeight() {
		// Each row is twice the text size: at 18sp and a scaled density of 2, that is 72 px per
		// row and a 360 px tall view.
		return paint.getTextSize() * 2;
	}

	/** The text of the item at index, or null where a wheel that is not cyclic has none. */
	private String item(int index) {
		// && binds before ||, so an empty wheel always gives null, and a wheel that is not cyclic
		// gives null outside 0..count-1.
		if (count() == 0 || !cyclic && (index < 0 || index >= count())) {
			return null;
		}
		return adapter.getItem((index % count() + count()) % count());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = 0;
		if (adapter != null && adapter.getMaximumLength() > 0) {
			width = adapter.getMaximumLength() * paint.getTextSize();
		} else {
			for (int i = 0; i < count(); i++) {
				width = Math.max(width, paint.measureText(String.valueOf(item(i))));
			}
		}
		setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight() + (int) paint.getTextSize(), widthMeasureSpec),
				resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centre = getHeight() / 2f;
		float half = itemHeight() / 2;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centre - half, getWidth(), centre - half, paint);
		canvas.drawLine(0, centre + half, getWidth(), centre + half, paint);
		// Runs from -3 to 3, one row past each visible edge, so a row that offset drags into view
		// is already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = item(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				// Adding a third of the text size to the baseline brings the text near the middle
				// of its row.
				canvas.drawText(text, getWidth() / 2f, centre + i * itemHeight() + offset + paint.getTextSize() / 3, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Each half row dragged steps one item and takes a full row off offset, keeping it
			// within half a row. Example with 72 px rows: dragging 100 px down steps to the
			// previous item and leaves offset 28. At the end of a wheel that is not cyclic there
			// is no neighbour, so offset keeps growing.
			while (offset > itemHeight() / 2 && item(currentItem - 1) != null) {
				setCurrentItem(currentItem - 1);
				offset -= itemHeight();
			}
			while (offset < -itemHeight() / 2 && item(currentItem + 1) != null) {
				setCurrentItem(currentItem + 1);
				offset += itemHeight();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing snaps the drawing back onto the current item.
			offset = 0;
			invalidate();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
