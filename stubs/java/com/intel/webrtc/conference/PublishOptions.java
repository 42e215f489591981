package com.intel.webrtc.conference;

/** Stand-in for Intel CS for WebRTC's PublishOptions (the vendor SDK is not served here). */
public class PublishOptions {
    int maximumVideoBandwidth;

    public void setMaximumVideoBandwidth(int bandwidth) {
        maximumVideoBandwidth = bandwidth;
    }
}
