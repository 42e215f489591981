package com.intel.webrtc.base;

/** Stand-in for Intel CS for WebRTC's RemoteScreenStream (the vendor SDK is not served here): a shared screen. */
public class RemoteScreenStream extends RemoteStream {
    public RemoteScreenStream(String id, String remoteUserId) {
        super(id, remoteUserId);
    }
}
