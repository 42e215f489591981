/*
 * Callback pair for a JSON reply: the parsed object, or an error message.
 */
package com.ixletor.yzjc.http;

import org.json.JSONObject;

public interface JsonDataListener {
    void OnReceive(JSONObject object);

    void OnError(String error);
}
