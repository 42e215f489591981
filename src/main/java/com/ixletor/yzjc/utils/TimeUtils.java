package com.ixletor.yzjc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates to and from time stamps, in the formats the screens show. */
public class TimeUtils {
    /** A day, as 2024-05-01. */
    public static final String TIME3 = "yyyy-MM-dd";

    /** The time stamp (milliseconds, as text) in the format. */
    public static String stampToDate(String millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }
}
