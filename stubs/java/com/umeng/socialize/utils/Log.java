package com.umeng.socialize.utils;

/** Stand-in for the umeng social SDK's log helper: hands on to android.util.Log. */
public class Log {
    public static void i(String msg) {
        android.util.Log.i("umeng", msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
