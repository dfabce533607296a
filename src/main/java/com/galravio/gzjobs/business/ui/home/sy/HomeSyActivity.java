/*
 * Shows the "two excellences" recommendation screen: three radio-button tabs sit over a ViewPager
 * of three fragments (excellent companies, excellent graduates, job fairs), with an indicator line
 * under the tabs. The line is one third of the screen wide. findViewById builds the pager from
 * index and fm, both set in loadViewLayout, so it must run after loadViewLayout. Clicking a tab
 * moves the pager, and each page change checks the matching radio button and slides the indicator.
 */
package com.galravio.gzjobs.business.ui.home.sy;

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

/**
 * 描述: app首页--双优推荐
 */
public class HomeSyActivity extends ActivityBase {
    private RadioGroup mRadioGroup;
    private RadioButton mRadio01, mRadio02, mRadio03;
    private ImageView mTabLine;
    private ViewPager mViewPager;

    private HomeSyTabAdapter mAdapter;
    private List<Fragment> mFragments;
    FragmentManager fm;
    /**
     * Display width in pixels, read once in findViewById; the indicator's width and its scrolling
     * offset are both thirds of it.
     */
    private int screenWidth;
    private Bundle mBundle;
    /**
     * Start tab from the intent extra "index", default 0: 1 opens the first page and 2 the second;
     * any other value leaves the pager on page 0 without checking a radio button here.
     */
    private int index;

    /**
     * Serves fragments by position from a fixed list, so the page count is the list size, three
     * here.
     */
    private class HomeSyTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public HomeSyTabAdapter(FragmentManager fm, List<Fragment> mFragments) {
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

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.fgt_home_sy);
        index = this.getIntent().getIntExtra("index", 0);
        initViews();
    }

    private void initViews() {
        super.mTitle.setVisibility(View.VISIBLE);
        super.mBack.setVisibility(View.VISIBLE);
        super.mMenu.setVisibility(View.VISIBLE);
        mTitle.setText("双优推荐");
        // Kept in a field because findViewById hands it to the pager adapter.
        fm = getSupportFragmentManager();
    }

    @Override
    protected void findViewById() {
        mRadioGroup = (RadioGroup) findViewById(R.id.id_radioGroup);
        mRadio01 = (RadioButton) findViewById(R.id.id_tab1);
        mRadio01.setText("优秀企业");
        mRadio02 = (RadioButton) findViewById(R.id.id_tab2);
        mRadio02.setText("优秀毕业生");
        mRadio03 = (RadioButton) findViewById(R.id.id_tab3);
        mRadio03.setText("双选会");
        mTabLine = (ImageView) findViewById(R.id.id_tab_line);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);

        // 初始化view的布局，设置line的宽度为屏幕的1/3,依据于具体情况改变
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
                .getLayoutParams();
        // The indicator spans one tab, e.g. a 1080 px wide screen gives a 360 px line.
        lp.width = screenWidth / 3;
        mTabLine.setLayoutParams(lp);

        // mFragments
        mFragments = new ArrayList<Fragment>();

        HomeSyYxqyFgt liveRecruitFgt = new HomeSyYxqyFgt();
        liveRecruitFgt.setArguments(mBundle);
        mFragments.add(liveRecruitFgt);

        HomeSyYxStudentFgt mFragmentJobQzTwo = new HomeSyYxStudentFgt();
        mFragmentJobQzTwo.setArguments(mBundle);
        mFragments.add(mFragmentJobQzTwo);

        HomeSySxhFgt localPersonnelFgt = new HomeSySxhFgt();
        localPersonnelFgt.setArguments(mBundle);
        mFragments.add(localPersonnelFgt);

        mViewPager.setOffscreenPageLimit(0);

        mAdapter = new HomeSyTabAdapter(fm, mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());

        // Radios are set by hand as well: moving a pager that is already on page 0 to page 0
        // reports no page selection, so onPageSelected would not check the first radio.
        if (index == 1) {
            mViewPager.setCurrentItem(0);
            mRadio01.setChecked(true);
            mRadio02.setChecked(false);
            mRadio03.setChecked(false);
        } else if (index == 2) {
            mViewPager.setCurrentItem(1);
            mRadio01.setChecked(false);
            mRadio02.setChecked(true);
            mRadio03.setChecked(false);
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回键
                finish();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each tab id to its page; when onPageSelected checks a radio, this asks for
                // the page already shown, which the pager treats as no change, so the two
                // listeners don't loop.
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

    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 页面选择后的回调函数
         */
        @Override
        public void onPageSelected(int position) {
            // Checks exactly one radio per page so the tab row follows swipes; with three
            // fragments only positions 0 to 2 arrive.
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

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
                    .getLayoutParams();
            // Offset follows the swipe continuously: on a 1080 px screen, position 0 with offset
            // 0.5 gives 0.5 * 1080 / 3 = 180 px, and position 1 with offset 0 gives 360 px.
            lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 3);
            mTabLine.setLayoutParams(lp);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
