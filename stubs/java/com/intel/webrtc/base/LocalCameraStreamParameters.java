package com.intel.webrtc.base;

/** Stand-in for Intel CS for WebRTC's LocalCameraStreamParameters (the vendor SDK is not served here). */
public class LocalCameraStreamParameters {
    public enum CameraType {
        FRONT, BACK
    }

    final boolean video, audio;
    int width, height, fps;
    CameraType camera = CameraType.FRONT;

    public LocalCameraStreamParameters(boolean video, boolean audio) throws WoogeenStreamException {
        if (!video && !audio) {
            throw new WoogeenStreamException("a stream needs video or audio");
        }
        this.video = video;
        this.audio = audio;
    }

    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setCamera(CameraType camera) {
        this.camera = camera;
    }
}
