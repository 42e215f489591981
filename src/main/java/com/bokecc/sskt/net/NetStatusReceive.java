/*
 * Broadcast receiver that checks the active network on each broadcast. It notifies every
 * registered observer only when no network is connected.
 */
package com.bokecc.sskt.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * 网络状态广播，网络断开时通知注册的Observer
 */
public class NetStatusReceive extends BroadcastReceiver {
    private final ArrayList<Observer> observers = new ArrayList<>();

    public void registerNetStatusReceiver(Observer observer) {
        // contains uses equals, so an observer registered twice is still notified once per
        // broadcast.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterNetStatusReceiver(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return;
        }
        // Iterates over a copy, so an observer may register or unregister during update without
        // breaking the loop.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.update();
        }
    }
}
