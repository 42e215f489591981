/*
 * Keeps one shared socket.io connection to the classroom pusher, together with the app's handlers
 * for its events. Handlers are stored by event name, one per event. They are attached to the live
 * socket at once and again to each socket that connect creates, so they can be set before or after
 * connecting. connect first releases any earlier socket, and emits made while there is no socket
 * are dropped. Outgoing data is built as JSON objects and sent as their text.
 */
package com.bokecc.sskt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * 课堂推送(pusher)的socket.io连接。事件数据都是JSON文本；服务器由sessionid得知用户和角色。
 */
class RoomSocket {
    /**
     * Event names used both to listen and to send are constants. Names used in one place only are
     * written inline.
     */
    private static final String CHAT_MESSAGE = "chat_message";
    private static final String CHAT_IMAGE = "chat_image";
    private static final String USER_COUNT = "room_user_count";
    private static final String USER_SETTING = "user_setting";
    private static final String KICK_OUT = "kick_out";
    private static final String START_ROLLCALL = "start_rollcall";
    private static final String ANSWER_ROLLCALL = "answer_rollcall";
    private static final String PAGE_CHANGE = "page_change";

    /**
     * Created lazily by the class-synchronized getInstance and never reset, so every caller shares
     * one connection and one handler map.
     */
    private static RoomSocket instance;

    /** The listeners by event; they are put on each new connection. */
    private final Map<String, Emitter.Listener> listeners = new LinkedHashMap<>();
    /**
     * Null before the first connect and after release. connect, release, on and emit all reach it
     * under this object's lock.
     */
    private Socket socket;
    /**
     * Read when the disconnect event fires, not at connect time, so a callback set after
     * connecting still gets the drop.
     */
    private RoomSocketCallback callback;

    interface RoomSocketCallback {
        /** The connection dropped without release(). */
        void onDisconnect();
    }

    private RoomSocket() {
    }

    static synchronized RoomSocket getInstance() {
        if (instance == null) {
            instance = new RoomSocket();
        }
        return instance;
    }

    synchronized void connect(String url, int role) throws URISyntaxException {
        // Releasing first keeps at most one socket open and stops handlers from being attached to
        // two sockets.
        release();
        IO.Options options = new IO.Options();
        // forceNew makes socket.io open a new manager instead of reusing a cached one for the same
        // URL, so each connect gets its own connection.
        options.forceNew = true;
        socket = IO.socket(url, options);
        // Attaches handlers in LinkedHashMap order, which is the order their events were first
        // registered. Replacing a handler keeps its place in that order.
        for (Map.Entry<String, Emitter.Listener> entry : listeners.entrySet()) {
            socket.on(entry.getKey(), entry.getValue());
        }
        // This handler is added per socket rather than stored in the map. It forwards to whichever
        // callback is set at that moment and does nothing when none is set.
        socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (callback != null) {
                    callback.onDisconnect();
                }
            }
        });
        // Every handler is in place before connecting, so events that arrive right after the
        // handshake are not missed.
        socket.connect();
    }

    synchronized void release() {
        if (socket != null) {
            Socket old = socket;
            socket = null;
            // off() with no arguments removes all handlers, the disconnect one included, before
            // disconnect is called.
            old.off();
            old.disconnect();
        }
    }

    void setCallback(RoomSocketCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces any handler already stored for the event. On a live socket the old handler is
     * removed first, so the event is not delivered twice. With no socket, the handler is only
     * stored until the next connect.
     */
    private synchronized void on(String event, Emitter.Listener listener) {
        Emitter.Listener old = listeners.put(event, listener);
        if (socket != null) {
            if (old != null) {
                socket.off(event, old);
            }
            socket.on(event, listener);
        }
    }

    /**
     * Drops the event silently when there is no socket, as before connect or after release.
     * Nothing is kept to resend later.
     */
    private synchronized void emit(String event, Object... args) {
        if (socket != null) {
            socket.emit(event, args);
        }
    }

    void onChatMessage(Emitter.Listener l) {
        on(CHAT_MESSAGE, l);
    }

    void onChatImage(Emitter.Listener l) {
        on(CHAT_IMAGE, l);
    }

    void onClassStart(Emitter.Listener l) {
        on("class_start", l);
    }

    void onClassStop(Emitter.Listener l) {
        on("class_stop", l);
    }

    void onUserCount(Emitter.Listener l) {
        on(USER_COUNT, l);
    }

    void onAnnouncement(Emitter.Listener l) {
        on("announcement", l);
    }

    void onSettingChange(Emitter.Listener l) {
        on("room_setting", l);
    }

    void onUserList(Emitter.Listener l) {
        on("room_context", l);
    }

    void onKickOut(Emitter.Listener l) {
        on(KICK_OUT, l);
    }

    void onOnlineUsers(Emitter.Listener l) {
        on("speak_context", l);
    }

    void onNamedInfo(Emitter.Listener l) {
        on(START_ROLLCALL, l);
    }

    void onNamedResult(Emitter.Listener l) {
        on("rollcall_result", l);
    }

    void onAnswered(Emitter.Listener l) {
        on(ANSWER_ROLLCALL, l);
    }

    void onPageChange(Emitter.Listener l) {
        on(PAGE_CHANGE, l);
    }

    void onDraw(Emitter.Listener l) {
        on("draw", l);
    }

    void onUserSetting(Emitter.Listener l) {
        on(USER_SETTING, l);
    }

    void onTeacherDown(Emitter.Listener l) {
        on("teacher_down", l);
    }

    void onRoomTimer(Emitter.Listener l) {
        on("room_timer", l);
    }

    void onVoteStart(Emitter.Listener l) {
        on("vote_start", l);
    }

    void onVoteStop(Emitter.Listener l) {
        on("vote_stop", l);
    }

    void onVoteResult(Emitter.Listener l) {
        on("vote_result", l);
    }

    void requestUserCount() {
        emit(USER_COUNT);
    }

    void sendMsg(String msg) {
        // The chat text goes as a bare string, not wrapped in a JSON object like the other sends.
        emit(CHAT_MESSAGE, msg);
    }

    void sendPic(String imageUrl) throws JSONException {
        emit(CHAT_IMAGE, new JSONObject().put("content", imageUrl).toString());
    }

    void sendToggleAudio(boolean allow, String userId) throws JSONException {
        sendUserSetting("allow_audio", allow, userId, null);
    }

    void sendToggleVideo(boolean allow, String userId) throws JSONException {
        sendUserSetting("allow_video", allow, userId, null);
    }

    /** type is "talker" for a user in the class, "audience" for a viewer. */
    void sendGagOne(boolean allow, String userId, String type) throws JSONException {
        sendUserSetting("allow_chat", allow, userId, type);
    }

    /**
     * putOpt leaves type out when it is null, so the audio and video toggles send only userId,
     * changed and value. For example, sendToggleAudio(false, "u1") sends userId u1, changed
     * allow_audio and value false.
     */
    private void sendUserSetting(String changed, boolean value, String userId, String type) throws JSONException {
        emit(USER_SETTING, new JSONObject().put("userId", userId).put("changed", changed)
                .put("value", value).putOpt("type", type).toString());
    }

    void sendDownMai(String userId) throws JSONException {
        emit("down_mai", new JSONObject().put("userId", userId).toString());
    }

    void sendKickUser(String userId) throws JSONException {
        emit(KICK_OUT, new JSONObject().put("userId", userId).toString());
    }

    void sendStartNamed(String publisherId, long second) throws JSONException {
        emit(START_ROLLCALL, new JSONObject().put("publisherId", publisherId).put("duration", second).toString());
    }

    void sendNamedReply(String publisherId, String rollcallId, String userId, String userName) throws JSONException {
        emit(ANSWER_ROLLCALL, new JSONObject().put("publisherId", publisherId).put("rollcallId", rollcallId)
                .put("userId", userId).put("userName", userName).toString());
    }

    /**
     * Field names match the ones PageInfo reads: docname becomes fileName, pageCount becomes
     * totalPage, pageName becomes url and pageNo becomes page. A sent page therefore parses back
     * through PageInfo.
     */
    void sendDocPageChange(String docid, String docname, int pageCount, String pageName, int pageNo, long time) throws JSONException {
        emit(PAGE_CHANGE, new JSONObject().put("docid", docid).put("fileName", docname).put("totalPage", pageCount)
                .put("url", pageName).put("page", pageNo).put("time", time).toString());
    }

    /**
     * The selected options go as a JSON array, so a list holding 0 and 2 is sent as [0,2] under
     * options.
     */
    void sendVoteSelected(String voteId, String publisherId, String userName, boolean isSingle, ArrayList<Integer> selecteds) throws JSONException {
        emit("vote_selected", new JSONObject().put("voteId", voteId).put("publisherId", publisherId)
                .put("userName", userName).put("single", isSingle).put("options", new JSONArray(selecteds)).toString());
    }
}
