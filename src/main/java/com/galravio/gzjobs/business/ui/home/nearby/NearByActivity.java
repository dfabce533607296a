/*
 * Shows three tabs, each backed by a prebuilt fragment in a ViewPager, and keeps the radio row and
 * the pager in step in both directions. initViews stores the support FragmentManager in fm, and
 * findViewById later uses fm to build the adapter, so loadViewLayout must run before findViewById
 * or the adapter receives null. setListener maps radio IDs to page indexes, and
 * TabOnPageChangeListener maps page indexes back to radio checks and moves the indicator line. The
 * order of the fragment list sets the tab order: index 0, 1 and 2 pair with id_tab1, id_tab2 and
 * id_tab3.
 */
package com.galravio.gzjobs.business.ui.home.nearby;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.home.common.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class NearByActivity extends ActivityBase {
	private Button bt;
	private ViewPager mViewPager;
	private ImageView mTabLine;
	private RadioGroup mRadioGroup;
	/**
	 * This is the same list object the adapter keeps, so its order and size decide the pages the
	 * pager offers.
	 */
	private List<Fragment> mFragments;
	private ZphTabAdapter mAdapter;

	private RadioButton mRadio01;
	private RadioButton mRadio02;
	private RadioButton mRadio03;

	FragmentManager fm;
	private Bundle mBundle;
	/**
	 * Width of the default display in pixels, read once in findViewById; the indicator's width and
	 * its scroll offset are both derived from it.
	 */
	private int screenWidth;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_recruit_ment);
		initViews();
	}

	private void initViews() {
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);

		mTitle.setText("附近");

		// This must be set before findViewById runs, because the adapter is built from fm there.
		fm = getSupportFragmentManager();

	}

	@Override
	protected void findViewById() {
		mRadioGroup = (RadioGroup) findViewById(R.id.id_radioGroup);
		bt = (Button) findViewById(R.id.bt_top_right);

		mRadio01 = (RadioButton) findViewById(R.id.id_tab1);
		mRadio01.setText("超市");
		mRadio02 = (RadioButton) findViewById(R.id.id_tab2);
		mRadio02.setText("餐馆");
		mRadio03 = (RadioButton) findViewById(R.id.id_tab3);
		mRadio03.setText("银行");

		mTabLine = (ImageView) findViewById(R.id.id_tab_line);
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);

		// Asks the window's default display for its metrics so the indicator can be sized in real
		// pixels rather than layout units.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		// The indicator is a quarter of the screen wide, e.g. 270 pixels on a 1080-pixel-wide
		// display.
		lp.width = screenWidth / 4;
		mTabLine.setLayoutParams(lp);

		// Fragments are added in tab order, and each receives the same mBundle as its arguments.
		mFragments = new ArrayList<Fragment>();

		NearByCsFgt jobNewsZkxxFgt = new NearByCsFgt();
		jobNewsZkxxFgt.setArguments(mBundle);
		mFragments.add(jobNewsZkxxFgt);

		NearByCgFgt jobNewsJykxFgt = new NearByCgFgt();
		jobNewsJykxFgt.setArguments(mBundle);
		mFragments.add(jobNewsJykxFgt);

		NearByBankFgt jobNewsGgtzFgt = new NearByBankFgt();
		jobNewsGgtzFgt.setArguments(mBundle);
		mFragments.add(jobNewsGgtzFgt);

		mViewPager.setOffscreenPageLimit(0);

		// The adapter takes the filled list, so every fragment must already be added at this
		// point.
		mAdapter = new ZphTabAdapter(fm, mFragments);

		mViewPager.setAdapter(mAdapter);

		// Page changes flow back from here to the radio buttons and the indicator, which closes
		// the loop that setListener opens.
		mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
	}

	private void remind(View view) {
		BadgeView badge1 = new BadgeView(this, bt);
		badge1.setText("3");
		badge1.setBadgePosition(2);// 设置提示显示位置
		badge1.setTextColor(Color.WHITE);// 文字颜色
		badge1.setBadgeBackgroundColor(Color.RED);// 提示文字背景颜色
		badge1.setTextSize(12);// 提示文字大小
		badge1.setBadgeMargin(5);
		badge1.show();
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio ID selects the pager index of its tab, and any other ID is ignored.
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
	 * Hands out the prebuilt fragments by index. getCount is the list size, three here, so the
	 * pager only asks for indexes 0 to 2.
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
			lp.leftMargin = (int) ((position + positionOffset - 1) * screenWidth / 3);
			mTabLine.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int position) {
			// Checks only the radio that matches the new page and clears the other two. Positions
			// other than 0 to 2 leave the radios unchanged.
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
