package com.galravio.gzjobs.business.ui.home.common.clander.listeners;

import android.view.View;

import com.galravio.gzjobs.business.ui.home.common.clander.vo.DateData;

/**
 * Told when a day cell of the calendar is tapped; view is the tapped cell.
 */
public abstract class OnDateClickListener {

    public abstract void onDateClick(View view, DateData date);
}
