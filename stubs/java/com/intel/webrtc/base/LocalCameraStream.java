package com.intel.webrtc.base;

import org.webrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for Intel CS for WebRTC's LocalCameraStream (the vendor SDK is not served here, and
 * there is no camera): a stream with its own id, track switches and the renderers it is shown on.
 */
public class LocalCameraStream extends Stream {
    private final ArrayList<SurfaceViewRenderer> renderers = new ArrayList<>();
    private boolean videoEnabled, audioEnabled;
    private boolean front;

    public LocalCameraStream(LocalCameraStreamParameters parameters) throws WoogeenStreamException {
        id = UUID.randomUUID().toString();
        videoEnabled = parameters.video;
        audioEnabled = parameters.audio;
        front = parameters.camera == LocalCameraStreamParameters.CameraType.FRONT;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void disableVideo() {
        videoEnabled = false;
    }

    public void enableAudio() {
        audioEnabled = true;
    }

    public void disableAudio() {
        audioEnabled = false;
    }

    /** Answers true when the front camera is now in use. */
    public void switchCamera(ActionCallback<Boolean> callback) {
        front = !front;
        callback.onSuccess(front);
    }

    public void attach(SurfaceViewRenderer renderer) throws WoogeenIllegalArgumentException {
        if (renderer == null) {
            throw new WoogeenIllegalArgumentException("renderer is null");
        }
        renderers.add(renderer);
    }

    public void detach(SurfaceViewRenderer renderer) throws WoogeenIllegalArgumentException {
        if (!renderers.remove(renderer)) {
            throw new WoogeenIllegalArgumentException("renderer is not attached");
        }
    }

    public void close() {
        renderers.clear();
        videoEnabled = false;
        audioEnabled = false;
    }
}
