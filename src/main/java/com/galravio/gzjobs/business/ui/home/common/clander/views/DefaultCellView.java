package com.galravio.gzjobs.business.ui.home.common.clander.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravio.gzjobs.R;

/**
 * One day of the calendar: the day number (layout fgt_home_clander_date_cell) over a dot
 * (layout fgt_home_clander_mark_cell) that shows when the day is marked. The number is dark
 * when normal, blue when today, and white on a blue circle when chosen.
 */
public class DefaultCellView extends LinearLayout {
    private static final int TEXT_NORMAL = 0xFF333333;
    private static final int BLUE = 0xFF1E88E5;
    private static final int ORANGE = 0xFFFF8C00;

    private final TextView dayText;
    private final View markDot;

    public DefaultCellView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(context);
        dayText = (TextView) inflater.inflate(R.layout.fgt_home_clander_date_cell, this, false);
        addView(dayText);
        markDot = inflater.inflate(R.layout.fgt_home_clander_mark_cell, this, false);
        markDot.setBackground(oval(ORANGE));
        markDot.setVisibility(INVISIBLE);
        addView(markDot);
        setDateNormal();
    }

    void setDay(int day) {
        dayText.setText(String.valueOf(day));
    }

    public void setDateNormal() {
        style(TEXT_NORMAL, Typeface.NORMAL, null);
    }

    public void setDateToday() {
        style(BLUE, Typeface.BOLD, null);
    }

    public void setDateChoose() {
        style(Color.WHITE, Typeface.BOLD, oval(BLUE));
    }

    /** Shows or hides the orange dot, whatever the day's other style. */
    public void setDateMarked(boolean marked) {
        markDot.setVisibility(marked ? VISIBLE : INVISIBLE);
    }

    private void style(int textColor, int typeface, GradientDrawable background) {
        dayText.setTextColor(textColor);
        dayText.setTypeface(null, typeface);
        dayText.setBackground(background);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
