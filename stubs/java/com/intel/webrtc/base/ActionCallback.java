package com.intel.webrtc.base;

/** Stand-in for Intel CS for WebRTC's ActionCallback (the vendor SDK is not served here). */
public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(WoogeenException e);
}
