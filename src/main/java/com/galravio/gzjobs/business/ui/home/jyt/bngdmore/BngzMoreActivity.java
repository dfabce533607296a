/*
 * Hosts three fragment pages in a ViewPager under a three-button radio tab bar, with an image
 * strip that slides under the tabs as pages scroll. findViewById binds the views, sets the tab
 * labels, builds the three fragments in a fixed order and installs ZphTabAdapter; setListener then
 * wires the back button and the radio group. The radio-group listener and TabOnPageChangeListener
 * mirror each other, so choosing a tab moves the pager and a page change checks the matching tab.
 * Indices 0, 1 and 2 must line up in the fragment list, the page switch and the radio switch.
 */
package com.galravio.gzjobs.business.ui.home.jyt.bngdmore;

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

public class BngzMoreActivity extends ActivityBase {
	private RadioGroup mRadioGroup;
	private RadioButton mRadio01, mRadio02, mRadio03;
	private ImageView mTabLine;
	private ViewPager mViewPager;
	private ZphTabAdapter mAdapter;
    private List<Fragment> mFragments;
	/**
	 * Display width in pixels, read once in findViewById and used for both the tab strip's width
	 * and its scroll offset.
	 */
	private int screenWidth;
	private Bundle mBundle;
	private Button bt;

	/**
	 * Set in initViews and handed to the adapter in findViewById, so loadViewLayout must run
	 * before findViewById or the adapter gets null.
	 */
	FragmentManager fm;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_recruit_ment);
		initViews();
	}

	private void initViews(){
		// mTitle, mBack and mMenu come from ActivityBase; only the back button stays visible on
		// this screen.
		mTitle.setVisibility(View.GONE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.GONE);
		
		fm = getSupportFragmentManager();
	}
	@Override
	protected void findViewById() {
        mRadioGroup = (RadioGroup) findViewById(R.id.id_radioGroup);
        bt = (Button) findViewById(R.id.bt_top_right);
        mRadio01 = (RadioButton) findViewById(R.id.id_tab1);
        mRadio02 = (RadioButton) findViewById(R.id.id_tab2);
        mRadio03 = (RadioButton) findViewById(R.id.id_tab3);
        mRadio01.setText("专业介绍");
        mRadio02.setText("成果展示");
        mRadio03.setText("学校介绍");
        mTabLine = (ImageView) findViewById(R.id.id_tab_line);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);

        DisplayMetrics outMetrics = new DisplayMetrics();
        BngzMoreActivity.this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        // The strip takes a quarter of the screen width, e.g. 270 px on a 1080 px display.
        lp.width = screenWidth / 4;
        mTabLine.setLayoutParams(lp);

        // The add order below fixes the page indices: the first tab's fragment is page 0, the
        // second is page 1, the third is page 2.
        mFragments = new ArrayList<>();


        BngzMoreZyjsFgt bngzMoreZyjsFgt = new BngzMoreZyjsFgt();
        bngzMoreZyjsFgt.setArguments(mBundle);
        mFragments.add(bngzMoreZyjsFgt);

        BngzMoreCgzsFgt bngzMoreCgzsFgt  = new BngzMoreCgzsFgt();
        bngzMoreCgzsFgt.setArguments(mBundle);
        mFragments.add(bngzMoreCgzsFgt);

        BngzMoreXxjsFgt bngzMoreXxjsFgt = new BngzMoreXxjsFgt();
        bngzMoreXxjsFgt.setArguments(mBundle);
        mFragments.add(bngzMoreXxjsFgt);




        mViewPager.setOffscreenPageLimit(0);
        mAdapter = new ZphTabAdapter(fm, mFragments);
        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());

		
	}

	public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
            lp.leftMargin = (int) ((position + positionOffset - 1) * screenWidth / 3);
            mTabLine.setLayoutParams(lp);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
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
				default:
					break;
            }
        }
    }
	@Override
	protected void processLogic() {
		   
	}
	/**
	 * Attaches a red badge reading 3 with white text of size 12 to the top-right button bt; the
	 * view argument is not read.
	 */
	private void remind(View view) {
		BadgeView badge1 = new BadgeView(this, bt);
		badge1.setText("3");
		badge1.setBadgePosition(2);
		badge1.setTextColor(Color.WHITE);
		badge1.setBadgeBackgroundColor(Color.RED);
		badge1.setTextSize(12);
		badge1.setBadgeMargin(5);
		badge1.show();
	}
	@Override
	protected void setListener() {
		 // Uses mRadioGroup, so findViewById must have run first or this call throws a
		 // NullPointerException.
		 mBack.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					BngzMoreActivity.this.finish();
				}});
		
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//当checkId的值发生变化的时候，切换到相应的页面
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
				default:
					break;
				}
			}
		});
		
	}
	/**
	 * Serves the pre-built fragments by index from the list the activity passes in;
	 * FragmentPagerAdapter asks getItem only for a page not yet added to the manager, and the page
	 * count follows the list size.
	 */
	private class ZphTabAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public ZphTabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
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
}
