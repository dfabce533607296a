/*
 * Guide shown on first launch: three guide layouts are inflated once, kept in a list, and handed
 * to a ViewPager whose adapter adds and removes those same views. Only the start button on the
 * last page leaves the guide.
 */
package com.galravio.gzjobs.business.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.chatuidemo.ui.BaseActivity;
import com.galravio.gzjobs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页。最后一页的按钮记下已看过引导（STATES = "states"），带着启动页的数据进入主界面。
 */
public class ActivityGuide extends BaseActivity {

	private ViewPager mViewPager;
	private final List<View> mPages = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		for (int layout : new int[]{R.layout.aty_guide_one, R.layout.aty_guide_two, R.layout.aty_guide_three}) {
			// attachToRoot is false because the pager adds each page itself in instantiateItem.
			mPages.add(getLayoutInflater().inflate(layout, mViewPager, false));
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so identity is the
				// match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mPages.get(position));
				return mPages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPages.get(mPages.size() - 1).findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guide-seen value is written through GetPreSetting before ActivityMain starts
				// with this screen's extras; finish removes the guide so Back does not return to
				// it.
				GetPreSetting.saveConfig(GetPreSetting.getConfig(ActivityGuide.this, "NAME"), "states", ActivityGuide.this);
				Utils.pushLeftIn(ActivityGuide.this, ActivityMain.class, getIntent().getExtras());
				finish();
			}
		});
	}
}
