/*
 * Adds pull-to-refresh and pull-up load-more to a ListView through one header and one footer. At
 * the top, moves grow the header by the damped drag; at the bottom, upward moves add to a pull
 * total. On release, either one past 60dp starts its action and calls the listener; a refresh then
 * lasts until stopRefresh, and loading lasts until stopLoadMore or setPullLoadOver(true).
 */
package com.galravio.gzjobs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.R;

/**
 * 下拉刷新 / 上拉加载更多的 ListView。
 * 固定有一个 header（position 0）和一个 footer。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * A 90 px finger move changes the header height or the pull total by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 拖动阻尼

	private IXListViewListener mListener;
	private float mLastY = -1;
	/**
	 * Damped upward drag summed while at the bottom; exceeding mHeaderHeight on release starts
	 * loading.
	 */
	private float mPullUp;

	private View mHeaderContent, mHeaderArrow, mHeaderProgress;
	private TextView mHeaderHint, mHeaderTime;
	/**
	 * 60dp, such as 180 px at density 3; it is also the height the header keeps while refreshing.
	 */
	private int mHeaderHeight; // 触发刷新/加载的拖动距离

	private View mFooterContent, mFooterProgress;
	private TextView mFooterHint;

	private boolean mEnableRefresh = true, mRefreshing;
	private boolean mEnableLoad, mLoading, mLoadOver;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderHint.setText("下拉刷新");
		// Added first and not selectable, so it takes position 0 and data rows start at position
		// 1.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		updateFooter();
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnableRefresh = enable;
		if (!enable && !mRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnableLoad = enable;
		updateFooter();
	}

	/** true：没有更多数据，footer 显示“没有更多了”，不再加载；false：还有数据，可加载更多 */
	public void setPullLoadOver(boolean over) {
		mLoadOver = over;
		if (over) {
			mLoading = false;
		} else {
			// Clearing the over state also enables loading, so the footer shows again without a
			// separate setPullLoadEnable call.
			mEnableLoad = true;
		}
		updateFooter();
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
		}
		mHeaderProgress.setVisibility(View.INVISIBLE);
		mHeaderArrow.setVisibility(View.VISIBLE);
		mHeaderHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		updateFooter();
	}

	/** 显示刷新中的 header 并回调 onRefresh */
	public void autoRefresh() {
		// The height is set before startRefresh, so the header opens even if a refresh is already
		// running and startRefresh returns early.
		setHeaderHeight(mHeaderHeight);
		startRefresh();
	}

	private void startRefresh() {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		mHeaderArrow.setVisibility(View.INVISIBLE);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText("正在加载...");
		setHeaderHeight(mHeaderHeight);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Repeated taps or pulls while a load runs send only one onLoadMore.
		if (!mEnableLoad || mLoadOver || mLoading) {
			return;
		}
		mLoading = true;
		updateFooter();
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void updateFooter() {
		mFooterContent.setVisibility(mEnableLoad || mLoadOver ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		// Hint priority: no more data, then loading, then a pull past the threshold, then the idle
		// text.
		if (mLoadOver) {
			mFooterHint.setText("没有更多了");
		} else if (mLoading) {
			mFooterHint.setText("正在加载...");
		} else if (mPullUp > mHeaderHeight) {
			mFooterHint.setText("松开载入更多");
		} else {
			mFooterHint.setText("查看更多");
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Clamped at 0: a 20 px header moved by -45 px gives 20 - 25 = -5, which is stored as 0.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private boolean isAtTop() {
		// An empty list counts as top; otherwise position 0 must be the first visible one and its
		// top must not be above the top padding.
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0
				&& getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean isAtBottom() {
		return getChildCount() == 0 || (getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins: it takes downward moves and, while the header is open,
			// upward moves that shrink it.
			if (mEnableRefresh && !mRefreshing && isAtTop() && (dy > 0 || getHeaderHeight() > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + dy / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
				setSelection(0);
			} else if (mEnableLoad && !mLoadOver && !mLoading && isAtBottom() && (dy < 0 || mPullUp > 0)) {
				// Upward moves have a negative dy, so dy = -36 adds 20; downward moves shrink the
				// pull, but not below 0.
				mPullUp = Math.max(0, mPullUp - dy / OFFSET_RADIO);
				updateFooter();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// A header opened by dragging either starts a refresh once taller than 60dp or
			// collapses; during a refresh it is left as it is.
			if (!mRefreshing && getHeaderHeight() > 0) {
				if (mEnableRefresh && getHeaderHeight() > mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			boolean load = mPullUp > mHeaderHeight;
			// Reset before startLoadMore, so its footer update no longer shows the release text.
			mPullUp = 0;
			if (load) {
				startLoadMore();
			} else {
				updateFooter();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
