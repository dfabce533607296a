/*
 * Hosts a three-tab pager of course lists: a RadioGroup of three tabs sits above a ViewPager whose
 * pages are WktKsrzFgt, WktXqshFgt and WktZctsFgt, in that order. Checking a tab moves the pager
 * to the matching index, and settling on a page checks the matching tab, so the two listeners keep
 * tab and page in step. While the pager scrolls, an indicator line under the tabs follows it
 * through changes to its left margin. initViews, called from loadViewLayout, must set fm before
 * findViewById builds the adapter from it.
 */
package com.galravio.gzjobs.business.ui.home.wkt;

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

public class WktActivity extends ActivityBase {

    /**
     * The three page fragments in tab order; index i here has to match the tab that
     * MyRGOnCheckedChangeListener sends to setCurrentItem(i).
     */
    private List<Fragment> mFragments;
    private ZphTabAdapter mAdapter;
    private ImageView mTabLine;
    /**
     * Display width in pixels, read once in findViewById; it sets both the indicator width and the
     * distance the indicator moves per page.
     */
    private int screenWidth;
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private RadioButton mRadio01, mRadio02, mRadio03;
    private Bundle mBundle;
    private Button bt;
    @Override
    protected void loadViewLayout() {
        // Sets the content first, then initViews configures the inherited title bar and captures
        // the fragment manager that findViewById later passes to the adapter.
        setContentView(R.layout.fgt_home_recruit_ment);
        initViews();
    }

    FragmentManager fm ;
    private void initViews() {
        // Shows the inherited title and back views and hides the menu view; the back view's click
        // is bound in setListener.
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.GONE);
        mTitle.setText("微课堂");
        // Has to be assigned before findViewById runs, because the pager adapter is constructed
        // from fm.
        fm = getSupportFragmentManager();
    }
    @Override
    protected void findViewById() {
        mRadioGroup = (RadioGroup) findViewById(R.id.id_radioGroup);
        bt= (Button) findViewById(R.id.bt_top_right);
        // 第一个Tab
        mRadio01 = (RadioButton) findViewById(R.id.id_tab1);
        mRadio01.setText("考试认证");

        // 第二个Tab
        mRadio02 = (RadioButton) findViewById(R.id.id_tab2);
        mRadio02.setText("兴趣生活");

        // 第三个Tab
        mRadio03 = (RadioButton) findViewById(R.id.id_tab3);
        mRadio03.setText("职场提升");

        // ViewPager切换时的指示器
        mTabLine = (ImageView) findViewById(R.id.id_tab_line);

        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        // 获取屏幕的宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        // 设置指示器的宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        // The indicator is a quarter of the screen wide; on a 1080-pixel screen lp.width is 270.
        lp.width = screenWidth / 4;
        mTabLine.setLayoutParams(lp);

        // Builds the pages so that tabs 1, 2 and 3 correspond to indices 0, 1 and 2; each fragment
        // gets the same mBundle as its arguments.
        mFragments = new ArrayList<>();
        WktKsrzFgt jobNewsZkxxFgt = new WktKsrzFgt();
        jobNewsZkxxFgt.setArguments(mBundle);
        mFragments.add(jobNewsZkxxFgt);
        WktXqshFgt jobNewsJykxFgt = new WktXqshFgt();
        jobNewsJykxFgt.setArguments(mBundle);
        mFragments.add(jobNewsJykxFgt);
        WktZctsFgt jobNewsGgtzFgt = new WktZctsFgt();
        jobNewsGgtzFgt.setArguments(mBundle);
        mFragments.add(jobNewsGgtzFgt);

        mViewPager.setOffscreenPageLimit(0); // 设置预加载数
        mAdapter = new ZphTabAdapter(fm, mFragments);
        mViewPager.setAdapter(mAdapter);
        // Page changes drive both the indicator margin and the checked tab through
        // TabOnPageChangeListener.
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());

    }

    /**
     * Attaches a badge to the top-right button bt that reads 3 in white 12-size text on red,
     * placed at badge position 2 with a margin of 5.
     */
    private void remind(View view) {
        BadgeView badge1 = new BadgeView(this, bt);
        badge1.setText("3");
        badge1.setBadgePosition(2);
        badge1.setTextColor(Color.WHITE);
        badge1.setBadgeBackgroundColor(Color.RED);
        badge1.setTextSize(12.0f);
        badge1.setBadgeMargin(5);
        badge1.show();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // Back closes this screen.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WktActivity.this.finish();
            }
        });
        // 点击底部指示器监听事件
        mRadioGroup.setOnCheckedChangeListener(new MyRGOnCheckedChangeListener());

    }


    /**
     * Mirrors pager motion onto the tab strip: scrolling moves the indicator, and selecting a page
     * checks its radio button.
     */
    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 当滑动状态改变时调用此方法
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * 当页面滑动时调用此方法
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
            // 实现translationX方法只需要更改leftMargin
            lp.leftMargin = (int) ((position + positionOffset - 1) * screenWidth / 3);
            mTabLine.setLayoutParams(lp);
        }

        /**
         * 当页面改变时调用此方法，页卡滑动之后把对应的radioButton被选中（非滑动操作）
         */
        @Override
        public void onPageSelected(int position) {
            // Checks only the tab for the new page; because the RadioGroup listener reacts to that
            // check, this also calls setCurrentItem with the index just selected. Positions above
            // 2 change no tab.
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

    /**
     * 对应RadioGroup的ViewPager
     *
     */
    private class ZphTabAdapter extends FragmentPagerAdapter {

        /**
         * Keeps the activity's own list reference, so the page count and order follow that list.
         */
        private List<Fragment> mFragments;

        public ZphTabAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for indices from 0 to getCount()-1, which here means 0 to 2.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    /**
     * RadioGroup选中监听
     */
    private class MyRGOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each tab's view id to its page index; any other id leaves the pager where it
            // is.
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

    }
}
