/*
 * An immutable day value: two are equal when year, month and day all match, with a matching hash,
 * so it works as a HashSet key and as a view tag.
 */
package com.galravio.gzjobs.business.ui.home.common.clander.vo;

/**
 * One calendar day. The month counts from 1 (January is 1).
 */
public class DateData {
    private final int year;
    private final int month;
    private final int day;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateData)) return false;
        DateData other = (DateData) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // A month below 13 and a day below 32 keep valid dates apart: month 1, day 1 of year y
        // gives (13y + 1) × 32 + 1.
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
