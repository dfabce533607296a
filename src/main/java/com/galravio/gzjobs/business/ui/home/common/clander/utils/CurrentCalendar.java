/*
 * Reads today's date from a default Calendar and returns it as DateData, adding one to the month
 * because Calendar counts months from 0.
 */
package com.galravio.gzjobs.business.ui.home.common.clander.utils;

import com.galravio.gzjobs.business.ui.home.common.clander.vo.DateData;

import java.util.Calendar;

/**
 * Today's date as the calendar sees it.
 */
public class CurrentCalendar {

    public static DateData getCurrentDateData() {
        Calendar c = Calendar.getInstance();
        return new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }
}
