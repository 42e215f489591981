/*
 * Turns a count of seconds into display text. format gives a Chinese minutes-and-seconds phrase,
 * while formatNamed and formatNamed99 give a zero-padded mm:ss clock. The methods are static and
 * share no state.
 */
package com.bokecc.ccsskt.example.util;

public class TimeUtil {

    private TimeUtil() {
        throw new UnsupportedOperationException();
    }

    public static String format(long mSeconds) {
        if (mSeconds < 60) {
            return mSeconds + "秒";
        } else if (mSeconds >= 60 && mSeconds < 3600) {
            long minute = mSeconds / 60;
            int second = (int) (mSeconds % 60);
            // For 125 seconds, minute is 2 and second is 5, giving "2分5秒"; for 120 seconds the
            // zero second gives "2分钟" instead.
            return second != 0 ? minute + "分" + second + "秒" : minute + "分钟";
        }
        // Reached for 3600 seconds or more, so callers get null for an hour or longer.
        return null;
    }

    public static String formatNamed(long mSeconds) {
        if (mSeconds < 60) {
            return "00:" + (mSeconds < 10 ? "0" : "") + mSeconds;
        } else if (mSeconds >= 60 && mSeconds < 3600) {
            long minute = mSeconds / 60;
            int second = (int) (mSeconds % 60);
            // Each part is padded to two digits: 65 gives "01:05" and 600 gives "10:00".
            return second != 0 ? (minute < 10 ? ("0" + minute + ":" + (second < 10 ? "0" : "") + second)
                    : (minute + ":" + (second < 10 ? "0" : "") + second))
                    : (minute < 10 ? ("0" + minute) : minute) + ":00";
        }
        return null;
    }

    /**
     * Same layout as formatNamed but with no one-hour cap, so minutes grow past 59; for example,
     * 6000 gives "100:00".
     */
    public static String formatNamed99(long mSeconds) {
        if (mSeconds < 60) {
            return "00:" + (mSeconds < 10 ? "0" : "") + mSeconds;
        } else if (mSeconds >= 60) {
            long minute = mSeconds / 60;
            int second = (int) (mSeconds % 60);

            return second != 0 ? (minute < 10 ? ("0" + minute + ":" + (second < 10 ? "0" : "") + second)
                    : (minute + ":" + (second < 10 ? "0" : "") + second))
                    : (minute < 10 ? ("0" + minute) : minute) + ":00";
        }
        // Not reached for any long input, since the two branches together cover every value.
        return null;
    }
}
