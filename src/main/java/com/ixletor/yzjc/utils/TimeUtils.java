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

    /** The time stamp (milliseconds, as text) in the format. */
    public static String stampToDate(String millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** Now, in the format. */
    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /** The time stamp (seconds, as text) of a date in the format; "" when it can't be read. */
    public static String dataToStamp(String date, String format) {
        try {
            return String.valueOf(new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }
}
