package com.bokecc.sdk.mobile.live;

import java.util.UUID;

/**
 * Stand-in for the live SDK's viewer (not served anywhere reachable): login asks the live server
 * stand-in for the room and joins it; chat and questions go to the room. The player decodes
 * nothing (no video device here): it keeps the line, definition, audio-only and co-host settings.
 */
public class DWLive {
    private final DWLiveListener listener;
    private final String viewerId = UUID.randomUUID().toString();
    private LiveRoom room;
    private int line;
    private int definition;
    private boolean audioOnly;
    private boolean rtc;

    public DWLive(DWLiveListener listener) {
        this.listener = listener;
    }

    /** The id the room knows this viewer by. */
    public String getViewerId() {
        return viewerId;
    }

    public void login(final String roomId, final String viewerName) {
        LiveRoom.fetch("room", listener, data -> {
            room = LiveRoom.join(roomId, viewerId, viewerName, listener);
            listener.onLogin(data);
        }, "roomid", roomId);
    }

    public void sendPublicChatMsg(String msg) {
        send(ChatMessage.PUBLIC, null, null, msg);
    }

    public void sendPrivateChatMsg(String toUserId, String toUserName, String msg) {
        send(ChatMessage.PRIVATE, toUserId, toUserName, msg);
    }

    public void sendQuestionMsg(String msg) {
        send(ChatMessage.QUESTION, null, null, msg);
    }

    private void send(int type, String toUserId, String toUserName, String msg) {
        if (room != null) {
            room.send(type, toUserId, toUserName, msg);
        }
    }

    public void changeLine(int line) {
        this.line = line;
    }

    public void changeDefinition(int definition) {
        this.definition = definition;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    /** Co-hosting: camera and microphone go to the broadcaster (no WebRTC device here). */
    public void setRtc(boolean rtc) {
        this.rtc = rtc;
    }

    public void stop() {
        if (room != null) {
            room.leave();
            room = null;
        }
    }
}
