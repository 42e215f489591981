package com.intel.webrtc.base;

/** Stand-in for Intel CS for WebRTC's WoogeenException (the vendor SDK is not served here). */
public class WoogeenException extends Exception {
    public WoogeenException(String message) {
        super(message);
    }
}
