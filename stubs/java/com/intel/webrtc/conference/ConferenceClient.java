package com.intel.webrtc.conference;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Intel CS for WebRTC's ConferenceClient, the client of a media server that is not
 * rebuilt here. It keeps the conference state of this one client: joining succeeds with a user,
 * publishing gives back the own stream as added, subscribing hands back the remote stream and
 * leaving disconnects. No media flows and no other client's streams arrive.
 */
public class ConferenceClient {
    public interface ConferenceClientObserver {
        void onServerDisconnected();

        void onUserJoined(User user);

        void onUserLeft(User user);

        void onStreamAdded(RemoteStream stream);

        void onStreamRemoved(RemoteStream stream);

        void onStreamError(Stream stream, WoogeenException e);

        void onMessageReceived(String sender, String message, boolean broadcast);
    }

    private final ArrayList<ConferenceClientObserver> observers = new ArrayList<>();
    /** The own streams on the server, by local stream id. */
    private final Map<String, RemoteStream> published = new HashMap<>();
    private User me;

    public ConferenceClient(ConferenceClientConfiguration configuration) {
    }

    public void addObserver(ConferenceClientObserver observer) {
        observers.add(observer);
    }

    /** Forgets a connection left over from an earlier room. */
    public void onRoomDisconnected() {
        me = null;
        published.clear();
    }

    public void join(String token, ActionCallback<User> callback) {
        me = new User(UUID.randomUUID().toString(), "");
        callback.onSuccess(me);
    }

    public void leave(ActionCallback<Void> callback) {
        if (me == null) {
            fail(callback, "not in a conference");
            return;
        }
        onRoomDisconnected();
        if (callback != null) {
            callback.onSuccess(null);
        }
        for (ConferenceClientObserver observer : new ArrayList<>(observers)) {
            observer.onServerDisconnected();
        }
    }

    public void publish(LocalCameraStream stream, PublishOptions options, ActionCallback<Void> callback) {
        if (me == null || stream == null) {
            fail(callback, me == null ? "not in a conference" : "no stream to publish");
            return;
        }
        RemoteStream own = new RemoteStream(stream.getId(), me.getId());
        published.put(stream.getId(), own);
        callback.onSuccess(null);
        for (ConferenceClientObserver observer : new ArrayList<>(observers)) {
            observer.onStreamAdded(own);
        }
    }

    public void unpublish(LocalCameraStream stream, ActionCallback<Void> callback) {
        RemoteStream own = stream == null ? null : published.remove(stream.getId());
        if (own == null) {
            fail(callback, "stream is not published");
            return;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
        for (ConferenceClientObserver observer : new ArrayList<>(observers)) {
            observer.onStreamRemoved(own);
        }
    }

    public void subscribe(RemoteStream stream, SubscribeOptions options, ActionCallback<RemoteStream> callback) {
        if (me == null) {
            fail(callback, "not in a conference");
            return;
        }
        callback.onSuccess(stream);
    }

    public void unsubscribe(RemoteStream stream, ActionCallback<Void> callback) {
        succeed(callback);
    }

    public void pauseAudio(Stream stream, ActionCallback<Void> callback) {
        succeed(callback);
    }

    public void playAudio(RemoteStream stream, ActionCallback<Void> callback) {
        succeed(callback);
    }

    public void setRegion(RemoteStream stream, String regionId, ActionCallback<Void> callback) {
        succeed(callback);
    }

    public void addExternalOutput(String url, ActionCallback<ExternalOutputAck> callback) {
        callback.onSuccess(new ExternalOutputAck(url));
    }

    public void removeExternalOutput(String url, ActionCallback<Void> callback) {
        succeed(callback);
    }

    private static void succeed(ActionCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private static void fail(ActionCallback<?> callback, String message) {
        if (callback != null) {
            callback.onFailure(new WoogeenException(message));
        }
    }
}
