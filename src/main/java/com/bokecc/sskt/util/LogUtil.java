/*
 * Thin wrappers over android.util.Log that log a null message as the text "null".
 */
package com.bokecc.sskt.util;

import android.util.Log;

/**
 * sdk日志
 */
public class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
