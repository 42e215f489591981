package com.intel.webrtc.conference;

import org.webrtc.PeerConnection;

import java.util.List;

/** Stand-in for Intel CS for WebRTC's ConferenceClientConfiguration (the vendor SDK is not served here). */
public class ConferenceClientConfiguration {
    List<PeerConnection.IceServer> iceServers;

    public void setIceServers(List<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers;
    }
}
