/*
 * Hosts the job-seeking screen: a header with a search icon, three radio tabs, and a ViewPager
 * holding three resume-list fragments. Tabs and pages stay in step in both directions: checking a
 * radio button moves the pager, and selecting a page checks the matching button. While the pager
 * scrolls, an indicator image one third of the screen wide slides along as its left margin
 * changes. The search icon opens ActivityJobqztjSearch. initViews runs before initEvent because
 * the listeners attach to the radio group and pager that it looks up.
 */
package com.galravio.gzjobs.business.ui.jobqz;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.home.common.view.BadgeView;
import com.galravio.gzjobs.business.ui.jobqz.search.ActivityJobqztjSearch;
import com.galravio.gzjobs.business.ui.popwindow.ResumeSearchPopWindow;
import com.galravio.gzjobs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentJobQz extends Fragment implements View.OnClickListener {

    private TextView mainHeaderTitle;
    private ImageView mMenuHeader;
    private ImageView mSearchHeader;
    private ImageView mBackHeader;
    private Context mContext;
    private Bundle mBundle;
    private FrameLayout mHead;// 头部
    private RadioGroup mRadioGroup;
    private Button bt;
    private RadioButton mRadio01, mRadio02, mRadio03;
    private ResumeSearchPopWindow mResumeSearch;
    private ViewPager mViewPager;
    private JobqzTabAdapter mAdapter;
    private ImageView mTabLine;// 动画图片
    /**
     * Full display width in pixels, read once in initViews and used both for the indicator's width
     * and for its offset while scrolling.
     */
    private int screenWidth;// 获取分辨率宽度
    /**
     * Pages in tab order, so indexes 0, 1 and 2 match id_tab1, id_tab2 and id_tab3.
     */
    private List<Fragment> mFragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jobqz_main, container, false);
        initViews(view);
        initEvent();
        // mContext is assigned only after initViews and initEvent have run, so neither can use it.
        mContext = getActivity();
        return view;
    }

    private void initViews(View view) {
        mainHeaderTitle = (TextView) view.findViewById(R.id.activity_header_title);
        mBackHeader = (ImageView) view.findViewById(R.id.activity_header_back);
        mMenuHeader = (ImageView) view.findViewById(R.id.activity_header_menu);
        mSearchHeader = (ImageView) view.findViewById(R.id.activity_header_search);
        mainHeaderTitle.setVisibility(View.VISIBLE);
        mBackHeader.setVisibility(View.GONE);
        mSearchHeader.setVisibility(View.VISIBLE);
        mMenuHeader.setVisibility(View.GONE);
        mainHeaderTitle.setText("求职");

        // The fragment itself is the listener, and onClick ignores which view was clicked, so only
        // the search icon is registered with it.
        mSearchHeader.setOnClickListener(this);

        mRadioGroup = (RadioGroup) view.findViewById(R.id.id_radioGroup);
        bt = (Button) view.findViewById(R.id.bt_top_right);

        mRadio01 = (RadioButton) view.findViewById(R.id.id_tab1);
        mRadio02 = (RadioButton) view.findViewById(R.id.id_tab2);
        mRadio03 = (RadioButton) view.findViewById(R.id.id_tab3);

        mTabLine = (ImageView) view.findViewById(R.id.id_tab_line);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // The indicator is a third of this width; for example 1080 pixels gives 360.
        screenWidth = outMetrics.widthPixels;
        // The cast relies on the indicator's parent being a LinearLayout, and any other params
        // type would throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        lp.width = screenWidth / 3;
        mTabLine.setLayoutParams(lp);

        // The three pages are built once here and kept in this list, which the adapter reads by
        // position.
        mFragments = new ArrayList<Fragment>();

        FragmentJobqzNewResume mFragmentJobQzOne = new FragmentJobqzNewResume();
        mFragmentJobQzOne.setArguments(mBundle);
        mFragments.add(mFragmentJobQzOne);
        FragmentJobqzExcellentStudent mFragmentJobQzTwo = new FragmentJobqzExcellentStudent();
        mFragmentJobQzTwo.setArguments(mBundle);
        mFragments.add(mFragmentJobQzTwo);
        FragmentJobqzRecommendResume mFragmentJobQzThree = new FragmentJobqzRecommendResume();
        mFragmentJobQzThree.setArguments(mBundle);
        mFragments.add(mFragmentJobQzThree);
        mViewPager = (ViewPager) view.findViewById(R.id.id_viewpager);
        // ViewPager raises a limit below one to one, so the page next to the current one is still
        // created.
        mViewPager.setOffscreenPageLimit(0);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        mAdapter = new JobqzTabAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

    }


    /**
     * Attaches a badge with the fixed text "12" to the top-right button, in white on red, with a
     * 5-pixel margin.
     */
    private void remind(View view) {
        BadgeView badge1 = new BadgeView(getActivity(), bt);
        badge1.setText("12");// 要显示的数字
        badge1.setBadgePosition(2);// 显示的位置
        badge1.setTextColor(Color.WHITE); // 文字的颜色
        badge1.setBadgeBackgroundColor(Color.RED);// 提示框的颜色
        badge1.setTextSize(12);// 字体大小
        badge1.setBadgeMargin(5);// 水平和垂直方向的间距
        badge1.show();

    }

    private void initEvent() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    // 此值永远不变，故可以用switch
                    case R.id.id_tab1:
                        // Tab ids map to page indexes 0 to 2, and any other id leaves the pager
                        // where it is.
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

        // The listener drives both the indicator's position and the radio buttons' checked state.
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
    }

    @Override
    public void onClick(View v) {
        Utils.pushLeftIn(getActivity(), ActivityJobqztjSearch.class, null);
    }

    /**
     * Creates the pop-up window on first call and reuses it afterwards, then shows it at the top
     * of the pager's window, 215 pixels down.
     */
    private void showdailymsgWindow() {
        if (mResumeSearch == null) {
            mResumeSearch = new ResumeSearchPopWindow(getActivity());
            // 绑定按钮事件
            mResumeSearch.setResumeSearchInterface(new ResumeSearchPopWindow.ResumeSearchInterface() {

                @Override
                public void addResumeSearch(String str) {
                    if (str.equals("UNITWAY") || str.equals("BUSTYPE") || str.equals("SPEC") || str.equals("CHAGE") || str.equals("xsdy")
                            || str.equals("gzdd")) {
                    } else if (str.equals("ok")) {
                    }

                }
            });
        }
        mResumeSearch.showAtLocation(mViewPager, Gravity.TOP, 0, 215);

    }

    /**
     * Serves pages straight from the shared list. FragmentPagerAdapter keeps created fragments in
     * the manager and reattaches them, so getItem is called for a position only when none exists
     * yet.
     */
    private class JobqzTabAdapter extends FragmentPagerAdapter {

        // 对应数据
        private List<Fragment> mFragments;

        public JobqzTabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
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
            // The margin follows position plus fractional offset: with screenWidth 1080, position
            // 1 and offset 0.5 it becomes 1.5 × 360 = 540 pixels.
            lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 3.0f);
            mTabLine.setLayoutParams(lp);

        }

        // 选中状态
        @Override
        public void onPageSelected(int position) {
            // Checking a button fires onCheckedChanged, which asks the pager for the page it
            // already shows, so the two listeners do not loop.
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

}
