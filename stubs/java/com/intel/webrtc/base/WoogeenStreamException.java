package com.intel.webrtc.base;

/** Stand-in for Intel CS for WebRTC's WoogeenStreamException (the vendor SDK is not served here). */
public class WoogeenStreamException extends WoogeenException {
    public WoogeenStreamException(String message) {
        super(message);
    }
}
