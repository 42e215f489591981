package com.intel.webrtc.conference;

/** Stand-in for Intel CS for WebRTC's SubscribeOptions (the vendor SDK is not served here). */
public class SubscribeOptions {
    public enum VideoQualityLevel {
        BEST_SPEED
    }

    VideoQualityLevel videoQualityLevel;

    public void setVideoQualityLevel(VideoQualityLevel level) {
        videoQualityLevel = level;
    }
}
