package com.ixletor.yzjc.listener;

/** Takes over paying from a buying screen. */
public interface PayListener {
    void pay();
}
