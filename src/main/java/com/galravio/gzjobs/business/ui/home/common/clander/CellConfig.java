package com.galravio.gzjobs.business.ui.home.common.clander;

import com.galravio.gzjobs.business.ui.home.common.clander.vo.DateData;

/**
 * Where the calendar points when it switches mode. middlePosition is the pager position of the
 * month (or week) the calendar opens on; Month2WeekPos / Week2MonthPos are the positions shrink()
 * and expand() put the new week or month page at; m2wPointDate is a day whose week shrink() may
 * show, w2mPointDate a day whose month expand() may show. ifMonth tells month mode from week mode.
 */
public class CellConfig {
    public static int middlePosition = 600;
    public static int Month2WeekPos = middlePosition;
    public static int Week2MonthPos = middlePosition;
    public static DateData m2wPointDate;
    public static DateData w2mPointDate;
    public static boolean ifMonth = true;
}
