/*
 * Pairs one remote media stream with its owner's id, name and role and with that owner's audio and
 * video permission flags. It is a plain mutable holder filled through setters.
 */
package com.bokecc.sskt;

import com.intel.webrtc.base.RemoteStream;

/**
 * 可订阅的远程流及其所属用户
 */
public class SubscribeRemoteStream {
    private RemoteStream remoteStream;
    /**
     * A plain int with no default here, so it reads 0 until setUserRole is called.
     */
    private int userRole;
    private String userId;
    private String userName;
    /**
     * Both permission flags start false until their setters are called.
     */
    private boolean allowVideo;
    private boolean allowAudio;

    public RemoteStream getRemoteStream() {
        return remoteStream;
    }

    public void setRemoteStream(RemoteStream remoteStream) {
        this.remoteStream = remoteStream;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public String getUserName() {
        return userName;
    }
}
