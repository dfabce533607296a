/*
 * Hosts three news fragments in a ViewPager under three radio tabs and keeps the checked tab, the
 * shown page and a sliding indicator line in step. loadViewLayout sets the content and the title
 * bar and stores the FragmentManager. findViewById sizes the indicator, builds the fragments and
 * the adapter, and attaches the page listener. setListener wires the back button and the radio
 * group. Checking a radio moves the pager, and a swipe checks the matching radio and slides the
 * indicator by screen width, so both listeners rely on the same order of pages 0 to 2.
 */
package com.galravio.gzjobs.business.ui.home.news;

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

public class JobNewsActivity extends ActivityBase {
    private RadioGroup mRadioGroup;
    private RadioButton mRadio01;
    private RadioButton mRadio02;
    private RadioButton mRadio03;
    private ImageView mTabLine;
    private ViewPager mViewPager;
    /**
     * Set in initViews and handed to ZphTabAdapter in findViewById, so loadViewLayout has to run
     * before findViewById.
     */
    FragmentManager fm;
    private Bundle mBundle;

    private ZphTabAdapter mAdapter;
    private List<Fragment> mFragments;

    /**
     * Display width in pixels, read in findViewById; it sets the indicator width and also scales
     * the indicator's left margin while swiping.
     */
    private int screenWidth;

    private Button bt;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.fgt_home_recruit_ment);
        initViews();
    }


    /**
     * 设置顶部文字
     */
    private void initViews() {
        // mTitle, mBack and mMenu are title bar views inherited from ActivityBase: the title and
        // back button are shown and the menu is hidden.
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.GONE);
        mTitle.setText("就业新闻");
        fm = getSupportFragmentManager();
    }

    @Override
    protected void findViewById() {
        mRadioGroup = (RadioGroup) findViewById(R.id.id_radioGroup);
        bt = (Button) findViewById(R.id.bt_top_right);
        mRadio01 = (RadioButton) findViewById(R.id.id_tab1);
        mRadio01.setText("就业通告");
        mRadio02 = (RadioButton) findViewById(R.id.id_tab2);
        mRadio02.setText("就业快讯");
        mRadio03 = (RadioButton) findViewById(R.id.id_tab3);
        mRadio03.setText("招考信息");
        mTabLine = (ImageView) findViewById(R.id.id_tab_line);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        //设置滑动条的宽度为屏幕的1/4
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the default display's current metrics into outMetrics; widthPixels is the width in
        // pixels.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        // A quarter of the width: on a 1080-pixel screen the line is 270 pixels wide.
        lp.width = screenWidth / 4;
        mTabLine.setLayoutParams(lp);


        //引入fragment
        mFragments = new ArrayList<>(); //初始化容器
        JobNewsGgtzFgt jobNewsGgtzFgt = new JobNewsGgtzFgt();
        jobNewsGgtzFgt.setArguments(mBundle);
        // Insertion order fixes the page index: 0, 1 and 2 must match id_tab1, id_tab2 and id_tab3
        // in both the radio listener and onPageSelected.
        mFragments.add(jobNewsGgtzFgt);
        JobNewsJykxFgt jobNewsJykxFgt= new JobNewsJykxFgt();
        jobNewsJykxFgt.setArguments(mBundle);
        mFragments.add(jobNewsJykxFgt);
        JobNewsZkxxFgt jobNewsZkxxFgt= new JobNewsZkxxFgt();
        jobNewsZkxxFgt.setArguments(mBundle);
        mFragments.add(jobNewsZkxxFgt);

        mViewPager.setOffscreenPageLimit(0);
        mAdapter = new ZphTabAdapter(fm, mFragments);
        mViewPager.setAdapter(mAdapter);

        // Swipes report back to the radio tabs and the indicator through TabOnPageChangeListener.
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
    }
    //提示
    private void remind(View view){
        // Draws a badge showing "3", white on red, onto the top-right button bt rather than onto
        // the view passed in.
        BadgeView badge1 = new BadgeView(this,bt);
        badge1.setText("3");
        badge1.setBadgePosition(2);
        badge1.setTextColor(Color.WHITE);
        badge1.setBadgeBackgroundColor(Color.RED);
        badge1.setTextSize(12);
        badge1.setBadgeMargin(5);
        badge1.show();
    }

    /**
     * Nothing to do here: each fragment starts its own request when its view is created.
     */
    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this activity; the fragments stop with it.
                JobNewsActivity.this.finish();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to its fixed page index; an unknown id leaves the pager where
                // it is.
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

    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
                    .getLayoutParams();

            // The offset grows by one third of the screen width per page. With a width of 1080:
            // page 1 at rest gives 0, page 2 gives 360, and page 0 halfway to page 1 gives (0 +
            // 0.5 - 1) * 360 = -180.
            lp.leftMargin = (int) (((float) position + positionOffset - 1)
                    * screenWidth / 3f);
            mTabLine.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            // Checking a radio makes RadioGroup fire onCheckedChanged, which then asks the pager
            // for the page it already shows.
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


    //  Fragment 页面适配器
    private class ZphTabAdapter extends FragmentPagerAdapter {

        /**
         * The same list object as the activity's mFragments is held, not a copy;
         * FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
         * that position yet.
         */
        private List<Fragment> mFragments ;

        public ZphTabAdapter(FragmentManager fm,List<Fragment> m) {
            super(fm);
            mFragments=m;
        }

        @Override
        public Fragment getItem(int pos) {
            return mFragments.get(pos);
        }

        @Override
        public int getCount() {
            // Three, one per tab, as built in findViewById.
            return mFragments.size();
        }

    }


}
