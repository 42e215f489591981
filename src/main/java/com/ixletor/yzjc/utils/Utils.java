package com.ixletor.yzjc.utils;

import android.content.Context;
import android.widget.Toast;


public class Utils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The signed-in user's token as a query suffix ("&oauth_token=..&oauth_token_secret=.."), or "". */
    public static String getTokenString(Context context) {
        PreferenceUtil pu = PreferenceUtil.getInstance(context);
        String token = pu.getString("oauth_token", null);
        if (token == null || token.isEmpty()) {
            return "";
        }
        return "&oauth_token=" + token + "&oauth_token_secret=" + pu.getString("oauth_token_secret", "");
    }

    /** A time given in seconds since 1970, in the pattern's form. */
    public static String parseUnixTime(String seconds, String pattern) {
        return TimeUtils.stampToDate(seconds + "000", pattern);
    }

    /** A length in pixels as density-independent pixels. */
    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A value kept in the app's preferences, or null. */
    public static String getPreferences(Context context, String key) {
        return PreferenceUtil.getInstance(context).getString(key, null);
    }

    public static void savePreferences(Context context, String key, String value) {
        PreferenceUtil.getInstance(context).saveString(key, value);
    }
}
