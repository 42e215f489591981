/*
 * Keeps one shared wrapper over the app's private preferences file. getInstance builds it on the
 * first call and returns that same object after, so every caller reads and writes one store.
 * Writes use apply, so a value can be read back at once while the disk write finishes later.
 */
package com.ixletor.yzjc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixletor.yzjc.common.MyConfig;

/** The app's settings and login token, kept in SharedPreferences. */
public class PreferenceUtil {
    private static PreferenceUtil instance;
    private final SharedPreferences sp;

    private PreferenceUtil(Context context) {
        // The application context is used, so the static instance keeps no activity alive.
        sp = context.getApplicationContext().getSharedPreferences(MyConfig.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** Switches playing videos over a mobile connection on, or off again. */
    public void setOpenNotWifiPlayVideo() {
        sp.edit().putBoolean("openNotWifiPlayVideo", !isOpenNotWifiPlayVideo()).apply();
    }

    public boolean isOpenNotWifiPlayVideo() {
        return sp.getBoolean("openNotWifiPlayVideo", false);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
