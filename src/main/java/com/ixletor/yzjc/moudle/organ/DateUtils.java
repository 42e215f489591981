package com.ixletor.yzjc.moudle.organ;

import java.util.Calendar;

/** Calendar sums for the timetable's month grid. */
public class DateUtils {
    /** The number of days of the month (1 to 12) in the year. */
    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
