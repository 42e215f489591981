package com.intel.webrtc.base;

/** Stand-in for Intel CS for WebRTC's RemoteStream (the vendor SDK is not served here): a stream published by a user of the conference. */
public class RemoteStream extends Stream {
    private final String remoteUserId;

    public RemoteStream(String id, String remoteUserId) {
        this.id = id;
        this.remoteUserId = remoteUserId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }
}
