package com.galravio.gzjobs.business.ui.home.common.clander.listeners;

import android.support.v4.view.ViewPager;

/**
 * Follows the calendar's pages. Scrolling reports the offset of the page being dragged; when a
 * selected page shows another month, the calendar calls onMonthChange with that month (1-based)
 * and the page's position in the pager.
 */
public abstract class OnMonthScrollListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onMonthScroll(positionOffset);
    }

    /**
     * The calendar knows which month a page shows, so it turns a selection into onMonthChange.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public abstract void onMonthScroll(float positionOffset);

    public abstract void onMonthChange(int year, int month, int postion);
}
