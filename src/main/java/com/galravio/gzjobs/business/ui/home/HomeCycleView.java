/*
 * Banner carousel: a ViewPager fills the frame, and a translucent bar at the bottom holds the
 * title text and one dot per entry. setImageResources copies the entries, rebuilds the dots and
 * the adapter, shows position 0 and starts a Handler timer. The timer advances the page every
 * three seconds, and each page change updates the title and dots through showPosition. Images come
 * from a local resource id or through the listener, which also receives clicks.
 */
package com.galravio.gzjobs.business.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 轮播图：显示服务器的条目（pic、title、detailurl）和本地条目（intpic、title），定时切换；
 * 点击条目时回传其页面的完整地址
 */
public class HomeCycleView extends FrameLayout {

	private static final long CYCLE_DELAY = 3000;

	private final ViewPager mPager;
	private final TextView mTitle;
	private final LinearLayout mDots;
	private final Handler mHandler = new Handler();
	private List<Map<String, Object>> mEntries = new ArrayList<>();
	private ImageCycleViewListener mListener;

	/**
	 * Reposts itself each time, even with fewer than two entries, so it runs until pushImageCycle
	 * removes it. Example with 3 entries on page 2: (2 + 1) % 3 gives 0, back to the first page.
	 */
	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			if (mEntries.size() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mEntries.size());
			}
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public HomeCycleView(Context context) {
		this(context, null);
	}

	public HomeCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0x66000000);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setPadding(16, 8, 16, 8);
		bar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mDots = new LinearLayout(context);
		bar.addView(mDots);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPosition(position);
			}
		});
	}

	/** 设置条目并开始轮播 */
	public void setImageResources(List<Map<String, Object>> entries, ImageCycleViewListener listener) {
		// A copy, so later changes to the caller's list do not alter the count the adapter
		// reports.
		mEntries = new ArrayList<>(entries);
		mListener = listener;
		mDots.removeAllViews();
		for (int i = 0; i < mEntries.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
			lp.setMargins(4, 0, 4, 0);
			mDots.addView(dot, lp);
		}
		mPager.setAdapter(new CyclePagerAdapter());
		showPosition(0);
		startImageCycle();
	}

	/** 开始轮播 */
	public void startImageCycle() {
		// Removing first keeps a single pending timer, so repeated calls do not speed up the
		// cycle.
		mHandler.removeCallbacks(mCycle);
		mHandler.postDelayed(mCycle, CYCLE_DELAY);
	}

	/** 停止轮播 */
	public void pushImageCycle() {
		mHandler.removeCallbacks(mCycle);
	}

	private void showPosition(int position) {
		// Skips the title for positions past the entries; the dot loop colors only the dot at
		// position white.
		if (position < mEntries.size()) {
			Object title = mEntries.get(position).get("title");
			mTitle.setText(title == null ? "" : title.toString());
		}
		for (int i = 0; i < mDots.getChildCount(); i++) {
			mDots.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mEntries.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final Map<String, Object> entry = mEntries.get(position);
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Object intpic = entry.get("intpic");
			// A resource id under intpic takes precedence. Otherwise pic becomes part of an
			// address that the listener loads, and without a listener or a pic the image stays
			// empty.
			if (intpic instanceof Number) {
				image.setImageResource(((Number) intpic).intValue());
			} else if (mListener != null && entry.get("pic") != null) {
				mListener.displayImage("http://jobs.example/portal/uploadfile/" + entry.get("pic"), image);
			}
			// Only entries with a detailurl are clickable. The click hands over the position, the
			// view, and the detail path appended to a fixed portal address.
			if (entry.get("detailurl") != null) {
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.onImageClick(position, v, "http://jobs.example/portal" + entry.get("detailurl"));
					}
				});
			}
			// Each call makes a new ImageView; destroyItem removes it when the pager drops the
			// page.
			container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView, String url);

		void displayImage(String imageURL, ImageView imageView);
	}
}
