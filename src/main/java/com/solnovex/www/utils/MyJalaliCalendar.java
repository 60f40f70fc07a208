/*
 * Converts dates to Jalali form through JalaliCalendar. One method takes a Date in the default
 * time zone and returns the converted value. The other takes epoch milliseconds read in the "Iran"
 * time zone and returns the converted value's string.
 */
package com.solnovex.www.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyJalaliCalendar {

    public static JalaliCalendar.YearMonthDate georgianDateToJalali(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH is zero-based, so January is passed as 0.
        JalaliCalendar.YearMonthDate georgianDate = new JalaliCalendar.YearMonthDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return JalaliCalendar.gregorianToJalali(georgianDate);
    }

    public static String timestampToJalali(Long data){
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Iran"));
        // A null timestamp throws NullPointerException here when the Long is unboxed.
        calendar.setTimeInMillis(data);
        return JalaliCalendar.gregorianToJalali(new JalaliCalendar.YearMonthDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))).toString();
    }

}
