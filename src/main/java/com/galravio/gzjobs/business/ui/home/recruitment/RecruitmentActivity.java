/*
 * Shows the job fair screen: three tab fragments (live, online and calendar recruitment) in a
 * ViewPager, with a RadioGroup as the tab bar and an ImageView line as the indicator.
 * loadViewLayout sets the content and the title bar. findViewById builds the fragments and the
 * pager, and setListener wires up the back button and the radio group. A radio check moves the
 * pager; a page change checks the matching radio and slides the indicator line.
 */
package com.galravio.gzjobs.business.ui.home.recruitment;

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

/**
 * 招聘会
 * 
 */
public class RecruitmentActivity extends ActivityBase {

	/**
	 * List order is the tab order: positions 0 to 2 match id_tab1 to id_tab3 in both listeners.
	 */
	private List<Fragment> mFragments;
	private RadioGroup mRadioGroup;
	private RadioButton mRadio01, mRadio02, mRadio03;  
	private ViewPager mViewPager;
	private ImageView mTabLine;
	private Button bt;
	private ZphTabAdapter mAdapter;
	/**
	 * Screen width in pixels, measured in findViewById and used for the indicator's width and
	 * offset.
	 */
	private int screenWidth;
	FragmentManager fm;

	/**
	 * Passed as the arguments of all three tab fragments.
	 */
	private Bundle mBundle;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_recruit_ment);
		initViews();
	}

	private void initViews() {
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("招聘会");
		fm = getSupportFragmentManager();
	}

	@Override
	protected void findViewById() {
		mRadioGroup = (RadioGroup) findViewById(R.id.id_radioGroup);
		bt = (Button) findViewById(R.id.bt_top_right);
		mRadio01 = (RadioButton) findViewById(R.id.id_tab1);
		mRadio01.setText("现场招聘");		
		mRadio02 = (RadioButton) findViewById(R.id.id_tab2);
		mRadio02.setText("网络招聘");
		mRadio03 = (RadioButton) findViewById(R.id.id_tab3);
		mRadio03.setText("招聘日历");

		mTabLine = (ImageView) findViewById(R.id.id_tab_line);
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();

		// The indicator is a quarter of the screen wide; 1080 px gives 270 px.
		lp.width = screenWidth / 4;
		mTabLine.setLayoutParams(lp);
		mFragments = new ArrayList<Fragment>();

		RecruitLiveFgt liveRecruitFgt = new RecruitLiveFgt();
		liveRecruitFgt.setArguments(mBundle);
		mFragments.add(liveRecruitFgt);

		RecruitNetworkFgt networkRecruitFgt = new RecruitNetworkFgt();
		networkRecruitFgt.setArguments(mBundle);
		mFragments.add(networkRecruitFgt);

		RecruitCalendarFgt localPersonnelFgt = new RecruitCalendarFgt();
		localPersonnelFgt.setArguments(mBundle);
		mFragments.add(localPersonnelFgt);

		mViewPager.setOffscreenPageLimit(0);
		mAdapter = new ZphTabAdapter(fm, mFragments);
		mViewPager.setAdapter(mAdapter);
		// Only this later value applies, so all three pages are kept alive around the current one.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setPageMargin(50);
		mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
	}

	/**
	 * Attaches a badge showing "3", white on red, to the top-right button.
	 */
	private void remind(View view) {
		BadgeView badge1 = new BadgeView(this, bt);  
        badge1.setText("3");
        badge1.setBadgePosition(2);  
        badge1.setTextColor(Color.WHITE);  
        badge1.setBadgeBackgroundColor(Color.RED);  
        badge1.setTextSize(12);  
        badge1.setBadgeMargin(0);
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
		
		// Each tab id selects its page. Setting the same current item again from onPageSelected
		// does not change the page.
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
	 * Serves the prebuilt fragments by position; getCount follows the list size.
	 */
	private class ZphTabAdapter extends FragmentPagerAdapter {
		private List<Fragment> mFragments;

		public ZphTabAdapter(FragmentManager fm,List<Fragment> mFragments) {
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
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();//屏幕宽*1/3
			// The left margin follows the scroll. With a 1080 px width, page 1 gives 0, page 2
			// gives 360, page 0 gives -360, and halfway from 1 to 2 gives 180.
			lp.leftMargin = (int) (((position + positionOffset - 1) * (screenWidth)) / 3);
			mTabLine.setLayoutParams(lp);
		}
		@Override
		public void onPageSelected(int position) {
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
