package com.intel.webrtc.conference;

import com.intel.webrtc.base.RemoteStream;

/** Stand-in for Intel CS for WebRTC's RemoteMixedStream (the vendor SDK is not served here): the server's mix of all streams. */
public class RemoteMixedStream extends RemoteStream {
    public RemoteMixedStream(String id) {
        super(id, "");
    }
}
