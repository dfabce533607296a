package com.galravio.gzjobs.business.ui.jobzp.address.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galravio.gzjobs.business.ui.jobzp.address.wheel.widget.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle of the visible ones, the others
 * are faded. Dragging up or down moves one item per row height. Every change of the current
 * item, by a drag or by setCurrentItem, is told to the changing listeners.
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		currentItem = Math.max(0, Math.min(currentItem, count() - 1));
		rebuild();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to the item and tells the listeners, also when the index stays the same: after a new
	 * adapter the item at that index is another one.
	 */
	public void setCurrentItem(int index) {
		if (count() == 0) {
			return;
		}
		int old = currentItem;
		currentItem = Math.max(0, Math.min(index, count() - 1));
		rebuild();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, currentItem);
		}
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
			View item = i >= 0 && i < count() ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this);
			if (item == null) {
				item = new View(getContext());
			}
			item.setAlpha(i == currentItem ? 1f : 0.35f);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight()));
		}
	}

	private int rowHeight() {
		return (int) (36 * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int steps = (int) ((lastY - event.getY()) / rowHeight());
			if (steps != 0 && count() > 0) {
				lastY -= steps * rowHeight();
				int next = Math.max(0, Math.min(currentItem + steps, count() - 1));
				if (next != currentItem) {
					setCurrentItem(next);
				}
			}
		}
		return true;
	}
}
