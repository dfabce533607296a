/*
 * Hosts a three-button tab bar over a ViewPager holding two list fragments, with an indicator line
 * under the tabs. Checking a radio button moves the pager, and selecting a page checks the
 * matching button, so each side keeps the other in step. The base-class hooks share state: fm is
 * assigned in initViews (run from loadViewLayout), and findViewById uses it to build the pager
 * adapter. For that reason loadViewLayout must run before findViewById. onPageScrolled moves the
 * indicator using the screen width measured in findViewById.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;

import java.util.ArrayList;
import java.util.List;

public class GoodinvestListActivity extends ActivityBase {

	private ViewPager mViewPager;
	private RadioGroup		   mRadioGroup;
	private RadioButton mRadio01;
	private RadioButton mRadio02;
	private RadioButton mRadio03;
	private List<Fragment>     mFragments;
	private ImageView          mTabLine;
	/**
	 * Width of the default display in pixels; it sizes the indicator and scales its offset while
	 * paging.
	 */
	private int                screenWidth;
	private ZphTabAdapter      mAdapter;
	private Bundle mBundle;
	FragmentManager fm;


	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.fgt_home_goldenidea_goldenidea);
		initViews();

	}

	private void initViews(){
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("我的投资");
		fm = getSupportFragmentManager();
	}

	@Override
	protected void findViewById() {
		mRadioGroup = (RadioGroup) findViewById(R.id.id_radioGroup);
		mRadio01 = (RadioButton) findViewById(R.id.id_tab1);
		mRadio01.setText("全部投资");
		mRadio02 = (RadioButton) findViewById(R.id.id_tab2);
		mRadio02.setText("我的投资");
		mRadio03 = (RadioButton) findViewById(R.id.id_tab3);
		mRadio03.setText("投资须知");
		mTabLine = (ImageView) findViewById(R.id.id_tab_line);
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		// The indicator is a quarter of the screen wide, so on a 1080-pixel screen it is 270
		// pixels.
		lp.width = screenWidth / 4;
		mTabLine.setLayoutParams(lp);

		// The list order gives the page index: the all-investments list is page 0 and the user's
		// own list is page 1.
		mFragments = new ArrayList<Fragment>();
		GoodinvestListFgt mFragment1 = new GoodinvestListFgt();
		mFragment1.setArguments(mBundle);
		mFragments.add(mFragment1);

		GoodinvestMyListFgt mFragment2 = new GoodinvestMyListFgt();
		mFragment2.setArguments(mBundle);
		mFragments.add(mFragment2);
		mViewPager.setOffscreenPageLimit(0);
		mAdapter = new ZphTabAdapter(fm, mFragments);
		mViewPager.setAdapter(mAdapter);
		// This later call replaces the earlier limit of 0, so up to two pages on each side stay
		// alive and both fragments keep their state while swiping.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setPageMargin(50);
		// Keeps the radio buttons and the indicator line in step with paging.
		mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodinvestListActivity.this.finish();
			}
		});
		// Maps each tab id to a page index. When onPageSelected checks a button, this fires again
		// and asks for the page that is already showing.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.id_tab1:
						mViewPager.setCurrentItem(0);
						break;
					case R.id.id_tab2:
						mViewPager.setCurrentItem(1);
						break;
					case R.id.id_tab3:
						mViewPager.setCurrentItem(2);
						break;
				}
			}
		});
	}

	/**
	 * Serves fragments straight from the shared list, so the page count is the list size.
	 */
	private class ZphTabAdapter extends FragmentPagerAdapter {
		private List<Fragment> mFragments;

		public ZphTabAdapter(FragmentManager fm, List<Fragment> mFragments) {
			super(fm);
			this.mFragments = mFragments;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

	}

	public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
			// The margin is scaled by a third of the screen width, shifted back by one page. On a
			// 1080-pixel screen, position 1 with offset 0.5 gives (1 + 0.5 - 1) * 360 = 180
			// pixels.
			lp.leftMargin = (int) ((position + positionOffset - 1) * screenWidth / 3.0f);
			mTabLine.setLayoutParams(lp);

		}

		@Override
		public void onPageSelected(int position) {
			// Checks exactly one button for the page that was selected. An index outside 0 to 2
			// leaves the buttons unchanged.
			switch (position) {
				case 0:
					mRadio01.setChecked(true);
					mRadio02.setChecked(false);
					mRadio03.setChecked(false);
					break;
				case 1:
					mRadio01.setChecked(false);
					mRadio02.setChecked(true);
					mRadio03.setChecked(false);
					break;
				case 2:
					mRadio01.setChecked(false);
					mRadio02.setChecked(false);
					mRadio03.setChecked(true);
					break;
			}
		}

	}

}
