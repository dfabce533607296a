/*
 * Builds calendar pages on demand. pageStart moves a clone of the anchor by the page's distance
 * from anchorPos, and buildPage turns that into a grid of DefaultCellView cells tagged with their
 * DateData. rebuild installs a fresh adapter whenever the mode or anchor changes. reportMonth then
 * keeps shownYear and shownMonth in step with the settled page and tells the month listener. Cells
 * of live pages are kept by position, so a tap or new marks restyle them all at once. shrink and
 * expand pick their anchors from the month shown.
 */
package com.galravio.gzjobs.business.ui.home.common.clander.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravio.gzjobs.business.ui.home.common.clander.CellConfig;
import com.galravio.gzjobs.business.ui.home.common.clander.listeners.OnDateClickListener;
import com.galravio.gzjobs.business.ui.home.common.clander.listeners.OnMonthScrollListener;
import com.galravio.gzjobs.business.ui.home.common.clander.utils.CurrentCalendar;
import com.galravio.gzjobs.business.ui.home.common.clander.vo.DateData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A pager of calendar pages: months (a weekday header and six rows of seven days, Sunday first)
 * or, after shrink(), single weeks. Each mode counts its pages from an anchor: the page at
 * anchorPos shows the anchor month or week, and its neighbours the months or weeks before and
 * after. The month shown is the one last reported through OnMonthScrollListener.onMonthChange;
 * a week reports a new month only once it holds no day of the month shown before.
 */
public class ExpCalendarView extends ViewPager {
    /**
     * Pages run from 0 to PAGE_COUNT - 1, so the middle page has middlePosition pages before it
     * and one fewer after it.
     */
    private static final int PAGE_COUNT = CellConfig.middlePosition * 2;
    /**
     * buildPage and onMeasure share these heights: a month page measures 24 + 6 × 44 = 288 dp and
     * a week page 68 dp.
     */
    private static final int HEADER_DP = 24;
    private static final int ROW_DP = 44;
    /**
     * Sunday first, matching the rows buildPage starts on a Sunday.
     */
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Decides how anchor, pageStart, weekDays, the row count and the measured height are read; any
     * change must go through rebuild.
     */
    private boolean monthMode = true;
    /** First day of the anchor month (month mode) or the anchor week's Sunday (week mode). */
    private Calendar anchor;
    private int anchorPos;

    /**
     * The month last settled by reportMonth; shrink and expand build their anchors from it.
     */
    private int shownYear;
    private int shownMonth;

    /**
     * Null until a cell is tapped; it survives rebuilds, so the same day stays highlighted on new
     * pages.
     */
    private DateData chosenDate;
    /**
     * DateData equality collapses duplicate days into one entry.
     */
    private final Set<DateData> marks = new HashSet<>();
    /**
     * Cells of the pages the adapter holds now: added in instantiateItem, dropped in destroyItem,
     * cleared by rebuild.
     */
    private final SparseArray<List<DefaultCellView>> pageCells = new SparseArray<>();

    private OnDateClickListener dateClickListener;
    private OnMonthScrollListener monthScrollListener;

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every settled page runs reportMonth here, because OnMonthScrollListener itself ignores
        // onPageSelected.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reportMonth(position, false);
            }
        });
        DateData today = CurrentCalendar.getCurrentDateData();
        // No month listener exists yet during construction, so this report only sets shownYear and
        // shownMonth.
        showMonthMode(today.getYear(), today.getMonth(), CellConfig.middlePosition);
        reportMonth(getCurrentItem(), false);
    }

    public ExpCalendarView setOnDateClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
        return this;
    }

    /**
     * Also reports the month shown now, so the listener can load it.
     */
    public ExpCalendarView setOnMonthScrollListener(OnMonthScrollListener listener) {
        // Removing the old listener first keeps scroll callbacks from reaching it after
        // replacement.
        if (monthScrollListener != null) {
            removeOnPageChangeListener(monthScrollListener);
        }
        monthScrollListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
            reportMonth(getCurrentItem(), true);
        }
        return this;
    }

    /**
     * Marks the days of the maps (keys year, month from 1, day); marks stay for pages made later.
     */
    public void markDateList(List<Map<String, Object>> list) {
        if (list == null) {
            return;
        }
        for (Map<String, Object> map : list) {
            Object year = map.get("year");
            Object month = map.get("month");
            Object day = map.get("day");
            // Entries whose year, month or day is missing or not a Number are skipped; intValue
            // truncates, so a day of 5.9 marks day 5.
            if (year instanceof Number && month instanceof Number && day instanceof Number) {
                marks.add(new DateData(((Number) year).intValue(), ((Number) month).intValue(),
                        ((Number) day).intValue()));
            }
        }
        // Live pages show the dots at once; later pages get them through styleCell.
        restyleCells();
    }

    /**
     * Week mode: the week of the chosen day, of today or of CellConfig.m2wPointDate, the first
     * of these in the month shown (else its first day), at page CellConfig.Month2WeekPos.
     */
    public void shrink() {
        DateData point = new DateData(shownYear, shownMonth, 1);
        // The order sets priority: the chosen day, then today, then m2wPointDate; null entries are
        // passed over.
        DateData[] candidates = {chosenDate, CurrentCalendar.getCurrentDateData(),
                CellConfig.m2wPointDate};
        for (DateData d : candidates) {
            if (d != null && d.getYear() == shownYear && d.getMonth() == shownMonth) {
                point = d;
                break;
            }
        }
        Calendar c = calendarOf(point);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this steps back 0 to 6 days; a Wednesday (4)
        // moves back 3.
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        // The mode must change before rebuild, since the pages and reportMonth read it; the new
        // week holds the point, so the month shown is kept.
        monthMode = false;
        anchor = c;
        rebuild(CellConfig.Month2WeekPos);
    }

    /**
     * Month mode: the month shown (or that of CellConfig.w2mPointDate when that day is in the
     * week shown), at page CellConfig.Week2MonthPos.
     */
    public void expand() {
        int year = shownYear;
        int month = shownMonth;
        DateData point = CellConfig.w2mPointDate;
        // The point counts only when it lies in the week on screen.
        if (!monthMode && point != null && weekDays(getCurrentItem()).contains(point)) {
            year = point.getYear();
            month = point.getMonth();
        }
        showMonthMode(year, month, CellConfig.Week2MonthPos);
    }

    private void showMonthMode(int year, int month, int position) {
        monthMode = true;
        anchor = calendarOf(new DateData(year, month, 1));
        rebuild(position);
    }

    private void rebuild(int position) {
        // The edge pages are refused so a neighbour exists on each side; 0, PAGE_COUNT - 1 or a
        // negative value fall back to middlePosition.
        anchorPos = position > 0 && position < PAGE_COUNT - 1 ? position : CellConfig.middlePosition;
        // Old and new pages share positions, so stale cells would otherwise be restyled with the
        // new ones.
        pageCells.clear();
        setAdapter(new CalendarAdapter());
        setCurrentItem(anchorPos, false);
        // The measured height depends on monthMode (six rows or one), so the view must be measured
        // again.
        requestLayout();
        reportMonth(getCurrentItem(), false);
    }

    /** Reports the month of the page when it differs from the month shown (always if forced). */
    private void reportMonth(int position, boolean force) {
        // Week mode keeps the month shown while the week holds any day of it. Example: with month
        // 3 shown, the week from the 29th of month 3 to the 4th of month 4 keeps month 3. The next
        // week, whose Wednesday falls in month 4, reports month 4, and scrolling back one week
        // then keeps month 4.
        int year;
        int month;
        if (monthMode) {
            Calendar c = pageStart(position);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
        } else {
            List<DateData> days = weekDays(position);
            for (DateData d : days) {
                if (d.getYear() == shownYear && d.getMonth() == shownMonth) {
                    if (force && monthScrollListener != null) {
                        monthScrollListener.onMonthChange(shownYear, shownMonth, position);
                    }
                    return;
                }
            }
            // Index 3 is the Wednesday, the middle of the seven days.
            year = days.get(3).getYear();
            month = days.get(3).getMonth();
        }
        // The fields update even without a listener, so a listener set later starts from the right
        // month.
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        if ((changed || force) && monthScrollListener != null) {
            monthScrollListener.onMonthChange(year, month, position);
        }
    }

    /** First day of the page's month, or Sunday of the page's week. */
    private Calendar pageStart(int position) {
        // Cloned so the anchor never moves; add carries across years, so month 11 plus 3 pages
        // gives month 2 of the next year.
        Calendar c = (Calendar) anchor.clone();
        if (monthMode) {
            c.add(Calendar.MONTH, position - anchorPos);
        } else {
            c.add(Calendar.DAY_OF_MONTH, 7 * (position - anchorPos));
        }
        return c;
    }

    private List<DateData> weekDays(int position) {
        List<DateData> days = new ArrayList<>();
        // Empty in month mode.
        Calendar c = monthMode ? null : pageStart(position);
        for (int i = 0; c != null && i < 7; i++) {
            days.add(dateOf(c));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static Calendar calendarOf(DateData d) {
        Calendar c = Calendar.getInstance();
        // clear() drops the time of day, so the Calendar holds just this day; months are stored
        // from 0.
        c.clear();
        c.set(d.getYear(), d.getMonth() - 1, d.getDay());
        return c;
    }

    private static DateData dateOf(Calendar c) {
        return new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    private int dp(int value) {
        // 44 dp at density 2.75 rounds to 121 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height is kept. Otherwise the height comes from the rows, capped by an AT_MOST
        // limit; at density 2 a month page gives 576 px plus padding.
        if (mode != MeasureSpec.EXACTLY) {
            int height = dp(HEADER_DP + ROW_DP * (monthMode ? 6 : 1)) + getPaddingTop()
                    + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void styleCell(DefaultCellView cell, DateData today) {
        DateData date = (DateData) cell.getTag();
        // A tapped day wins over today; equals with a null chosenDate is false. The dot is set
        // apart from this choice.
        if (date.equals(chosenDate)) {
            cell.setDateChoose();
        } else if (date.equals(today)) {
            cell.setDateToday();
        } else {
            cell.setDateNormal();
        }
        cell.setDateMarked(marks.contains(date));
    }

    private void restyleCells() {
        DateData today = CurrentCalendar.getCurrentDateData();
        for (int i = 0; i < pageCells.size(); i++) {
            for (DefaultCellView cell : pageCells.valueAt(i)) {
                styleCell(cell, today);
            }
        }
    }

    private final OnClickListener cellClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The choice is set before restyling, so the earlier chosen cell on any live page
            // loses its circle, and the listener sees the new styles.
            chosenDate = (DateData) v.getTag();
            restyleCells();
            if (dateClickListener != null) {
                dateClickListener.onDateClick(v, chosenDate);
            }
        }
    };

    /** Builds one page: the weekday header, then the rows of day cells. */
    private View buildPage(int position, List<DefaultCellView> cells) {
        Context context = getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String name : WEEKDAYS) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF888888);
            header.addView(tv, new LinearLayout.LayoutParams(0, dp(HEADER_DP), 1));
        }
        page.addView(header);

        Calendar start = pageStart(position);
        int month = start.get(Calendar.MONTH);
        Calendar c = (Calendar) start.clone();
        int rows = 1;
        if (monthMode) {
            // Backing up to the Sunday before the 1st lets six rows cover any month; a month
            // starting on a Tuesday (3) begins with two blank cells.
            c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
            rows = 6;
        }
        DateData today = CurrentCalendar.getCurrentDateData();
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                View cellView;
                // Days outside the page's month become blank Views with no tag or click, which
                // keeps the grid aligned; week pages show every day.
                if (monthMode && c.get(Calendar.MONTH) != month) {
                    cellView = new View(context);
                } else {
                    DefaultCellView cell = new DefaultCellView(context);
                    cell.setDay(c.get(Calendar.DAY_OF_MONTH));
                    cell.setTag(dateOf(c));
                    cell.setOnClickListener(cellClick);
                    styleCell(cell, today);
                    cells.add(cell);
                    cellView = cell;
                }
                // Width 0 with weight 1 splits the row evenly among the seven cells.
                row.addView(cellView, new LinearLayout.LayoutParams(0, dp(ROW_DP), 1));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            page.addView(row);
        }
        return page;
    }

    private class CalendarAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cells are stored under the page's position so restyleCells reaches them until
            // destroyItem.
            List<DefaultCellView> cells = new ArrayList<>();
            View page = buildPage(position, cells);
            pageCells.put(position, cells);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pageCells.remove(position);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
