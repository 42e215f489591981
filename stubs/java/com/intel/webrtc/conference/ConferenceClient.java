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
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Intel CS for WebRTC's ConferenceClient, the client of a media server that is not
 * rebuilt here. Joining with a token succeeds with a user, publishing gives back the own stream as added,
 * subscribing hands back the remote stream and leaving disconnects. The clients of this process
 * that joined with the same token share a conference, so they see each other's streams come and
 * go; no media flows.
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

    /** The conferences of this process by token, in place of the media server's rooms. */
    private static final Map<String, ArrayList<ConferenceClient>> CONFERENCES = new HashMap<>();

    private final ArrayList<ConferenceClientObserver> observers = new ArrayList<>();
    /** The own streams on the server, by local stream id. */
    private final Map<String, RemoteStream> published = new ConcurrentHashMap<>();
    private User me;
    private String token;

    public ConferenceClient(ConferenceClientConfiguration configuration) {
    }

    public void addObserver(ConferenceClientObserver observer) {
        observers.add(observer);
    }

    /** Forgets a connection left over from an earlier room. */
    public void onRoomDisconnected() {
        if (me != null) {
            for (RemoteStream stream : published.values()) {
                tellAll(stream, false);
            }
            synchronized (CONFERENCES) {
                CONFERENCES.get(token).remove(this);
            }
        }
        me = null;
        published.clear();
    }

    public void join(String token, ActionCallback<User> callback) {
        onRoomDisconnected();
        if (token == null) {
            fail(callback, "no token");
            return;
        }
        me = new User(UUID.randomUUID().toString(), "");
        this.token = token;
        ArrayList<RemoteStream> streams = new ArrayList<>();
        synchronized (CONFERENCES) {
            if (!CONFERENCES.containsKey(token)) {
                CONFERENCES.put(token, new ArrayList<ConferenceClient>());
            }
            for (ConferenceClient other : CONFERENCES.get(token)) {
                streams.addAll(other.published.values());
            }
            CONFERENCES.get(token).add(this);
        }
        callback.onSuccess(me);
        for (RemoteStream stream : streams) {
            tell(stream, true);
        }
    }

    /** Tells this client's observers that a stream was added or removed. */
    private void tell(RemoteStream stream, boolean added) {
        for (ConferenceClientObserver observer : new ArrayList<>(observers)) {
            if (added) {
                observer.onStreamAdded(stream);
            } else {
                observer.onStreamRemoved(stream);
            }
        }
    }

    /** Tells every client of the conference, this one included. */
    private void tellAll(RemoteStream stream, boolean added) {
        ArrayList<ConferenceClient> members;
        synchronized (CONFERENCES) {
            members = new ArrayList<>(CONFERENCES.get(token));
        }
        for (ConferenceClient member : members) {
            if (member.me != null) {
                member.tell(stream, added);
            }
        }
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
        tellAll(own, true);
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
        tellAll(own, false);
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

    public void playAudio(Stream stream, ActionCallback<Void> callback) {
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
