package com.ixletor.yzjc.thread;

import android.os.HandlerThread;
import android.os.Looper;

import com.ixletor.yzjc.global.ChuYouApp;

/** A background thread with its own looper, for work that blocks (signing in). */
public class Worker {
    private final ChuYouApp app;
    private final HandlerThread thread;

    public Worker(ChuYouApp app, String name) {
        this.app = app;
        thread = new HandlerThread(name);
        thread.start();
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public ChuYouApp getApp() {
        return app;
    }

    public void quit() {
        thread.quit();
    }
}
