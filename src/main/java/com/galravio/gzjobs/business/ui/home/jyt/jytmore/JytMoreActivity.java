/*
 * Hosts three swipeable article-list pages titled 成功经验, 政界人事 and 企业名人, each a fragment in a
 * ViewPager under a row of radio buttons with a thin indicator image beneath them. Tapping a radio
 * button moves the pager to the matching index, and settling on a page checks the matching button,
 * so the two controls follow each other in both directions. While the pager scrolls, the
 * indicator's left margin follows the scroll offset. fm is set in loadViewLayout and read in
 * findViewById, so those two must run in that order.
 */
package com.galravio.gzjobs.business.ui.home.jyt.jytmore;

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

public class JytMoreActivity extends ActivityBase {

    private RadioGroup mRadioGroup;
    private Button bt;
    private RadioButton mRadio01, mRadio02, mRadio03;
    private ImageView mTabLine;
    private ViewPager mViewPager;
    /**
     * Display width in pixels, read once in findViewById; it sizes the indicator there and scales
     * its margin in onPageScrolled.
     */
    private int screenWidth;
    private List<Fragment> mFragments;
    /**
     * Support fragment manager handed to the pager adapter; it stays null until initViews runs.
     */
    FragmentManager fm;
    private ZphTabAdapter mAdapter;
    private Bundle mBundle;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.fgt_home_recruit_ment);
        initViews();
    }

    private void initViews() {
        // mTitle, mBack and mMenu come from ActivityBase; only the back control stays visible, and
        // setListener makes it close this screen.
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
        mRadio01.setText("成功经验");
        mRadio02.setText("政界人事");
        mRadio03.setText("企业名人");
        mTabLine = (ImageView) findViewById(R.id.id_tab_line);

        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Full display width, not the width of any parent view, so the indicator math assumes the
        // tab row spans the screen.
        screenWidth = outMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        // The indicator is a quarter of the screen wide; on a 1080-pixel screen that is 270
        // pixels.
        lp.width = screenWidth / 4;
        mTabLine.setLayoutParams(lp);

        // List order fixes the page index: 0 is 成功经验, 1 is 政界人事, 2 is 企业名人, matching the radio ids
        // mapped in setListener and onPageSelected.
        mFragments = new ArrayList<>();
        //成功经验
        JytMoreCgjyFgt jytMoreCgjyFgt = new JytMoreCgjyFgt();
        jytMoreCgjyFgt.setArguments(mBundle);
        mFragments.add(jytMoreCgjyFgt);
        //政界人事
        JytMoreZjrsFgt jytMoreZjrsFgt = new JytMoreZjrsFgt();
        jytMoreZjrsFgt.setArguments(mBundle);
        mFragments.add(jytMoreZjrsFgt);
        //企业名人
        JytMoreQymrGgtzFgt jytMoreQymrGgtzFgt = new JytMoreQymrGgtzFgt();
        jytMoreQymrGgtzFgt.setArguments(mBundle);
        mFragments.add(jytMoreQymrGgtzFgt);

        // ViewPager replaces a limit below 1 with 1, so the page on each side of the current one
        // stays created.
        mViewPager.setOffscreenPageLimit(0);
        mAdapter = new ZphTabAdapter(fm, mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
    }

    /**
     * 提示
     */
    private void remind(View view) {
        // Attaches a badge reading 3 to the top-right button bt, styled as white 12-size text on
        // red with a margin of 5, and shows it.
        BadgeView badge1 = new BadgeView(this, bt);
        badge1.setText("3");//显示内容
        badge1.setBadgePosition(2);

        // 设置字体颜色  
        badge1.setTextColor(Color.WHITE);
        // 设置背景颜色  
        badge1.setBadgeBackgroundColor(Color.RED);
        //设置字体大小  
        badge1.setTextSize(12);
        // 设置边距  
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
                // Only the three tab ids are mapped; any other id leaves the pager on its current
                // page.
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
     * Serves fragments from the list it is given, so the page count equals that list's size, three
     * here; FragmentPagerAdapter keeps each fragment in the manager once created and reuses it on
     * later visits.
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
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
            // The margin is (offset + position - 1) times a third of the screen width. With
            // screenWidth 1080, halfway from page 1 to page 2 (position 1, offset 0.5) gives 0.5 ×
            // 360 = 180 pixels.
            lp.leftMargin = (int) ((positionOffset + position - 1) * screenWidth / 3);
            mTabLine.setLayoutParams(lp);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Checking a button also fires the radio group listener, which calls setCurrentItem
            // with the index already shown, so the pager stays put.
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
