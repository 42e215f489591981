package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the live SDK's link to its server (neither is reachable from here): fetch asks the
 * server stand-in (stubs/api/mods/dwlive.js, host dwlive.example) for a room or a recording; the
 * rooms joined in this process relay what a member sends to the room's members on the main
 * thread, as the server's message channel would.
 */
public class LiveRoom {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, List<LiveRoom>> ROOMS = new HashMap<String, List<LiveRoom>>();

    private final List<LiveRoom> members;
    private final String userId;
    private final String userName;
    private final DWLiveListener listener;

    private LiveRoom(List<LiveRoom> members, String userId, String userName, DWLiveListener listener) {
        this.members = members;
        this.userId = userId;
        this.userName = userName;
        this.listener = listener;
    }

    /** GETs /dwlive/{path} with the given name, value pairs; ok gets the reply's data, the listener its error. */
    public static void fetch(String path, final DWLiveListener listener, final Consumer<JSONObject> ok, String... params) {
        HttpUrl.Builder url = HttpUrl.parse("http://dwlive.example/dwlive/" + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> listener.onException("网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                post(() -> {
                    try {
                        JSONObject reply = new JSONObject(body);
                        if (reply.getInt("code") == 0) {
                            ok.accept(reply.getJSONObject("data"));
                        } else {
                            listener.onException(reply.getString("msg"));
                        }
                    } catch (JSONException e) {
                        listener.onException(e.getMessage());
                    }
                });
            }
        });
    }

    public static LiveRoom join(String roomId, String userId, String userName, DWLiveListener listener) {
        List<LiveRoom> members = ROOMS.get(roomId);
        if (members == null) {
            members = new ArrayList<LiveRoom>();
            ROOMS.put(roomId, members);
        }
        LiveRoom member = new LiveRoom(members, userId, userName, listener);
        members.add(member);
        countChanged(members);
        return member;
    }

    public void leave() {
        members.remove(this);
        countChanged(members);
    }

    /** Relays a message to every member, a private one to its addressee and its sender only. */
    public void send(int type, String toUserId, String toUserName, String content) {
        final ChatMessage message = new ChatMessage(type, userId, userName, toUserId, toUserName, content);
        for (final LiveRoom member : members) {
            if (type != ChatMessage.PRIVATE || member == this || member.userId.equals(toUserId)) {
                post(() -> member.listener.onMessage(message));
            }
        }
    }

    private static void countChanged(List<LiveRoom> members) {
        final int count = members.size();
        for (final LiveRoom member : members) {
            post(() -> member.listener.onUserCount(count));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
