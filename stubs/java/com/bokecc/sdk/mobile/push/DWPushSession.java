package com.bokecc.sdk.mobile.push;

import com.bokecc.sdk.mobile.live.ChatMessage;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.LiveRoom;
import com.bokecc.sdk.mobile.push.view.DWTextureView;

/**
 * Stand-in for the push SDK's broadcaster (not served anywhere reachable): login asks the live
 * server stand-in for the user's room, puts it on air and joins it; chat goes to the room; stop
 * takes it off air. No camera or encoder is rebuilt: it keeps the preview view, which camera is
 * on, the beauty filter and the microphone state.
 */
public class DWPushSession {
    private final DWLiveListener listener;
    private String userId;
    private LiveRoom room;
    private DWTextureView preview;
    private boolean frontCamera = true;
    private boolean beauty;
    private boolean mute;

    public DWPushSession(DWLiveListener listener) {
        this.listener = listener;
    }

    public void login(final String userId, final String userName) {
        this.userId = userId;
        LiveRoom.fetch("push", listener, data -> {
            room = LiveRoom.join(data.optString("roomid"), userId, userName, listener);
            listener.onLogin(data);
        }, "userid", userId, "on", "1");
    }

    public void startPreview(DWTextureView view) {
        preview = view;
    }

    public boolean isPreviewing() {
        return preview != null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setBeauty(boolean beauty) {
        this.beauty = beauty;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void sendChatMsg(String msg) {
        send(ChatMessage.PUBLIC, null, null, msg);
    }

    public void sendPrivateChatMsg(String toUserId, String toUserName, String msg) {
        send(ChatMessage.PRIVATE, toUserId, toUserName, msg);
    }

    private void send(int type, String toUserId, String toUserName, String msg) {
        if (room != null) {
            room.send(type, toUserId, toUserName, msg);
        }
    }

    public void stop() {
        preview = null;
        if (room != null) {
            room.leave();
            room = null;
            LiveRoom.fetch("push", listener, data -> { }, "userid", userId, "on", "0");
        }
    }
}
