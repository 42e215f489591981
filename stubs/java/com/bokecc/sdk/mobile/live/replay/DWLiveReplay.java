package com.bokecc.sdk.mobile.live.replay;

import android.os.SystemClock;

import com.bokecc.sdk.mobile.live.ChatMessage;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.LiveRoom;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the live SDK's replay player (not served anywhere reachable): login asks the live
 * server stand-in for the recording (title, duration, the chat and questions it holds); the player
 * decodes nothing (no video device here) but keeps the play clock: position, pause, seek, speed.
 */
public class DWLiveReplay {
    private final DWLiveListener listener;
    private long duration;
    private long position;
    /** When the clock last started, or -1 while paused. */
    private long startedAt = -1;
    private float speed = 1f;

    public DWLiveReplay(DWLiveListener listener) {
        this.listener = listener;
    }

    public void login(String roomId, String recordId) {
        LiveRoom.fetch("replay", listener, data -> {
            duration = data.optLong("duration");
            listener.onLogin(data);
            JSONArray messages = data.optJSONArray("messages");
            for (int i = 0; messages != null && i < messages.length(); i++) {
                JSONObject m = messages.optJSONObject(i);
                listener.onMessage(new ChatMessage(m.optInt("type"), m.optString("userid"), m.optString("username"),
                        null, null, m.optString("content")));
            }
        }, "roomid", roomId, "recordid", recordId);
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (startedAt < 0) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed));
    }

    public boolean isPlaying() {
        return startedAt >= 0 && getCurrentPosition() < duration;
    }

    public void start() {
        if (!isPlaying()) {
            position = getCurrentPosition() >= duration ? 0 : getCurrentPosition();
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
    }

    public void seekTo(long ms) {
        boolean playing = isPlaying();
        position = Math.max(0, Math.min(duration, ms));
        startedAt = playing ? SystemClock.elapsedRealtime() : -1;
    }

    public void setSpeed(float speed) {
        seekTo(getCurrentPosition());
        this.speed = speed;
    }
}
