package com.solnovex.www.utils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gregorian to Jalali (Solar Hijri) dates, with the 33-year cycle of Jalali leap years.
 */
public class JalaliCalendar {

    private static final List<Integer> LEAP_YEAR_REMAINDERS = Arrays.asList(1, 5, 9, 13, 17, 22, 26, 30);

    /**
     * month counts from 0, as Calendar's does.
     */
    public static class YearMonthDate {
        private final int year;
        private final int month;
        private final int date;

        public YearMonthDate(int year, int month, int date) {
            this.year = year;
            this.month = month;
            this.date = date;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, date);
        }
    }

    public static YearMonthDate gregorianToJalali(YearMonthDate gregorian) {
        // Days counted from 1 Farvardin 1403, which was 2024-03-20.
        long days = epochDay(gregorian.year, gregorian.month, gregorian.date) - epochDay(2024, Calendar.MARCH, 20);
        int year = 1403;
        while (days < 0)
            days += yearLength(--year);
        while (days >= yearLength(year))
            days -= yearLength(year++);
        // The first six months have 31 days, the next five 30, the last 29 or 30.
        if (days < 186)
            return new YearMonthDate(year, (int) days / 31, (int) days % 31 + 1);
        return new YearMonthDate(year, 6 + (int) (days - 186) / 30, (int) (days - 186) % 30 + 1);
    }

    private static int yearLength(int jalaliYear) {
        return LEAP_YEAR_REMAINDERS.contains(jalaliYear % 33) ? 366 : 365;
    }

    private static long epochDay(int year, int month, int date) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, date);
        return calendar.getTimeInMillis() / 86400000L;
    }
}
