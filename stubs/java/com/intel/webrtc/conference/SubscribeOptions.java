package com.intel.webrtc.conference;

/** Stand-in for Intel CS for WebRTC's SubscribeOptions (the vendor SDK is not served here). */
public class SubscribeOptions {
    public enum VideoQualityLevel {
        BEST_QUALITY, STANDARD, BEST_SPEED
    }

    VideoQualityLevel videoQualityLevel = VideoQualityLevel.STANDARD;

    public void setVideoQualityLevel(VideoQualityLevel level) {
        videoQualityLevel = level;
    }
}
