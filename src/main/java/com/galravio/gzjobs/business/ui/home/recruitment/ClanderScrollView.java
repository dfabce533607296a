/*
 * Intercepts a child's touch stream only when the ScrollView would intercept it and the gesture is
 * mostly vertical. The nested detector's listener latches canScroll to false once a scroll step
 * moves further sideways than up or down, so the rest of that gesture stays with the children.
 * ACTION_UP resets the latch for the next gesture.
 */
package com.galravio.gzjobs.business.ui.home.recruitment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ClanderScrollView extends ScrollView {

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	/**
	 * Shared with YScrollDetector; false means a horizontal drag was seen in the current gesture.
	 */
	private boolean canScroll;

	public ClanderScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(new YScrollDetector());
		canScroll = true;
		
	}

	public ClanderScrollView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(new YScrollDetector());
		canScroll = true;
	}

	public ClanderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mGestureDetector = new GestureDetector(new YScrollDetector());
		canScroll = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_UP) {
			canScroll = true;
		}

		// Because of the short-circuit, the detector only receives events for which the ScrollView
		// itself wanted to intercept.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {

			// Once false, the value stays false until ACTION_UP, even if later steps turn
			// vertical.
			if (canScroll) {
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}

			return canScroll;
		}
	}

}
