package com.ixletor.yzjc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates to and from time stamps, in the formats the screens show. */
public class TimeUtils {
    /** A moment, as 2024-05-01 08:30:00. */
    public static final String TIME1 = "yyyy-MM-dd HH:mm:ss";
    /** A day, as 2024-05-01. */
    public static final String TIME3 = "yyyy-MM-dd";
    /** A day, as 2024年05月01日. */
    public static final String TIME4 = "yyyy年MM月dd日";
    /** A time of day, as 14:30:00. */
    public static final String TIME10 = "HH:mm:ss";

    /** The time stamp (milliseconds, as text) in the format. */
    public static String stampToDate(String millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** Now, in the format. */
    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /** The time stamp (seconds, as text) of the date given in the format, or null when it is not one. */
    public static String dataToStamp(String date, String format) {
        try {
            return String.valueOf(new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether the day day1 is day2 or later, both in the form of TIME3. */
    public static boolean compireTime(String day1, String day2) {
        return day1.compareTo(day2) >= 0;
    }
}
