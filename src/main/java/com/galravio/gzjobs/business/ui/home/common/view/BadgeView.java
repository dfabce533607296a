/*
 * Draws a rounded badge over a target view. It starts hidden. The first show() moves the target
 * into a Container FrameLayout, at the same index and with the target's old layout params, and
 * adds the badge on top. applyLayout then sets the badge's gravity and margins from mPosition and
 * mMargin. Setters called before attaching only store their values, which apply when attach runs.
 */
package com.galravio.gzjobs.business.ui.home.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标 View 角上的角标（TextView）。
 * show() 时把目标 View 包进一个 FrameLayout，角标叠加在其上。
 */
public class BadgeView extends TextView {

	/**
	 * Any value other than 1, 3, 4 or 5 falls to the top-right default in applyLayout.
	 */
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private final View mTarget;
	private final float mDensity;
	private int mPosition = POSITION_TOP_RIGHT;
	private int mMargin; // px
	/**
	 * One drawable is reused, so a colour change keeps the 8 dp corner radius.
	 */
	private final GradientDrawable mBackground = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		mTarget = target;
		mDensity = context.getResources().getDisplayMetrics().density;
		mMargin = dp(5);
		int pad = dp(5);
		setPadding(pad, 0, pad, 0);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		mBackground.setCornerRadius(dp(8));
		setBadgeBackgroundColor(Color.RED);
		setVisibility(GONE);
	}

	private int dp(int v) {
		// Adding 0.5 rounds to the nearest pixel: 5 dp at density 1.5 gives 8 px.
		return (int) (v * mDensity + 0.5f);
	}

	/** 位置：POSITION_TOP_LEFT(1) / TOP_RIGHT(2) / BOTTOM_LEFT(3) / BOTTOM_RIGHT(4) / CENTER(5) */
	public void setBadgePosition(int position) {
		mPosition = position;
		applyLayout();
	}

	public void setBadgeBackgroundColor(int color) {
		mBackground.setColor(color);
		setBackgroundDrawable(mBackground);
	}

	/** 角标与目标边缘的间距（dp） */
	public void setBadgeMargin(int margin) {
		mMargin = dp(margin);
		applyLayout();
	}

	public void show() {
		attach();
		setVisibility(VISIBLE);
	}

	public void hide() {
		// The badge stays attached; a later show() only makes it visible again.
		setVisibility(GONE);
	}

	/** 用 FrameLayout 包住目标 View（只做一次），再把角标加进去 */
	private void attach() {
		// Returns early when the badge is already attached, has no target, or the target is not in
		// a ViewGroup; show() then only changes visibility.
		if (getParent() != null || mTarget == null || !(mTarget.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) mTarget.getParent();
		FrameLayout container;
		// A target already wrapped by another badge keeps its Container, so several badges share
		// one wrapper.
		if (parent instanceof Container) {
			container = (FrameLayout) parent;
		} else {
			container = new Container(getContext());
			// The index and layout params put the container exactly where the target was, with the
			// same size rules.
			int index = parent.indexOfChild(mTarget);
			ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
			parent.removeView(mTarget);
			parent.addView(container, index, lp);
			container.addView(mTarget, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		container.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		applyLayout();
	}

	private void applyLayout() {
		// Before attach there are no FrameLayout params, so positioning waits until attach calls
		// this again.
		if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		switch (mPosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		lp.setMargins(mMargin, mMargin, mMargin, mMargin);
		setLayoutParams(lp);
	}

	/** 包裹目标 View 的容器 */
	private static class Container extends FrameLayout {
		Container(Context context) {
			super(context);
		}
	}
}
