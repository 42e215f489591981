package com.bokecc.sdk.mobile.live;

import org.json.JSONObject;

/** Stand-in for the live SDK's callbacks, all on the main thread; the push session uses them too. */
public interface DWLiveListener {
    /** The live server's data of the room (or of the recording) that was logged into. */
    void onLogin(JSONObject data);

    void onException(String message);

    /** A chat line, private message or question that the room relayed. */
    void onMessage(ChatMessage message);

    void onUserCount(int count);
}
