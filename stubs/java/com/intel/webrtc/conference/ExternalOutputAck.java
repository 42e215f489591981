package com.intel.webrtc.conference;

/** Stand-in for Intel CS for WebRTC's ExternalOutputAck (the vendor SDK is not served here). */
public class ExternalOutputAck {
    private final String url;

    ExternalOutputAck(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
