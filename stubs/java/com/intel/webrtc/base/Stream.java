package com.intel.webrtc.base;

/** Stand-in for Intel CS for WebRTC's Stream (the vendor SDK is not served here): a stream with an id. */
public abstract class Stream {
    protected String id;

    public String getId() {
        return id;
    }
}
