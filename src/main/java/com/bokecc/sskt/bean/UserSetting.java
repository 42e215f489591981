/*
 * Holds three permission flags. The no-arg constructor leaves chat, video and audio all allowed,
 * and the three-argument one sets them exactly as given.
 */
package com.bokecc.sskt.bean;

/**
 * 用户的聊天、视频、音频权限
 */
public class UserSetting {
    /**
     * These initializers give the no-arg constructor its all-true default; the three-argument
     * constructor overwrites them.
     */
    private boolean allowChat = true;
    private boolean allowVideo = true;
    private boolean allowAudio = true;

    public UserSetting() {
    }

    public UserSetting(boolean allowChat, boolean allowVideo, boolean allowAudio) {
        this.allowChat = allowChat;
        this.allowVideo = allowVideo;
        this.allowAudio = allowAudio;
    }

    public boolean isAllowChat() {
        return allowChat;
    }

    public void setAllowChat(boolean allowChat) {
        this.allowChat = allowChat;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }
}
