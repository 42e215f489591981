/*
 * Callback pair for a raw text reply: its body, or an error message.
 */
package com.ixletor.yzjc.http;

public interface StringDataListener {
    void OnReceive(String result);

    void OnError(String error);
}
