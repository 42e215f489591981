package com.intel.webrtc.base;

import org.webrtc.SurfaceViewRenderer;

import java.util.ArrayList;

/** Stand-in for Intel CS for WebRTC's RemoteStream (the vendor SDK is not served here): a stream published by a user of the conference, and the renderers it is shown on. */
public class RemoteStream extends Stream {
    private final String remoteUserId;
    private final ArrayList<SurfaceViewRenderer> renderers = new ArrayList<>();

    public RemoteStream(String id, String remoteUserId) {
        this.id = id;
        this.remoteUserId = remoteUserId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public void attach(SurfaceViewRenderer renderer) throws WoogeenIllegalArgumentException {
        if (renderer == null) {
            throw new WoogeenIllegalArgumentException("renderer is null");
        }
        renderers.add(renderer);
    }
}
