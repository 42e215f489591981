/*
 * Callback with a single argument-less update() method.
 */
package com.bokecc.sskt.net;

/**
 * 网络断开的通知
 */
public interface Observer {
    void update();
}
