/*
 * onInterceptTouchEvent takes over a vertical drag past the touch slop when the content child
 * can't scroll further that way. onTouchEvent then grows the header or footer by half the finger
 * distance. A release at or past the 60 dp threshold starts a refresh and calls the listener;
 * otherwise the panel collapses. While a refresh runs, no pull starts and no second refresh
 * begins, so the caller must end it with onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.galravio.gzjobs.business.ui.home.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载的容器：header（代码创建）+ 布局中声明的滚动子 View + footer。
 * 子 View 滚到顶部时下拉并松开超过阈值 → onHeaderRefresh；滚到底部时上拉 → onFooterRefresh。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * The state is fixed by the first move's direction and reset at the end of each gesture.
	 */
	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private LinearLayout mHeader;
	private TextView mHeaderText, mHeaderUpdated, mFooter;
	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;
	private boolean mHeaderRefreshing, mFooterRefreshing;
	private int mPullState = PULL_NONE;
	/**
	 * mDownY measures the slop from the touch-down point; mLastY gives the step between moves.
	 */
	private float mDownY, mLastY, mPull; // mPull：当前拖出的距离
	private int mThreshold, mTouchSlop;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// At density 3 the threshold is 180 px.
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeader = new LinearLayout(context);
		mHeader.setOrientation(VERTICAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderText = new TextView(context);
		mHeaderText.setText("下拉刷新");
		mHeaderUpdated = new TextView(context);
		mHeaderUpdated.setVisibility(GONE);
		mHeader.addView(mHeaderText);
		mHeader.addView(mHeaderUpdated);
		// super.addView skips the override below. The header and footer are added in the
		// constructor, before inflated children, so the header comes first and the footer last.
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setText("上拉加载更多");
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** 布局/代码添加的子 View 都插在 footer 前面 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		int footerIndex = indexOfChild(mFooter);
		// Index -1 or past the footer becomes the footer's index. With header at 0 and footer at
		// 1, a child added at -1 goes to 1 and the footer moves to 2.
		if (footerIndex >= 0 && (index < 0 || index > footerIndex)) {
			index = footerIndex;
		}
		super.addView(child, index, params);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		mHeaderListener = l;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
		mFooterListener = l;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		if (lastUpdated == null) {
			mHeaderUpdated.setVisibility(GONE);
		} else {
			mHeaderUpdated.setText("更新于：" + lastUpdated);
			mHeaderUpdated.setVisibility(VISIBLE);
		}
	}

	/** 显示 header 刷新状态并回调 onHeaderRefresh */
	private void headerRefreshing() {
		// Only one refresh runs at a time; further triggers are ignored until it completes.
		if (mHeaderRefreshing || mFooterRefreshing) {
			return;
		}
		mHeaderRefreshing = true;
		mHeaderText.setText("加载中...");
		// The panel is held at the threshold height while loading.
		setHeight(mHeader, mThreshold);
		if (mHeaderListener != null) {
			mHeaderListener.onHeaderRefresh(this);
		}
	}

	/** 显示 footer 加载状态并回调 onFooterRefresh */
	private void footerRefreshing() {
		if (mHeaderRefreshing || mFooterRefreshing) {
			return;
		}
		mFooterRefreshing = true;
		mFooter.setText("加载中...");
		setHeight(mFooter, mThreshold);
		if (mFooterListener != null) {
			mFooterListener.onFooterRefresh(this);
		}
	}

	/**
	 * Also collapses a pull released below the threshold.
	 */
	public void onHeaderRefreshComplete() {
		mHeaderRefreshing = false;
		mHeaderText.setText("下拉刷新");
		setHeight(mHeader, 0);
	}

	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
		mFooter.setText("上拉加载更多");
		setHeight(mFooter, 0);
	}

	private static int getHeight(View v) {
		// Reads the layout-param height, which is what setHeight last stored, not a measured size.
		return v.getLayoutParams().height;
	}

	private static void setHeight(View v, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.height = Math.max(0, height);
		v.setLayoutParams(lp);
	}

	private View getContent() {
		// The first child that is neither header nor footer; with none, pulls are always allowed.
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (c != mHeader && c != mFooter) {
				return c;
			}
		}
		return null;
	}

	private boolean canPullDown() {
		View c = getContent();
		// canScrollVertically(-1) is true while the content is not at its top, which blocks a
		// pull-down.
		return !mHeaderRefreshing && !mFooterRefreshing && (c == null || !c.canScrollVertically(-1));
	}

	private boolean canPullUp() {
		View c = getContent();
		return !mHeaderRefreshing && !mFooterRefreshing && (c == null || !c.canScrollVertically(1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded here and in onTouchEvent, since either may see the down event first or
			// alone.
			mDownY = mLastY = e.getY();
			mPullState = PULL_NONE;
			mPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - mDownY;
			// Returning true sends later moves to onTouchEvent; mLastY resets so the slop distance
			// is not added to the pull.
			if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
				mLastY = e.getY();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = e.getY();
			mPullState = PULL_NONE;
			mPull = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - mLastY;
			mLastY = e.getY();
			// The direction is chosen once, on the first move that qualifies.
			if (mPullState == PULL_NONE) {
				if (dy > 0 && canPullDown()) {
					mPullState = PULL_DOWN;
				} else if (dy < 0 && canPullUp()) {
					mPullState = PULL_UP;
				}
			}
			if (mPullState == PULL_DOWN) {
				// The panel grows at half the finger speed: a 100 px drag gives 50 px. The floor
				// of 0 stops pushing back past closed.
				mPull = Math.max(0, mPull + dy / 2);
				setHeight(mHeader, (int) mPull);
				mHeaderText.setText(getHeight(mHeader) >= mThreshold ? "松开后刷新" : "下拉刷新");
			} else if (mPullState == PULL_UP) {
				mPull = Math.max(0, mPull - dy / 2);
				setHeight(mFooter, (int) mPull);
				mFooter.setText(getHeight(mFooter) >= mThreshold ? "松开后加载" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture never starts a refresh.
			boolean release = e.getActionMasked() == MotionEvent.ACTION_UP;
			if (mPullState == PULL_DOWN) {
				if (release && getHeight(mHeader) >= mThreshold) {
					headerRefreshing();
				} else {
					onHeaderRefreshComplete();
				}
			} else if (mPullState == PULL_UP) {
				if (release && getHeight(mFooter) >= mThreshold) {
					footerRefreshing();
				} else {
					onFooterRefreshComplete();
				}
			}
			mPullState = PULL_NONE;
			mPull = 0;
			return true;
		default:
			return super.onTouchEvent(e);
		}
	}
}
