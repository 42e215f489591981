/*
 * Holds one process-wide application Context, which each init call replaces. getInstance returns
 * null until init has run at least once.
 */
package com.bokecc.sskt;

import android.content.Context;

/**
 * 课堂sdk入口，使用CCInteractSession前调用init进行初始化
 */
public class CCInteractSDK {
    private static CCInteractSDK instance;

    private final Context context;

    private CCInteractSDK(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // beyond its life.
        instance = new CCInteractSDK(context.getApplicationContext());
    }

    public static CCInteractSDK getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
