/*
 * Exercises CCInteractSession against the room's server: login, joining the conference, publishing
 * and subscribing streams, chat, co-hosting, settings, announcements, documents, roll call, votes
 * and leaving. device() resets the SDK's static instances through reflection so that two sessions
 * live in one process. Every session it returns is kept and released after the test. Callback
 * answers go through Result, whose await polls with Wait.until and then checks the answer, and
 * listeners store into atomic holders for the same polling. Most tests begin with room(), which
 * waits until presenter and talker see each other.
 */
package com.bokecc.sskt;

import static com.bokecc.sskt.CCInteractSession.PRESENTER;
import static com.bokecc.sskt.CCInteractSession.TALKER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.PageInfo;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.InitializeException;
import com.bokecc.sskt.exception.StreamException;
import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.conference.ConferenceClient;
import com.ixletor.yzjc.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Each test is one classroom, seeded in stubs/api/data.json, with a presenter and a talker. Each
 * of them gets its own CCInteractSession and RoomSocket, as two phones would.
 */
@RunWith(RobolectricTestRunner.class)
public class CCInteractSessionTest {
    /**
     * Holds every session device() builds, so release() can free each of them even when a test
     * fails.
     */
    private final List<CCInteractSession> sessions = new ArrayList<>();

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void release() {
        for (CCInteractSession s : sessions) {
            s.releaseAll();
        }
    }

    /** A new device: the SDK's singletons are cleared so that this device gets its own. */
    private CCInteractSession device() throws Exception {
        // init runs before the reset. The static field named instance is then set to null in both
        // CCInteractSession and RoomSocket, so getInstance builds a fresh session for this device.
        CCInteractSDK.init(RuntimeEnvironment.getApplication());
        for (Class<?> c : new Class<?>[]{CCInteractSession.class, RoomSocket.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        CCInteractSession s = CCInteractSession.getInstance();
        sessions.add(s);
        return s;
    }

    private CCInteractSession login(String room, String user, int role) throws Exception {
        CCInteractSession s = device();
        final AtomicReference<String> result = new AtomicReference<>();
        // A presenter passes "teacher" as the fifth argument and a talker passes null;
        // loginIsRefusedWithoutARoomOrWithAWrongKey shows that a wrong value there is refused.
        s.login(room, user, role, user + "的名字", role == PRESENTER ? "teacher" : null,
                new CCInteractSession.OnLoginStatusListener() {
                    public void onSuccess() {
                        result.set("ok");
                    }

                    public void onFailed(String errMsg) {
                        result.set(errMsg);
                    }
                });
        // Waits for either listener call; asserting "ok" turns a failed login into an assertion
        // error that carries the failure message.
        Wait.until(() -> result.get() != null);
        assertEquals("ok", result.get());
        return s;
    }

    /** A presenter and a talker in the room, each with the other in its user list. */
    private CCInteractSession[] room(String room) throws Exception {
        // The presenter logs in first, then the talker, and each login calls device(), so the two
        // are separate instances. The wait needs both user lists updated from the server, which
        // can come after login has answered.
        final CCInteractSession[] pt = {login(room, "teacher", PRESENTER), login(room, "student", TALKER)};
        Wait.until(() -> hasUser(pt[0], pt[1]) && hasUser(pt[1], pt[0]));
        return pt;
    }

    private static boolean hasUser(CCInteractSession s, CCInteractSession other) {
        return hasUser(s, other.getUserIdInPusher());
    }

    private static boolean hasUser(CCInteractSession s, String id) {
        ArrayList<User> users = s.getUserList();
        // The list is null until the session has received one, which counts as the user not yet
        // being present.
        if (users == null) {
            return false;
        }
        for (User u : users) {
            if (u.getUserId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A callback that keeps "ok" or the failure message. */
    private static class Result<T> implements CCInteractSession.AtlasCallBack<T> {
        /**
         * Both fields are volatile so that a value written by a callback on another thread is seen
         * by the test polling in await.
         */
        volatile String state;
        volatile T value;

        public void onSuccess(T t) {
            value = t;
            state = "ok";
        }

        public void onFailure(String err) {
            state = err;
        }

        /**
         * Waits for any answer, then requires it to equal expected, either "ok" or a failure
         * message; returning this lets a test read value after a success.
         */
        Result<T> await(String expected) {
            Wait.until(() -> state != null);
            assertEquals(expected, state);
            return this;
        }
    }

    /**
     * A class starts in this order: join the conference, build a camera stream with both media,
     * publish it. Each step must answer "ok" before the next begins, and the room must then report
     * live.
     */
    private static void startClass(CCInteractSession presenter) throws Exception {
        // Double-brace form: an anonymous Result whose initializer makes the call with itself as
        // the callback, after which await checks the answer.
        new Result<Void>() {{
            presenter.joinRoom(this);
        }}.await("ok");
        presenter.initCameraStream(CCInteractSession.MEDIA_MODE_BOTH);
        new Result<Void>() {{
            presenter.publish(this);
        }}.await("ok");
        assertTrue(presenter.isRoomLive());
    }

    /** Puts a conference client in the place of the one the session built. */
    private static void conference(CCInteractSession s, ConferenceClient client) throws Exception {
        // The field named conferenceClient is replaced through reflection, so a test's subclass
        // can record what the session calls on it.
        Field f = CCInteractSession.class.getDeclaredField("conferenceClient");
        f.setAccessible(true);
        f.set(s, client);
    }

    /** The talker's co-hosting status as the presenter's queue shows it. */
    private static AtomicReference<Integer> queueStatus(CCInteractSession presenter, final String talker) {
        final AtomicReference<Integer> status = new AtomicReference<>();
        // Keeps the last status reported for the talker only; an update that does not list him
        // leaves the held value as it was.
        presenter.setOnQueueMaiUpdateListener(users -> {
            for (User u : users) {
                if (u.getUserId().equals(talker)) {
                    status.set(u.getLianmaiStatus());
                }
            }
        });
        return status;
    }

    /** Runs the main looper a while, so that replies still on their way come in. */
    private static void idle(long millis) {
        // The deadline is wall-clock time and the condition only turns true once it has passed, so
        // Wait.until keeps running the looper until then.
        final long end = System.currentTimeMillis() + millis;
        Wait.until(() -> System.currentTimeMillis() > end);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // Looks only at fields declared by the object's own runtime class; a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    @Test
    public void presenterStartsTheClassAndTheTalkerHearsIt() throws Exception {
        CCInteractSession[] pt = room("room-join");
        final CopyOnWriteArrayList<String> status = new CopyOnWriteArrayList<>();
        pt[1].setOnClassStatusListener(new CCInteractSession.OnClassStatusListener() {
            public void onStart() {
                status.add("start");
            }

            public void onStop() {
                status.add("stop");
            }
        });
        // The talker joins the conference before the class starts, so the room is not yet live for
        // him.
        new Result<Void>() {{
            pt[1].joinRoom(this);
        }}.await("ok");
        assertFalse(pt[1].isRoomLive());

        startClass(pt[0]);
        // Publishing gives the presenter a non-empty local stream id.
        assertFalse(pt[0].getLocalStreamId().isEmpty());
        // The talker learns of the start through his class status listener and then sees the room
        // live; unpublishing later brings the stop.
        Wait.until(() -> status.contains("start"));
        assertTrue(pt[1].isRoomLive());

        new Result<Void>() {{
            pt[0].unpublish(this);
        }}.await("ok");
        Wait.until(() -> status.contains("stop"));
        assertFalse(pt[0].isRoomLive());
    }

    @Test
    public void aJoinThatKeepsFailingIsTriedAgainOnceOnly() throws Exception {
        // Only the talker logs in, and no presenter is in this room.
        final CCInteractSession talker = login("room-rejoin", "student", TALKER);
        // The session holds no token the conference takes, so every join is refused.
        ((CCInteractBean) field(talker, "sessionBean")).setLiveToken(null);
        final CopyOnWriteArrayList<String> answers = new CopyOnWriteArrayList<>();
        // Each answer is appended, for the first join and for every retry.
        talker.joinRoom(new CCInteractSession.AtlasCallBack<Void>() {
            public void onSuccess(Void v) {
                answers.add("ok");
            }

            public void onFailure(String err) {
                answers.add(err);
            }
        });
        // After two answers, half a second more gives a third answer time to arrive, so the list
        // must hold exactly the two refusals.
        Wait.until(() -> answers.size() >= 2);
        Thread.sleep(500);
        assertEquals(Arrays.asList("no token", "no token"), answers);
    }

    @Test
    public void talkerSubscribesToThePresentersStreamAndIsMuted() throws Exception {
        final CCInteractSession[] pt = room("room-media");
        // The talker's listener is set before he joins, so the stream announced when the class
        // starts reaches it.
        final CopyOnWriteArrayList<SubscribeRemoteStream> added = new CopyOnWriteArrayList<>(), removed = new CopyOnWriteArrayList<>();
        pt[1].setOnNotifyStreamListener(new CCInteractSession.OnNotifyStreamListener() {
            public void onStreamAdded(SubscribeRemoteStream subor) {
                added.add(subor);
            }

            public void onStreamRemoved(SubscribeRemoteStream subor) {
                removed.add(subor);
            }

            public void onStreamError() {
            }
        });
        new Result<Void>() {{
            pt[1].joinRoom(this);
        }}.await("ok");
        startClass(pt[0]);
        // Exactly one stream is added, the presenter's. Its user id is his, its remote stream id
        // equals his local stream id, and it sits in the list of streams not yet subscribed.
        Wait.until(() -> added.size() == 1);
        final SubscribeRemoteStream stream = added.get(0);
        assertEquals(pt[0].getUserIdInPusher(), stream.getUserId());
        assertEquals(pt[0].getLocalStreamId(), stream.getRemoteStream().getId());
        assertEquals(Arrays.asList(stream), pt[1].getSubscribeRemoteStreams());

        // Subscribing answers with the same wrapper it was given and takes it off the session's
        // list of streams to subscribe.
        assertSame(stream, new Result<SubscribeRemoteStream>() {{
            pt[1].subscribe(stream, this);
        }}.await("ok").value);
        assertTrue(pt[1].getSubscribeRemoteStreams().isEmpty());
        try {
            // A second subscribe to the same stream throws at once, before any callback, so null
            // is passed as the callback.
            pt[1].subscribe(stream, null);
            fail();
        } catch (StreamException e) {
            assertEquals("Can not subscribe to a stream that has been subscribed", e.getMessage());
        }
        new Result<Void>() {{
            pt[1].unsubscribe(stream, this);
        }}.await("ok");

        final AtomicReference<String> audio = new AtomicReference<>();
        pt[1].setOnAudioListener((userid, allow, dobroadcast) -> audio.set(userid + " " + allow));
        // The presenter mutes the talker: the call returns true, the talker's audio listener gets
        // his own id with false, and isAllowAudio turns false.
        assertTrue(pt[0].toggleAudio(false, pt[1].getUserIdInPusher()));
        Wait.until(() -> audio.get() != null);
        assertEquals(pt[1].getUserIdInPusher() + " false", audio.get());
        assertFalse(pt[1].isAllowAudio());

        // When the presenter unpublishes, the talker's removal listener gets the very wrapper it
        // was first given.
        new Result<Void>() {{
            pt[0].unpublish(this);
        }}.await("ok");
        Wait.until(() -> removed.size() == 1);
        assertSame(stream, removed.get(0));
    }

    @Test
    public void ownAudioPlaysAgainAfterItWasPaused() throws Exception {
        // A bare device with no login and no room; the session is only given a conference client
        // that records calls.
        final CCInteractSession s = device();
        final CopyOnWriteArrayList<String> calls = new CopyOnWriteArrayList<>();
        // Each override records the call, then passes it on to the base class.
        conference(s, new ConferenceClient(null) {
            @Override
            public void pauseAudio(Stream stream, ActionCallback<Void> callback) {
                calls.add("pause");
                super.pauseAudio(stream, callback);
            }

            @Override
            public void playAudio(Stream stream, ActionCallback<Void> callback) {
                calls.add("play");
                super.playAudio(stream, callback);
            }
        });
        // A wrapper without a remote stream stands for the own stream.
        final SubscribeRemoteStream own = new SubscribeRemoteStream();
        new Result<Void>() {{
            s.pauseAudio(own, this);
        }}.await("ok");
        new Result<Void>() {{
            s.playAudio(own, this);
        }}.await("ok");
        // Pause and play both reached the conference client for the own stream, in that order.
        assertEquals(Arrays.asList("pause", "play"), calls);
    }

    @Test
    public void chatReachesTheOtherAndAGaggedTalkerIsRefused() throws Exception {
        final CCInteractSession[] pt = room("room-chat");
        final CopyOnWriteArrayList<Object[]> received = new CopyOnWriteArrayList<>();
        final AtomicReference<String> error = new AtomicReference<>();
        pt[1].setOnChatListener(new CCInteractSession.OnChatListener() {
            public void onReceived(User from, ChatMsg msg, boolean isSelf) {
                received.add(new Object[]{from, msg, isSelf});
            }

            public void onError(String errMsg) {
                error.set(errMsg);
            }
        });
        // The presenter's message reaches the talker with the presenter's id and role, the text in
        // the msg field, and isSelf false.
        pt[0].sendMsg("同学们好");
        Wait.until(() -> received.size() == 1);
        assertEquals(pt[0].getUserIdInPusher(), ((User) received.get(0)[0]).getUserId());
        assertEquals(PRESENTER, ((User) received.get(0)[0]).getUserRole());
        assertEquals("同学们好", field(received.get(0)[1], "msg"));
        assertEquals(false, received.get(0)[2]);

        // After gagAll answers, the talker's session learns that the room is gagged.
        new Result<Void>() {{
            pt[0].gagAll(this);
        }}.await("ok");
        Wait.until(() -> pt[1].isRoomGag());
        pt[1].sendMsg("老师好");
        // The check follows sendMsg without waiting, so the refusal is reported to onError during
        // that call.
        assertEquals("当前用户被禁言或者直播间处于禁言状态", error.get());
    }

    @Test
    public void talkerRequestsCoHostingAndThePresenterLetsHimUp() throws Exception {
        final CCInteractSession[] pt = room("room-mai");
        startClass(pt[0]);
        Wait.until(() -> pt[1].isRoomLive());
        final String talker = pt[1].getUserIdInPusher();
        final AtomicReference<Integer> queued = new AtomicReference<>();
        // Same filter as queueStatus: it keeps the last status the presenter's queue reports for
        // the talker.
        pt[0].setOnQueueMaiUpdateListener(users -> {
            for (User u : users) {
                if (u.getUserId().equals(talker)) {
                    queued.set(u.getLianmaiStatus());
                }
            }
        });
        final AtomicReference<Integer> upFrom = new AtomicReference<>();
        pt[1].setOnNotifyMaiStatusLisnter(new CCInteractSession.OnNotifyMaiStatusLisnter() {
            public void onUpMai(int status) {
                upFrom.set(status);
            }

            public void onDownMai() {
            }
        });

        new Result<Void>() {{
            pt[1].requestLianMai(this);
        }}.await("ok");
        // The request puts the talker in the presenter's queue with LIANMAI_STATUS_IN_MAI.
        Wait.until(() -> Integer.valueOf(CCInteractSession.LIANMAI_STATUS_IN_MAI).equals(queued.get()));

        new Result<Void>() {{
            // certainHandup brings him up. The talker's onUpMai gets the same
            // LIANMAI_STATUS_IN_MAI value the queue showed, and the queue then shows
            // LIANMAI_STATUS_UP_MAI.
            pt[0].certainHandup(talker, this);
        }}.await("ok");
        Wait.until(() -> upFrom.get() != null);
        assertEquals(CCInteractSession.LIANMAI_STATUS_IN_MAI, (int) upFrom.get());
        assertEquals(CCInteractSession.LIANMAI_STATUS_UP_MAI, (int) queued.get());
    }

    @Test
    public void aTalkersFailedPublishIsAnsweredOnlyAsAFailure() throws Exception {
        final CCInteractSession[] pt = room("room-publish");
        startClass(pt[0]);
        Wait.until(() -> pt[1].isRoomLive());
        final AtomicReference<Integer> status = queueStatus(pt[0], pt[1].getUserIdInPusher());
        new Result<Void>() {{
            pt[1].requestLianMai(this);
        }}.await("ok");
        Wait.until(() -> Integer.valueOf(CCInteractSession.LIANMAI_STATUS_IN_MAI).equals(status.get()));

        // The talker publishes before joining the conference: the publish fails and is reported.
        final CopyOnWriteArrayList<String> answers = new CopyOnWriteArrayList<>();
        // initCameraStream and publish are called without joinRoom first.
        pt[1].initCameraStream(CCInteractSession.MEDIA_MODE_BOTH);
        pt[1].publish(new CCInteractSession.AtlasCallBack<Void>() {
            public void onSuccess(Void v) {
                answers.add("ok");
            }

            public void onFailure(String err) {
                answers.add(err);
            }
        });
        // The failed publish returns the talker to LIANMAI_STATUS_IDLE in the presenter's queue.
        // One more second lets any late second answer arrive, so the list shows the failure was
        // the only answer.
        Wait.until(() -> Integer.valueOf(CCInteractSession.LIANMAI_STATUS_IDLE).equals(status.get()));
        idle(1000);
        assertEquals(Arrays.asList("not in a conference"), answers);
    }

    @Test
    public void presenterTakesDownATalkerWhoseSubscribedStreamIsRemoved() throws Exception {
        final CCInteractSession[] pt = room("room-drop");
        final CopyOnWriteArrayList<SubscribeRemoteStream> added = new CopyOnWriteArrayList<>();
        // The presenter's listener catches the talker's stream once he publishes.
        pt[0].setOnNotifyStreamListener(new CCInteractSession.OnNotifyStreamListener() {
            public void onStreamAdded(SubscribeRemoteStream subor) {
                added.add(subor);
            }

            public void onStreamRemoved(SubscribeRemoteStream subor) {
            }

            public void onStreamError() {
            }
        });
        startClass(pt[0]);
        Wait.until(() -> pt[1].isRoomLive());
        final String talker = pt[1].getUserIdInPusher();
        final AtomicReference<Integer> status = queueStatus(pt[0], talker);
        new Result<Void>() {{
            pt[1].requestLianMai(this);
        }}.await("ok");
        Wait.until(() -> Integer.valueOf(CCInteractSession.LIANMAI_STATUS_IN_MAI).equals(status.get()));
        new Result<Void>() {{
            pt[0].certainHandup(talker, this);
        }}.await("ok");
        // Only after being brought up does the talker join and publish, so his stream reaches the
        // presenter and his status becomes LIANMAI_STATUS_MAI_ING.
        new Result<Void>() {{
            pt[1].joinRoom(this);
        }}.await("ok");
        pt[1].initCameraStream(CCInteractSession.MEDIA_MODE_BOTH);
        new Result<Void>() {{
            pt[1].publish(this);
        }}.await("ok");
        Wait.until(() -> added.size() == 1);
        assertEquals(CCInteractSession.LIANMAI_STATUS_MAI_ING, (int) status.get());
        // The presenter subscribes to the talker's stream, and the later removal of this
        // subscribed stream is what the last wait depends on.
        new Result<SubscribeRemoteStream>() {{
            pt[0].subscribe(added.get(0), this);
        }}.await("ok");

        // The talker's stream leaves the conference: the presenter takes him down.
        new Result<Void>() {{
            pt[1].unpublish(this);
        }}.await("ok");
        // The presenter makes no call here: removal of the subscribed stream alone takes the
        // talker back to LIANMAI_STATUS_IDLE.
        Wait.until(() -> Integer.valueOf(CCInteractSession.LIANMAI_STATUS_IDLE).equals(status.get()));
    }

    @Test
    public void settingChangesAreStoredAndEchoed() throws Exception {
        final CCInteractSession[] pt = room("room-set");
        final AtomicReference<Integer> template = new AtomicReference<>(), mediaMode = new AtomicReference<>();
        // Both listeners are the holders' set methods, so each keeps the last value the talker
        // receives.
        pt[1].setOnTemplateTypeUpdateListener(template::set);
        pt[1].setOnMediaModeUpdateListener(mediaMode::set);

        // The presenter's two changes reach the talker's listeners as TEMPLATE_TILE and
        // MEDIA_MODE_AUDIO, and the talker's getTemplate follows.
        new Result<Void>() {{
            pt[0].changeRoomTemplateMode(CCInteractSession.TEMPLATE_TILE, this);
        }}.await("ok");
        new Result<Void>() {{
            pt[0].setMediaMode(CCInteractSession.MEDIA_MODE_AUDIO, this);
        }}.await("ok");
        Wait.until(() -> template.get() != null && mediaMode.get() != null);
        assertEquals(CCInteractSession.TEMPLATE_TILE, (int) template.get());
        assertEquals(CCInteractSession.MEDIA_MODE_AUDIO, (int) mediaMode.get());
        assertEquals(CCInteractSession.TEMPLATE_TILE, pt[1].getTemplate());

        // Reading the room back through getRoomMsg, which answers with a JSON string, shows the
        // changes were stored and not only echoed; the stored keys differ from the constant names.
        JSONObject stored = new JSONObject(new Result<String>() {{
            pt[1].getRoomMsg("room-set", this);
        }}.await("ok").value);
        assertEquals(4, stored.getInt("templatetype"));
        assertEquals(2, stored.getInt("video_mode"));
    }

    @Test
    public void announcementIsReleasedAndReceived() throws Exception {
        final CCInteractSession[] pt = room("room-note");
        final AtomicReference<Announcement> got = new AtomicReference<>();
        pt[1].setOnAnnouncementListener(new CCInteractSession.OnAnnouncementListener() {
            public void onAnnouncement(Announcement announcement) {
                got.set(announcement);
            }

            public void onError(String errMsg) {
            }
        });
        // The talker's listener gets an Announcement with the same text and the action "release".
        new Result<Void>() {{
            pt[0].releaseAnnouncement("明天停课一天", this);
        }}.await("ok");
        Wait.until(() -> got.get() != null);
        assertEquals("明天停课一天", field(got.get(), "msg"));
        assertEquals("release", field(got.get(), "action"));
    }

    @Test
    public void presenterListsDocumentsAndTurnsThePageForTheTalker() throws Exception {
        final CCInteractSession[] pt = room("room-doc");
        RoomDocs docs = new Result<RoomDocs>() {{
            // With null as first argument the room's documents are listed; RoomDocs keeps done and
            // undone documents apart, one of each here.
            pt[0].getRoomDocs(null, this);
        }}.await("ok").value;
        ArrayList<DocInfo> done = field(docs, "doneDocs"), undone = field(docs, "undoneDocs");
        assertEquals(1, done.size());
        assertEquals("DOC1", field(done.get(0), "docId"));
        // The done document lists one image URL per page, numbered 0 to 2, under a path made of
        // the room and the document id.
        assertEquals(Arrays.asList("https://document.media.example/image/room-doc/DOC1/0.jpg",
                "https://document.media.example/image/room-doc/DOC1/1.jpg",
                "https://document.media.example/image/room-doc/DOC1/2.jpg"), field(done.get(0), "allImgUrls"));
        assertEquals(1, undone.size());
        assertEquals("DOC2", field(undone.get(0), "docId"));

        final AtomicReference<PageInfo> page = new AtomicReference<>();
        // Only setDocBackground matters here; both drawContent overloads are left empty.
        pt[1].setDocView(new IDocView() {
            public void setDocBackground(PageInfo pageInfo) {
                page.set(pageInfo);
            }

            public void drawContent(JSONObject data) {
            }

            public void drawContent(JSONArray data) {
            }
        });
        // With DOC1, its file name, 3, "1.jpg" and 1, the call returns true and the talker's view
        // then gets a PageInfo for DOC1 with pageIndex 1.
        assertTrue(pt[0].docPageChange("DOC1", "第一课.pdf", 3, "1.jpg", 1));
        Wait.until(() -> page.get() != null);
        assertEquals("DOC1", field(page.get(), "docId"));
        assertEquals(1, (int) field(page.get(), "pageIndex"));
    }

    @Test
    public void rollCallIsAnsweredByTheTalker() throws Exception {
        final CCInteractSession[] pt = room("room-call");
        final String talker = pt[1].getUserIdInPusher();
        final AtomicReference<ArrayList<String>> called = new AtomicReference<>();
        final AtomicReference<String> answered = new AtomicReference<>();
        final AtomicReference<Boolean> replied = new AtomicReference<>();
        // The presenter's start listener gets the ids called, the talker answers from his receive
        // listener by calling studentNamed, and the presenter's answer listener gets the id of
        // whoever answered.
        pt[0].setOnStartNamedListener((first, ids) -> called.set(ids));
        pt[0].setOnAnswerNamedListener((name, list) -> answered.set(name));
        pt[1].setOnReceiveNamedListener(second -> replied.set(pt[1].studentNamed()));

        // studentNamed returns false before any roll call and true once the roll call has reached
        // the talker.
        assertFalse(pt[1].studentNamed());
        assertTrue(pt[0].startNamed(5));
        Wait.until(() -> answered.get() != null);
        assertTrue(replied.get());
        assertEquals(Arrays.asList(talker), called.get());
        assertEquals(talker, answered.get());
        // The presenter's named list then holds only the talker.
        assertEquals(Arrays.asList(talker), pt[0].getStudentNamedList());
    }

    @Test
    public void voteResultReachesTheTalker() throws Exception {
        // Only the talker uses a session. The presenter is a separate login straight through
        // RoomApi with its own Socket.IO socket, so the test can emit the vote events itself.
        final CCInteractSession talker = login("room-vote", "student", TALKER);
        final AtomicReference<Vote> vote = new AtomicReference<>();
        final AtomicReference<VoteResult> result = new AtomicReference<>();
        talker.setOnRollCallListener(new CCInteractSession.OnRollCallListener() {
            public void onStart(Vote v) {
                vote.set(v);
            }

            public void onStop(String voteId) {
            }

            public void onResult(VoteResult r) {
                result.set(r);
            }
        });
        // The presenter's desktop client starts and stops votes.
        final AtomicReference<CCInteractBean> desk = new AtomicReference<>();
        RoomApi.login(RuntimeEnvironment.getApplication(), "room-vote", "desk", PRESENTER, "老师", "teacher",
                new RoomApi.ResultCallback<CCInteractBean>() {
                    public void onSuccess(CCInteractBean bean) {
                        desk.set(bean);
                    }

                    public void onFailed(String errorMsg) {
                    }
                });
        Wait.until(() -> desk.get() != null);
        IO.Options options = new IO.Options();
        // forceNew makes Socket.IO open a new connection rather than share one with a socket
        // already open to the same server.
        options.forceNew = true;
        // The URL is the chat URL with the room as namespace and the session id from the desk's
        // login.
        Socket socket = IO.socket(desk.get().getChatURL() + "/room-vote?sessionid=" + desk.get().getUserSessionId() + "&platform=0", options);
        final CopyOnWriteArrayList<Object> answers = new CopyOnWriteArrayList<>();
        // Every vote_selected event the desk receives is kept, to count the talker's answers.
        socket.on("vote_selected", answers::add);
        socket.connect();
        try {
            // Two users in the talker's list means the desk is in the room, so the vote start is
            // emitted only after that.
            Wait.until(() -> talker.getUserList() != null && talker.getUserList().size() == 2);
            socket.emit("vote_start", "{\"voteCount\": 4, \"voteType\": 0, \"correctOption\": 1}");
            Wait.until(() -> vote.get() != null);
            String voteId = field(vote.get(), "voteId");
            try {
                // The true flag with two answers throws IllegalArgumentException before anything
                // is sent, so the desk counts none; a single answer is then accepted.
                talker.sendVoteSelected(voteId, field(vote.get(), "publisherId"), true, new ArrayList<>(Arrays.asList(1, 2)));
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("单选不允许提交多个答案", e.getMessage());
            }
            talker.sendVoteSelected(voteId, field(vote.get(), "publisherId"), true, new ArrayList<>(Arrays.asList(1)));
            Wait.until(() -> answers.size() == 1);
            // Stopping the vote makes the talker's listener receive the result.
            socket.emit("vote_stop", new JSONObject().put("voteId", voteId).toString());
            Wait.until(() -> result.get() != null);
        } finally {
            // The desk's socket is closed even when a wait or an assertion fails.
            socket.disconnect();
        }
        // One answer for option 1, which is also the correct option: option 1 has 1 of 1 answers,
        // so 100%, and option 2 has 0.
        assertEquals(1, (int) field(result.get(), "answerCount"));
        assertEquals(1, (int) field(result.get(), "correctOptionSingle"));
        ArrayList<VoteResult.Statisic> stats = field(result.get(), "statisics");
        assertEquals(1, (int) field(stats.get(1), "count"));
        assertEquals("100%", field(stats.get(1), "percent"));
        assertEquals(0, (int) field(stats.get(2), "count"));
    }

    @Test
    public void leavingReleasesTheSession() throws Exception {
        final CCInteractSession[] pt = room("room-leave");
        final String presenter = pt[0].getUserIdInPusher();
        // The presenter joins the conference and then leaves; leaving answers "ok" and ends his
        // login.
        new Result<Void>() {{
            pt[0].joinRoom(this);
        }}.await("ok");
        new Result<Void>() {{
            pt[0].leaveRoom(this);
        }}.await("ok");
        try {
            // After leaving, getRoom throws an InitializeException that asks for login again.
            pt[0].getRoom();
            fail();
        } catch (InitializeException e) {
            assertEquals("please call CCInteractSession.login() to login", e.getMessage());
        }
        // The talker's list drops the presenter and keeps only the talker himself.
        Wait.until(() -> !hasUser(pt[1], presenter) && pt[1].getUserList().size() == 1);

        pt[0].releaseAll();
        // After releaseAll, getInstance builds a new session instead of returning the released
        // one.
        assertNotSame(pt[0], CCInteractSession.getInstance());
    }

    @Test
    public void loginIsRefusedWithoutARoomOrWithAWrongKey() throws Exception {
        final AtomicReference<String> failed = new AtomicReference<>();
        CCInteractSession.OnLoginStatusListener listener = new CCInteractSession.OnLoginStatusListener() {
            public void onSuccess() {
                failed.set("ok");
            }

            public void onFailed(String errMsg) {
                failed.set(errMsg);
            }
        };
        CCInteractSession s = device();
        // An empty room id is refused at once; the check follows without a wait.
        s.login("", "student", TALKER, "学生", null, listener);
        assertEquals("Available parameters", failed.get());

        failed.set(null);
        // A wrong fifth argument is refused only after the server answers, so this check needs the
        // wait.
        s.login("room-join", "teacher", PRESENTER, "老师", "wrong", listener);
        Wait.until(() -> failed.get() != null);
        assertEquals("密码错误", failed.get());
        try {
            // After a failed login the session has no user id, and asking for it throws
            // InitializeException.
            s.getUserIdInPusher();
            fail();
        } catch (InitializeException expected) {
        }
    }

    @Test
    public void talkerMayNotChangeTheRoomOrCoHostBeforeTheClass() throws Exception {
        final CCInteractSession[] pt = room("room-rules");
        // The talker may not change the media mode or list documents. Before a class starts, his
        // co-hosting request and the presenter's invitation are both refused.
        new Result<Void>() {{
            pt[1].setMediaMode(CCInteractSession.MEDIA_MODE_AUDIO, this);
        }}.await("没有权限");
        new Result<RoomDocs>() {{
            pt[1].getRoomDocs(null, this);
        }}.await("没有权限");
        new Result<Void>() {{
            pt[1].requestLianMai(this);
        }}.await("直播未开始");
        new Result<Void>() {{
            pt[0].inviteUserLianMai(pt[1].getUserIdInPusher(), this);
        }}.await("直播未开始");
    }
}
