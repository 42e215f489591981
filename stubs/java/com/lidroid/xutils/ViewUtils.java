package com.lidroid.xutils;

import android.app.Activity;

/**
 * Stand-in for xUtils 2's ViewUtils: the callers hold no xUtils view annotations, so injecting
 * has nothing to bind.
 */
public class ViewUtils {
    public static void inject(Activity activity) {
    }
}
