/*
 * Builds the "问题咨询" screen: a header, a radio-button tab bar with a sliding indicator line, and a
 * ViewPager holding two child fragments. newInstance keeps the given entity in a static field, and
 * initViews passes it to FragmentConsultMine and FragmentConsultquession when it creates them. Tab
 * presses move the pager through the RadioGroup listener, and pager swipes move the indicator and
 * check the matching radio button through TabOnPageChangeListener, so the two listeners keep tabs
 * and pages in step.
 */
package com.galravio.gzjobs.business.ui.consult;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.business.ui.home.common.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class FragmentConsultQuesstionMain extends Fragment {
    private RadioGroup mRadioGroup;
    private RadioButton mRadio01, mRadio02;
    private Context mContext;
    private ViewPager mViewPager;
    private ConsultAdapter mAdapter;
    private ImageView mTabLine;
    private ImageView mBackHeader, mMenuHeader;
    private TextView mainHeaderTitle;
    private List<Fragment> mFragments;
    private int screenWidth;
    /**
     * Static, so it holds the entity from the latest newInstance call for every instance;
     * initViews reads it when it creates the child pages.
     */
    private static ConsoultHomeEntity HomeEntity;
    private Button bt;
    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_consult_wtzx, container,
                false);

        initViews(view);

        initEvent();

        // Assigned only after initViews and initEvent have run, so neither of them can use
        // mContext.
        mContext = getActivity();
        return view;
    }

    /**
     * Stores the entity in the static field before construction; the new fragment itself carries
     * no arguments.
     */
    public static Fragment newInstance(ConsoultHomeEntity mEntity) {
        HomeEntity = mEntity;
        FragmentConsultQuesstionMain mFragmentConsultQuesstionMain = new FragmentConsultQuesstionMain();
        return mFragmentConsultQuesstionMain;
    }

    private void initViews(View view) {
        mainHeaderTitle = (TextView) view
                .findViewById(R.id.activity_header_title);
        mBackHeader = (ImageView) view.findViewById(R.id.activity_header_back);
        mMenuHeader = (ImageView) view.findViewById(R.id.activity_header_menu);
        mainHeaderTitle.setVisibility(View.VISIBLE);
        mBackHeader.setVisibility(View.GONE);
        mMenuHeader.setVisibility(View.VISIBLE);
        mainHeaderTitle.setText("问题咨询");
        mRadioGroup = (RadioGroup) view.findViewById(R.id.id_radioGroup);
        bt = (Button) view.findViewById(R.id.bt_top_right);
        mRadio01 = (RadioButton) view.findViewById(R.id.id_tab1);
        mRadio02 = (RadioButton) view.findViewById(R.id.id_tab2);
        mTabLine = (ImageView) view.findViewById(R.id.id_tab_line);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        // Screen width in pixels, used both for the indicator's width and for its offset while
        // swiping.
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
                .getLayoutParams();
        // The indicator is a third of the screen wide, so a 1080 px screen gives a 360 px line.
        lp.width = screenWidth / 3;
        mTabLine.setLayoutParams(lp);
        // Order in this list sets page indexes: 0 is the consultation list, 1 is the question
        // form, matching tab1 and tab2.
        mFragments = new ArrayList<Fragment>();
        FragmentConsultMine mFragmentConsultMine = (FragmentConsultMine) FragmentConsultMine
                .newInstance(HomeEntity);
        mFragmentConsultMine.setArguments(mBundle);
        mFragments.add(mFragmentConsultMine);
        FragmentConsultquession mFragmentConsultquession = (FragmentConsultquession) FragmentConsultquession
                .newInstance(HomeEntity);
        mFragmentConsultquession.setArguments(mBundle);
        mFragments.add(mFragmentConsultquession);

        mViewPager = (ViewPager) view.findViewById(R.id.id_viewpager);

        mViewPager.setOffscreenPageLimit(0);
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        mAdapter = new ConsultAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
    }

    private void remind(View view) {
        BadgeView badge1 = null;
        badge1 = new BadgeView(getActivity(), bt);
        badge1.setText("12");
        badge1.setBadgePosition(2);
        badge1.setTextColor(-1);
        badge1.setBadgeBackgroundColor(-65536);
        badge1.setTextSize(12f);
        badge1.setBadgeMargin(5);
        badge1.show();
    }

    private void initEvent() {
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                            int checkedId) {
                        // Each tab id selects its page; setCurrentItem then fires onPageSelected,
                        // which checks the same tab again.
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
        mViewPager.setOnPageChangeListener(new TabOnPageChangeListener());
    }

    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
                    .getLayoutParams();
            // The indicator follows the swipe in thirds of the screen: on a 1080 px screen,
            // position 0 with offset 0.5 gives a margin of 180 px, and position 1 with offset 0
            // gives 360 px.
            lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 3);
            mTabLine.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    // Both buttons are set explicitly on each page change so exactly one stays
                    // checked for pages 0 and 1.
                    mRadio01.setChecked(true);
                    mRadio02.setChecked(false);
                    break;
                case 1:
                    mRadio01.setChecked(false);
                    mRadio02.setChecked(true);
                    break;
                case 2:
                    mRadio01.setChecked(false);
                    mRadio02.setChecked(false);
                    break;

            }
        }
    }

    /**
     * Keeps a reference to the fragment list; FragmentPagerAdapter calls getItem only when no
     * fragment for that position already exists in the manager, and getCount is the list size.
     */
    private class ConsultAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public ConsultAdapter(FragmentManager fm, List<Fragment> mFragments) {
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
}
