package com.intel.webrtc.base;

/** Stand-in for Intel CS for WebRTC's WoogeenIllegalArgumentException (the vendor SDK is not served here). */
public class WoogeenIllegalArgumentException extends WoogeenException {
    public WoogeenIllegalArgumentException(String message) {
        super(message);
    }
}
