/*
 * Runs one live-class session as a singleton. It logs in through RoomApi, then drives two
 * channels: a room socket for chat, settings, user lists, roll calls, votes and drawing, and a
 * WebRTC conference client for publishing, subscribing and leaving. Conference actions are queued
 * as messages to RoomHandler and run one at a time on a background "Room Thread". Document drawing
 * is posted to the main looper. Conference observer callbacks and socket listeners share
 * sessionBean, roomContext, the remote-stream lists and several flags, and they report changes to
 * the app's listeners. Callers must log in before most other calls, call initCameraStream before
 * publish, and call setDocView only after login.
 */
package com.bokecc.sskt;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.ChatPublic;
import com.bokecc.sskt.bean.Count;
import com.bokecc.sskt.bean.NamedInfo;
import com.bokecc.sskt.bean.NamedResult;
import com.bokecc.sskt.bean.PicToken;
import com.bokecc.sskt.bean.Room;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.UserSettingResult;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.PageInfo;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.ChatMsgIllegalException;
import com.bokecc.sskt.exception.InitializeException;
import com.bokecc.sskt.exception.StreamException;
import com.bokecc.sskt.net.NetStatusReceive;
import com.bokecc.sskt.net.Observer;
import com.bokecc.sskt.renderer.CCSurfaceRenderer;
import com.bokecc.sskt.util.JsonUtil;
import com.bokecc.sskt.util.LogUtil;
import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ClientContext;
import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import com.intel.webrtc.base.RemoteScreenStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.base.WoogeenIllegalArgumentException;
import com.intel.webrtc.base.WoogeenStreamException;
import com.intel.webrtc.conference.ConferenceClient;
import com.intel.webrtc.conference.ConferenceClientConfiguration;
import com.intel.webrtc.conference.ExternalOutputAck;
import com.intel.webrtc.conference.PublishOptions;
import com.intel.webrtc.conference.RemoteMixedStream;
import com.intel.webrtc.conference.SubscribeOptions;
import com.intel.webrtc.conference.User;

import io.socket.emitter.Emitter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;

/**
 * 课堂sdk逻辑处理类，用于课堂处理相关业务.<br/>
 * 内部包括房间登录，聊天，直播课堂相关API
 */

public class CCInteractSession {
    private static final String TAG = CCInteractSession.class.getSimpleName();

    /**
     * The one shared session. releaseAll sets it back to null, so the next getInstance builds a
     * fresh session with a new handler thread, conference client and stream lists.
     */
    private static CCInteractSession instance;

    private Context mContext;
    /**
     * Runs every conference action (join, publish, subscribe, leave and so on) one after another
     * on the background "Room Thread" looper.
     */
    private RoomHandler roomHandler;
    /**
     * Bound to the main looper, so docView's drawContent methods are always called on the UI
     * thread.
     */
    private DrawHandler drawHandler;
    /**
     * The process-wide socket from RoomSocket.getInstance(). Login, leaveRoom and conference
     * disconnects release it, and connectSocket binds this session's listeners to it again.
     */
    private RoomSocket roomSocket;
    /**
     * Set to null by releaseAll, and also when the constructor's setup throws. joinRoom and a
     * failed join build a new client, with a null configuration, when that happens.
     */
    private ConferenceClient conferenceClient;

    /**
     * Created once per session. Its context is shared by every renderer set up through
     * initSurfaceContext and by the hardware video codecs configured in the constructor.
     */
    private EglBase eglBase;

    /**
     * Streams whose subscribe succeeded on the room thread. subscribe rejects a stream already in
     * this list, and unsubscribe rejects one that is not in it.
     */
    private CopyOnWriteArrayList<RemoteStream> subscribedStreams;
    /**
     * Every remote stream the conference announced, except mixed streams and the echo of the local
     * stream. A user-list event marking a user MAI_ING uses this list to find the stream that
     * belongs to that user.
     */
    private CopyOnWriteArrayList<RemoteStream> remoteStreams;
    /**
     * Every stream the conference reported as removed. Entries are only cleared by login or
     * leaveRoom, so a removed stream can never be subscribed again in the same session.
     */
    private CopyOnWriteArrayList<RemoteStream> removedStreams;

    /**
     * Remote streams paired with a user and already reported to notifyStreamListener. Both
     * addRemoteStream paths check it first, so one stream id is not wrapped and reported twice.
     */
    private CopyOnWriteArrayList<SubscribeRemoteStream> subscribeStreams;
    /**
     * The same wrappers as subscribeStreams, returned by getSubscribeRemoteStreams. A successful
     * subscribe removes the wrapper from this list and hands it to the subscribe callback, so the
     * list holds streams that are reported but not yet subscribed.
     */
    private CopyOnWriteArrayList<SubscribeRemoteStream> subscribeStreamList;

    /**
     * The login result. It is null before login and after leaveRoom, releaseAll or a new login,
     * and most public getters throw InitializeException while it is null.
     */
    private CCInteractBean sessionBean;
    /**
     * Online users and their lianmai status. It is built by the first user-list event and updated
     * by later user-list and online-users events.
     */
    private RoomContext roomContext;

    // 保存房间id
    private String roomId;
    // 用户id，自己填写的id，自己传进来的，不是惟一标识
    private String userId;
    // 直播状态
    private int liveStatus;
    //角色
    private int role;

    /**
     * Role values for login. PRESENTER alone may change room settings, gag users and start roll
     * calls, TALKER alone may request lianmai, and several checks reject only one of the two, so
     * AUDITOR passes them.
     */
    public static final int PRESENTER = 0;
    public static final int TALKER = 1;
    public static final int AUDITOR = 2;

    /**
     * Media mode of the room. In MEDIA_MODE_AUDIO a talker's camera video is turned off in
     * initCameraStream, and toggleVideo refuses to send anything.
     */
    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;

    /**
     * In LIANMAI_MODE_FREE, every invite, cancel-invite, accept, refuse and certainHandup call
     * fails right away without any request.
     */
    public static final int LIANMAI_MODE_FREE = 0;
    public static final int LIANMAI_MODE_NAMED = 1;

    /**
     * Template values compared with sessionBean.getTemplate(); TEMPLATE_SINGLE is the one the
     * follow-stream call checks.
     */
    public static final int TEMPLATE_SPEAK = 1;
    public static final int TEMPLATE_SINGLE = 2;
    public static final int TEMPLATE_TILE = 4;

    /**
     * Per-user lianmai states from the user lists. The handlers watch for these transitions: IDLE,
     * IN_MAI or INVITE_MAI to UP_MAI raises onUpMai for self; MAI_ING to IDLE raises onDownMai and
     * drops that user's stream; IDLE to INVITE_MAI and back raises onInvite and onCancel.
     */
    public static final int LIANMAI_STATUS_IDLE = 0;
    public static final int LIANMAI_STATUS_IN_MAI = 1;
    public static final int LIANMAI_STATUS_UP_MAI = 2;
    public static final int LIANMAI_STATUS_MAI_ING = 3;
    public static final int LIANMAI_STATUS_INVITE_MAI = 4;

    /**
     * Bitrate levels for the talker and presenter setters. The stored value is passed as the
     * maximum video bandwidth when the local stream is published.
     */
    public static final int Bitrate_Level1 = 100;
    public static final int Bitrate_Level2 = 200;
    public static final int Bitrate_Level3 = 300;
    public static final int Bitrate_Level4 = 500;
    public static final int Bitrate_Level5 = 1000;

    /**
     * Sources passed to OnServerDisconnectListener: NETWORK from the connectivity receiver, ATLAS
     * from the conference client, PUSHER from the room socket. The add and remove stream helpers
     * also take PLATFORM_NETWORK to mean "called from a user list", as opposed to 0 for the
     * conference.
     */
    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_PUSHER = 3;
    public static final int PLATFORM_NETWORK = 1;
    public static final int PC = 0;
    public static final int MOBILE = 1;

    /**
     * A screen stream has no entry in the user list, so its wrapper carries this fixed id and name
     * in place of a user.
     */
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";
    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";

    /**
     * Created by initCameraStream and closed and nulled by closeLocalCameraStream, login and
     * leaveRoom. The enable, disable, attach and detach methods do nothing while it is null.
     */
    private LocalCameraStream localCameraStream;
    /**
     * Used when the next camera stream is created and to decide mirroring in
     * attachLocalCameraStram. switchCamera updates it from the library's front/back result.
     */
    private LocalCameraStreamParameters.CameraType cameraType = LocalCameraStreamParameters.CameraType.FRONT;

    /**
     * Set when this client toggles its own audio or video. The next user-setting event about this
     * user for that medium is then swallowed once by applyAudioSetting or applyVideoSetting, so
     * the server's echo is not applied a second time.
     */
    private boolean ignoreAudioEvent = false, ignoreVideoEvent = false;
    /**
     * pendingDownMai is set to true by a successful publish and cleared when onDownMai fires on a
     * MAI_ING to IDLE change, so that notice fires at most once per publish.
     */
    private boolean pendingDownMai, upMaiPending;
    /**
     * True only while a room-wide allow_audio setting is being applied. syncLocalSetting passes
     * its negation to the audio and video listeners as the dobroadcast flag.
     */
    private boolean batchAudioUpdating = false;
    /**
     * Marks an intentional leave. A conference server disconnect is reported to the app only while
     * this is false, and joinRoom sets it back to false.
     */
    private boolean leftRoom = false;
    /**
     * True after this client unpublished its own stream and false again after the next publish
     * succeeds. onStreamRemoved treats removal of the local stream as a server drop only while
     * this is false.
     */
    private boolean localStreamUnpublished = false;
    /**
     * Keeps the connectivity receiver from being registered twice or unregistered when it was
     * never registered.
     */
    private boolean receiverRegistered = false;

    /**
     * Presenter publish state: 0 idle, 1 published, 2 unpublish requested, 3 unpublish failed.
     * While it is 2, removal of the presenter's stream does not send a down-mai message.
     */
    private int publishState = 0;

    /**
     * Time of the last successful publish. docPageChange sends the milliseconds elapsed since
     * then. It stays 0 if this session never published.
     */
    private long publishStartTime;

    private NetStatusReceive netStatusReceiver;

    /**
     * Ids passed to gagOne: an id is added when allow is true and removed when allow is false.
     * isAuditorGag reads it, and leaveRoom clears it.
     */
    private ArrayList<String> gagUserIds;
    /**
     * Ids that answered the current roll call, in arrival order. A named-result event clears it,
     * and the answered event uses it to drop repeated answers.
     */
    private ArrayList<String> studentNamedList = new ArrayList<>();

    /**
     * Timestamp of the last online-users event. User-list events stamped at or before it are
     * dropped as stale.
     */
    private long lastTimestamp;
    /**
     * The latest roll-call request. A class-stop event clears it, and studentNamed can only answer
     * while it is set.
     */
    private NamedInfo namedInfo;

    /**
     * Target for page backgrounds and drawing. While it is null, page-change and draw events are
     * dropped.
     */
    private IDocView docView;

    /**
     * These source-retention IntDef annotations let lint check int arguments against the constant
     * sets above. They have no effect at run time.
     */
    @IntDef({PRESENTER, TALKER, AUDITOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Role {
    }

    @IntDef({MEDIA_MODE_AUDIO, MEDIA_MODE_BOTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaMode {
    }

    @IntDef({LIANMAI_MODE_FREE, LIANMAI_MODE_NAMED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiMode {
    }

    @IntDef({TEMPLATE_SPEAK, TEMPLATE_SINGLE, TEMPLATE_TILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Template {
    }

    @IntDef({LIANMAI_STATUS_IDLE, LIANMAI_STATUS_IN_MAI, LIANMAI_STATUS_UP_MAI,
            LIANMAI_STATUS_MAI_ING, LIANMAI_STATUS_INVITE_MAI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiStatus {
    }

    @IntDef({Bitrate_Level1, Bitrate_Level2, Bitrate_Level3, Bitrate_Level4,
            Bitrate_Level5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BitrateLevel {
    }

    @IntDef({PC, MOBILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlatForm {
    }

    @IntDef({PLATFORM_NETWORK, PLATFORM_ATLAS, PLATFORM_PUSHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisconnectSrc {
    }

    /**
     * Result callback used by the public async methods. Actions queued to RoomHandler answer on
     * the room thread. A failed join can answer the same callback twice: one failure per attempt,
     * and then the result of the retry.
     */
    public interface AtlasCallBack<Result> {
        void onSuccess(Result result);

        void onFailure(String err);
    }

    /**
     * login reports missing room id, user id or name, or a missing key for PRESENTER, through
     * onFailed before any request is made.
     */
    public interface OnLoginStatusListener {

        void onSuccess();

        /**
         * 登录失败
         *
         * @param errMsg
         */
        void onFailed(String errMsg);
    }

    /**
     * Receives JSON parse errors from incoming events, and the chat errors from sendMsg and
     * sendPic.
     */
    public interface ErrorListener {
        void onError(String errMsg);
    }

    /**
     * isSelf is true when the sender's user id equals the logged-in user's id in sessionBean.
     */
    public interface OnChatListener extends ErrorListener {
        void onReceived(com.bokecc.sskt.bean.User from, ChatMsg msg, boolean isSelf);
    }

    public interface OnAnnouncementListener extends ErrorListener {

        /**
         * 当有公告信息时回调该方法
         *
         * @param announcement 公告信息
         */
        void onAnnouncement(Announcement announcement);
    }

    public interface OnUserListUpdateListener {
        void onUpdate(ArrayList<com.bokecc.sskt.bean.User> users);
    }

    /**
     * Counts come from the reply to getUserCount and from pushed count events.
     */
    public interface OnUserCountUpdateListener {
        void onUpdate(int classCount, int audienceCount);
    }

    public interface OnGagOneListener {
        void onGagOne(String userId, boolean allow);
    }

    /**
     * The boolean flags depend on the source. A user-setting event passes true only for "reset".
     * Local toggles pass the negation of batchAudioUpdating. A class-stop event passes true.
     */
    public interface OnAudioListener {
        void onAudio(String userid, boolean allow, boolean dobroadcast);
    }

    public interface OnVideoListener {
        void onVideo(String userid, boolean allow, boolean dobroadcast);
    }

    public interface OnGagAllListener {
        void onGag(boolean allow);
    }

    public interface OnKickOutListener {
        void onKickOut();
    }

    public interface OnMediaModeUpdateListener {
        void onUpdate(int mediaMode);
    }

    public interface OnLianmaiModeUpdateListener {
        void onUpdate(int mode);
    }

    public interface OnFollowUpdateListener {
        void onFollow(String userid);
    }

    public interface OnTemplateTypeUpdateListener {
        void onTemplateUpdate(int type);
    }

    public interface OnQueueMaiUpdateListener {
        void onUpdate(ArrayList<com.bokecc.sskt.bean.User> users);
    }

    /**
     * onUpMai receives the user's previous lianmai status, for example LIANMAI_STATUS_INVITE_MAI
     * when this user went up after accepting an invite.
     */
    public interface OnNotifyMaiStatusLisnter {
        void onUpMai(int status);

        void onDownMai();
    }

    /**
     * Added and removed notices carry the wrapper that pairs a remote stream with its user.
     * onStreamError is raised only for errors on the local camera stream.
     */
    public interface OnNotifyStreamListener {
        void onStreamAdded(SubscribeRemoteStream subor);

        void onStreamRemoved(SubscribeRemoteStream subor);

        void onStreamError();
    }

    public interface OnClassStatusListener {
        void onStart();

        void onStop();
    }

    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    /**
     * Raised only when this session's role is PRESENTER.
     */
    public interface OnStartNamedListener {
        void onStartNamedResult(boolean first, ArrayList<String> nameidList);
    }

    /**
     * Raised only for TALKER, with the duration from the roll-call request.
     */
    public interface OnReceiveNamedListener {
        void onReceived(int second);
    }

    /**
     * Receives the new answering id together with the list of earlier answers; the new id is added
     * only after this call returns.
     */
    public interface OnAnswerNamedListener {
        void onAnswered(String name, ArrayList<String> namedidList);
    }

    public interface OnTeacherDownListener {
        void onTeacherDown();
    }

    /**
     * onStop is raised when a timer event carries a negative timestamp, and also on every
     * class-stop event.
     */
    public interface OnRoomTimerListener {
        void onTimer(long duration, long timestamp);

        void onStop();
    }

    public interface OnRollCallListener {
        void onStart(Vote vote);

        void onStop(String voteId);

        void onResult(VoteResult result);
    }

    public interface OnServerDisconnectListener {
        void onDisconnect(@DisconnectSrc int src);
    }

    /**
     * Each event has one listener slot, and its setter replaces the old one. When a slot is null
     * the notice is dropped, but the session state the event carries is still updated.
     */
    private OnChatListener chatListener;
    private OnAnnouncementListener announcementListener;
    private OnUserListUpdateListener userListListener;
    private OnUserCountUpdateListener userCountListener;
    private OnGagOneListener gagOneListener;
    private OnGagAllListener gagAllListener;
    private OnAudioListener audioListener;
    private OnVideoListener videoListener;
    private OnKickOutListener kickOutListener;
    private OnMediaModeUpdateListener mediaModeListener;
    private OnLianmaiModeUpdateListener lianmaiModeListener;
    private OnFollowUpdateListener followListener;
    private OnTemplateTypeUpdateListener templateListener;
    private OnQueueMaiUpdateListener queueMaiListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnNotifyStreamListener notifyStreamListener;
    private OnClassStatusListener classStatusListener;
    private OnNotifyInviteListener notifyInviteListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnTeacherDownListener teacherDownListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private OnServerDisconnectListener serverDisconnectListener;

    /**
     * Single slots filled by publish, subscribe, unsubscribe and the external-output calls. A
     * second call made before the first answers replaces the callback, so only the latest caller
     * hears the outcome.
     */
    private AtlasCallBack<Void> publishCallback, unsubscribeCallback;
    private AtlasCallBack<SubscribeRemoteStream> subscribeCallback;
    private AtlasCallBack<String> externalOutputCallback;
    private AtlasCallBack<Void> removeExternalOutputCallback;

    /**
     * NetStatusReceive calls update on connectivity broadcasts, and each call is reported as a
     * NETWORK disconnect whether or not the room was left.
     */
    private Observer netStatusObserver = new Observer() {
        @Override
        public void update() {
            if (serverDisconnectListener != null) {
                serverDisconnectListener.onDisconnect(PLATFORM_NETWORK);
            }
        }
    };

    /**
     * Receives room and stream events from the conference client and keeps the three remote-stream
     * lists and their wrappers in step.
     */
    private ConferenceClient.ConferenceClientObserver conferenceObserver = new ConferenceClient.ConferenceClientObserver() {
        @Override
        public void onServerDisconnected() {
            // The socket is released on every conference drop. The app is told only when the drop
            // was not caused by leaveRoom or releaseAll.
            releaseSocket();
            if (!leftRoom && serverDisconnectListener != null) {
                serverDisconnectListener.onDisconnect(PLATFORM_ATLAS);
            }
        }

        @Override
        public void onUserJoined(User user) {
            LogUtil.i(TAG, "user join - " + user.getId() + " - " + user.getName());
        }

        @Override
        public void onUserLeft(User user) {
            LogUtil.i(TAG, "user left - " + user.getId() + " - " + user.getName());
        }

        @Override
        public void onStreamAdded(RemoteStream remoteStream) {
            // The mixed stream is never listed or wrapped; only individual publishers' streams
            // are.
            if (remoteStream instanceof RemoteMixedStream) {
                LogUtil.i(TAG, "current RemoteStream is RemoteMixedStream");
                return;
            }
            // The conference echoes this client's own published stream back. That echo confirms
            // the publish, so it is reported as success ("1") with the stream id, and
            // publishCallback is answered only when that report finishes.
            if (localCameraStream != null && remoteStream.getId().equals(localCameraStream.getId())) {
                LogUtil.i(TAG, "current RemoteStream is local stream");
                reportPublishResult("1", localCameraStream.getId(), publishCallback);
                return;
            }

            // Listed before any pairing, so a later user-list event that marks the owner MAI_ING
            // can still find it.
            remoteStreams.add(remoteStream);

            // A screen stream is wrapped at once with the fixed id and name, TALKER role, and
            // audio and video allowed, because no user entry describes it.
            if (remoteStream instanceof RemoteScreenStream) {
                LogUtil.i(TAG, "current RemoteStream is screen stream [ " + remoteStream.getId() + " ]");
                SubscribeRemoteStream screenStream = new SubscribeRemoteStream();
                screenStream.setRemoteStream(remoteStream);
                screenStream.setUserRole(TALKER);
                screenStream.setUserId(CCInteractSession.SHARE_SCREEN_STREAM_ID);
                screenStream.setUserName(CCInteractSession.SHARE_SCREEN_STREAM_NAME);
                screenStream.setAllowVideo(true);
                screenStream.setAllowAudio(true);
                subscribeStreams.add(screenStream);
                subscribeStreamList.add(screenStream);
                if (notifyStreamListener != null) {
                    LogUtil.i(TAG, "notify from atlas");
                    notifyStreamListener.onStreamAdded(screenStream);
                }
            } else {
                LogUtil.i(TAG, "current RemoteStream is lianmai stream [ " + remoteStream.getId() + " ]");
                // Pairs the stream with the online user whose streamId matches. If no such user is
                // known yet, the stream waits in remoteStreams until a user-list event brings that
                // user in as MAI_ING.
                addRemoteStream(0, remoteStream, null);
            }
        }

        @Override
        public void onStreamRemoved(RemoteStream remoteStream) {
            LogUtil.i(TAG, "onStreamRemoved [ streamid - " + remoteStream.getId() + " | "
                    + "userid " + remoteStream.getRemoteUserId() + " ]");
            // Recorded first, so subscribe rejects this stream from now on even if a wrapper for
            // it is still held by the app.
            removedStreams.add(remoteStream);

            // The local stream was removed without this client unpublishing it, so the code treats
            // this as being dropped by the server: it hangs up its own lianmai, releases the
            // socket and reports an ATLAS disconnect, skipping the normal list clean-up.
            if (localCameraStream != null && remoteStream.getId().equals(localCameraStream.getId()) &&
                    !localStreamUnpublished) {
                LogUtil.i(TAG, "current RemoteStream is local stream");

                stopLianMai(null);
                releaseSocket();
                if (serverDisconnectListener != null) {
                    serverDisconnectListener.onDisconnect(PLATFORM_ATLAS);
                }

                return;
            } else {
                // For another user's stream, the first wrapper with the same id decides what else
                // happens before the lists are cleaned.
                for (SubscribeRemoteStream subRemoteStream : subscribeStreams) {
                    if (subRemoteStream.getRemoteStream().getId().equals(remoteStream.getId())) {
                        if (subRemoteStream.getUserRole() == CCInteractSession.PRESENTER) {
                            try {
                                // A presenter stream that went away without this presenter asking
                                // to unpublish (publishState not 2) is reported to the room as
                                // down-mai, and the state goes back to 0.
                                if (publishState != 2) {
                                    roomSocket.sendDownMai(subRemoteStream.getUserId());
                                    publishState = 0;
                                }
                            } catch (JSONException e) {
                            }
                        }
                        // Asks the server to hang up that user's lianmai. kickUserFromLianmai does
                        // nothing unless this session is PRESENTER, and a null callback means no
                        // one is told either way.
                        kickUserFromLianmai(subRemoteStream.getUserId(), null);
                        break;
                    }
                }
            }

            // Removes the stream by id from remoteStreams, subscribeStreamList and
            // subscribeStreams, and notifies only for the subscribeStreams entry.
            removeRemoteStream(0, remoteStream, null);
        }

        @Override
        public void onStreamError(Stream stream, WoogeenException e) {
            // Errors on remote streams are ignored; only the local camera stream's errors reach
            // the app.
            if (localCameraStream != null && localCameraStream.getId().equals(stream.getId())) {
                if (notifyStreamListener != null) {
                    notifyStreamListener.onStreamError();
                }
            }
        }

        @Override
        public void onMessageReceived(String sender, String message, boolean broadcast) {
            // Conference text messages are only logged; chat travels over the room socket instead.
            LogUtil.e(TAG, message);
        }
    };

    private Emitter.Listener chatMessageEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The first event argument is the raw JSON string. isSelf compares the parsed
                // sender with the logged-in user id.
                ChatPublic chatPublic = JsonUtil.parseChatMsg((String) args[0]);
                if (chatListener != null) {
                    chatListener.onReceived(chatPublic.getFrom(), chatPublic.getMsg(),
                            chatPublic.getFrom().getUserId().equals(sessionBean.getUserId()));
                }
            } catch (JSONException e) {
                if (chatListener != null) {
                    chatListener.onError(e.getMessage());
                }
            }
        }
    };

    private Emitter.Listener chatImageEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // Same flow as text chat, using the image-message parser. Image chat reaches the
                // app through the same onReceived callback.
                ChatPublic chatPublic = JsonUtil.parseChatImageMessage((String) args[0]);
                if (chatListener != null) {
                    chatListener.onReceived(chatPublic.getFrom(), chatPublic.getMsg(),
                            chatPublic.getFrom().getUserId().equals(sessionBean.getUserId()));
                }
            } catch (JSONException e) {
                if (chatListener != null) {
                    chatListener.onError(e.getMessage());
                }
            }
        }
    };

    private Emitter.Listener classStartEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // isRoomLive reads this value, and the lianmai, doc-view and settings checks depend on
            // it.
            liveStatus = 1;
            if (classStatusListener != null) {
                classStatusListener.onStart();
            }
        }
    };

    private Emitter.Listener classStopEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Clearing the roll call makes studentNamed fail until a new request arrives.
            namedInfo = null;
            liveStatus = 0;
            if (classStatusListener != null) {
                classStatusListener.onStop();
            }
            if (roomTimerListener != null) {
                roomTimerListener.onStop();
            }

            //课堂视频数据重置
            sessionBean.getUserSetting().setAllowAudio(true);
            sessionBean.getUserSetting().setAllowVideo(true);
            // The logged-in user's own settings were already reset above, so a missing user list
            // only skips the per-user reset.
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return;
            }
            // Every online user's audio and video flags go back to allowed. Only the entry for
            // this client also turns its local tracks back on and raises the audio and video
            // listeners with dobroadcast true.
            for (com.bokecc.sskt.bean.User user : roomContext.getOnLineUsers()) {
                user.getUserSetting().setAllowAudio(true);
                user.getUserSetting().setAllowVideo(true);
                if (!user.getUserId().equals(sessionBean.getUserId())) {
                    continue;
                }
                if (localCameraStream != null) {
                    localCameraStream.enableVideo();
                    localCameraStream.enableAudio();
                }
                if (audioListener != null) {
                    audioListener.onAudio(user.getUserId(), true, true);
                }
                if (videoListener != null) {
                    videoListener.onVideo(user.getUserId(), true, true);
                }
            }
        }
    };

    private Emitter.Listener userCountEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The reply to getUserCount and pushed updates both arrive here, each as a JSON
                // string giving class and audience counts.
                Count count = JsonUtil.parseUserCount((String) args[0]);
                if (userCountListener != null) {
                    userCountListener.onUpdate(count.getClassCount(), count.getAudienceCount());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener announcementEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // A parse failure goes to the announcement listener's onError rather than being only
            // printed.
            String result = (String) args[0];
            try {
                Announcement announcement = JsonUtil.parseAnnouncement(result);
                if (announcementListener != null) {
                    announcementListener.onAnnouncement(announcement);
                }
            } catch (JSONException e) {
                if (announcementListener != null) {
                    announcementListener.onError(e.getMessage());
                }
            }
        }
    };

    private Emitter.Listener settingChangeEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The changed keys are read before parseSetting writes the new values into
                // sessionBean, so every branch below reads the updated setting.
                ArrayList<String> changeds = JsonUtil.parseChangeAction((String) args[0]);
                JsonUtil.parseSetting((String) args[0], sessionBean);

                // One event can name several changed keys, and they are handled in order.
                for (String changed : changeds) {
                    switch (changed) {
                        case "allow_chat":
                            if (gagAllListener != null) {
                                gagAllListener.onGag(sessionBean.isAollowChat());
                            }
                            break;
                        // A presenter is not subject to room-wide audio control. The return also
                        // skips any keys after this one in the same event.
                        case "allow_audio":
                            if (role == PRESENTER) {
                                return;
                            }

                            // The flag makes syncLocalSetting report dobroadcast false to the
                            // listeners while the room-wide change is applied. enableAudio and
                            // disableAudio still send the toggle to the room because they are
                            // called with true. Without a local camera stream, both calls do
                            // nothing.
                            batchAudioUpdating = true;
                            if (sessionBean.isAllAllowAudio()) {
                                enableAudio(true);
                            } else {
                                disableAudio(true);
                            }
                            batchAudioUpdating = false;
                            break;
                        // Only the logged-in user's own entry is checked, and onDownMai fires only
                        // if that user is currently MAI_ING. A missing user list returns and skips
                        // any later keys.
                        case "allow_speak":
                            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                                return;
                            }
                            for (com.bokecc.sskt.bean.User user : roomContext.getOnLineUsers()) {
                                if (!sessionBean.getUserId().equals(user.getUserId())) {
                                    continue;
                                }
                                if (user.getLianmaiStatus() != LIANMAI_STATUS_MAI_ING) {
                                    continue;
                                }
                                if (notifyMaiStatusListener != null) {
                                    notifyMaiStatusListener.onDownMai();
                                }
                            }
                            break;
                        case "classtype":
                            if (lianmaiModeListener != null) {
                                lianmaiModeListener.onUpdate(sessionBean.getLianmaiMode());
                            }
                            break;
                        case "video_mode":
                            if (mediaModeListener != null) {
                                mediaModeListener.onUpdate(sessionBean.getMediaMode());
                            }
                            break;
                        case "templatetype":
                            if (templateListener != null) {
                                templateListener.onTemplateUpdate(sessionBean.getTemplate());
                            }
                            break;
                        // These two bitrate keys are recognised but raise no listener; nothing
                        // beyond parseSetting runs for them.
                        case "talker_bitrate":

                            break;
                        case "publisher_bitrate":

                            break;
                        // The follow id may be empty; the app receives it as it was parsed.
                        case "is_follow":
                            if (followListener != null) {
                                followListener.onFollow(sessionBean.getFollowId());
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener userListEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The previous list is taken before the parse, so removeLeftMaiStreams can compare
                // the old members with the new ones.
                ArrayList<com.bokecc.sskt.bean.User> previousUsers = null;
                if (roomContext != null) {
                    previousUsers = roomContext.getOnLineUsers();
                }

                long timestamp = JsonUtil.parseTimestamp((String) args[0]);
                // The event is dropped unless it is newer than the last online-users event. For
                // example, with lastTimestamp 1000, an event stamped 1000 is ignored and one
                // stamped 1001 is applied. This handler never updates lastTimestamp itself.
                if (timestamp <= lastTimestamp) {
                    return;
                }

                // The parser receives the current context and sessionBean and returns the context
                // that replaces roomContext.
                roomContext = JsonUtil.parseRoomContext((String) args[0], roomContext, sessionBean);
                // Wrappers of MAI_ING users who are missing from the new list are removed and
                // reported.
                removeLeftMaiStreams(previousUsers);
                ArrayList<com.bokecc.sskt.bean.User> users = roomContext.getOnLineUsers();
                for (com.bokecc.sskt.bean.User user : users) {
                    // The logged-in non-presenter user moved to UP_MAI from IDLE, IN_MAI or
                    // INVITE_MAI. onUpMai fires with the previous status, unless the user entry
                    // already reports isUpmai.
                    if (user.getUserRole() != PRESENTER && user.getUserId().equals(sessionBean.getUserId()) &&
                            user.getLianmaiStatus() == LIANMAI_STATUS_UP_MAI && (user.getLianmaiStatusPre() == LIANMAI_STATUS_IDLE
                            || user.getLianmaiStatusPre() == LIANMAI_STATUS_IN_MAI || user.getLianmaiStatusPre() == LIANMAI_STATUS_INVITE_MAI)) {
                        if (notifyMaiStatusListener != null && !user.isUpmai()) {
                            upMaiPending = false;
                            notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                        }
                    }
                    // The logged-in non-presenter user moved from MAI_ING to IDLE. onDownMai fires
                    // only when a publish set pendingDownMai, which also limits it to once per
                    // publish.
                    if (user.getUserRole() != PRESENTER && user.getUserId().equals(sessionBean.getUserId()) &&
                            user.getLianmaiStatus() == LIANMAI_STATUS_IDLE &&
                            user.getLianmaiStatusPre() == LIANMAI_STATUS_MAI_ING) {
                        if (pendingDownMai && notifyMaiStatusListener != null) {
                            pendingDownMai = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }

                    // Pairs every MAI_ING user with an announced conference stream. Streams that
                    // are already wrapped, or not yet announced, are skipped.
                    if (user.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                        addRemoteStream(PLATFORM_NETWORK, null, user);
                    }
                }

                // The listener gets the list held in roomContext.
                if (userListListener != null) {
                    userListListener.onUpdate(roomContext.getOnLineUsers());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener kickOutEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // An event whose parsed user id is empty is ignored. Any other kick event makes
                // this client leave.
                String userId = JsonUtil.parseUserId((String) args[0]);
                if (TextUtils.isEmpty(userId)) {
                    return;
                }

                // OnKickOutListener is raised only after the conference leave succeeds. A failed
                // leave is not reported, though leaveRoom has already cleared the session state by
                // then.
                leaveRoom(new AtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (kickOutListener != null) {
                            kickOutListener.onKickOut();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener onlineUsersEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // Online-user deltas are only applied to a user list that already exists, so this
                // event does nothing until the first user-list event has built roomContext.
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }

                ArrayList<com.bokecc.sskt.bean.User> previousUsers = roomContext.getOnLineUsers();
                // Recorded before parsing, so a later user-list event carrying an older or equal
                // timestamp is dropped.
                lastTimestamp = JsonUtil.parseTimestamp((String) args[0]);
                // The parser receives the current list as its base and returns the merged list.
                ArrayList<com.bokecc.sskt.bean.User> users = JsonUtil.parseOnLineUsers((String) args[0], roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(users);
                // Done after the new list is stored, so MAI_ING users who left have their wrappers
                // removed before the loop below pairs new streams.
                removeLeftMaiStreams(previousUsers);
                for (com.bokecc.sskt.bean.User user : users) {
                    if (user.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                        addRemoteStream(PLATFORM_NETWORK, null, user);
                    }
                    // An invite to the logged-in user (IDLE to INVITE_MAI) raises onInvite. The
                    // reverse change (INVITE_MAI to IDLE) raises onCancel.
                    if (user.getLianmaiStatusPre() == LIANMAI_STATUS_IDLE &&
                            user.getLianmaiStatus() == LIANMAI_STATUS_INVITE_MAI &&
                            user.getUserId().equals(sessionBean.getUserId())) {
                        if (null != notifyInviteListener) {
                            notifyInviteListener.onInvite();
                        }
                    }
                    if (user.getLianmaiStatusPre() == LIANMAI_STATUS_INVITE_MAI &&
                            user.getLianmaiStatus() == LIANMAI_STATUS_IDLE &&
                            user.getUserId().equals(sessionBean.getUserId())) {
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onCancel();
                        }
                    }
                    // A user of any role leaving MAI_ING has their wrapper removed and reported,
                    // and their stream dropped from the other lists.
                    if (user.getLianmaiStatusPre() == LIANMAI_STATUS_MAI_ING &&
                            user.getLianmaiStatus() == LIANMAI_STATUS_IDLE) {
                        removeRemoteStream(PLATFORM_NETWORK, null, user);
                    }
                    // The same up-mai and down-mai checks as the user-list handler, applied to
                    // users in this delta.
                    if (user.getUserRole() != PRESENTER && user.getUserId().equals(sessionBean.getUserId()) &&
                            user.getLianmaiStatus() == LIANMAI_STATUS_UP_MAI && (user.getLianmaiStatusPre() == LIANMAI_STATUS_IDLE
                            || user.getLianmaiStatusPre() == LIANMAI_STATUS_IN_MAI || user.getLianmaiStatusPre() == LIANMAI_STATUS_INVITE_MAI)) {
                        if (notifyMaiStatusListener != null && !user.isUpmai()) {
                            upMaiPending = false;
                            notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                        }
                    }
                    if (user.getUserRole() != PRESENTER && user.getUserId().equals(sessionBean.getUserId()) &&
                            user.getLianmaiStatus() == LIANMAI_STATUS_IDLE &&
                            user.getLianmaiStatusPre() == LIANMAI_STATUS_MAI_ING) {
                        if (pendingDownMai && notifyMaiStatusListener != null) {
                            pendingDownMai = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }
                }

                // Receives the whole merged list, not just the users that changed.
                if (queueMaiListener != null) {
                    queueMaiListener.onUpdate(users);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener namedInfoEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // Stored for every role, because studentNamed reads it later. Only TALKER is
                // notified.
                namedInfo = JsonUtil.parseNamedInfo((String) args[0]);
                // The talker's listener gets the response duration, for example 30 if the request
                // carried 30.
                if (role == TALKER && receiveNamedListener != null) {
                    receiveNamedListener.onReceived(namedInfo.getDuration());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener namedResultEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // Cleared before parsing, so answers from the previous roll call do not block the
                // same students' new answers, even if the parse then fails.
                studentNamedList.clear();
                NamedResult nameResult = JsonUtil.parseNamedResult((String) args[0]);
                if (role == PRESENTER && startNamedListener != null) {
                    startNamedListener.onStartNamedResult(nameResult.isAllow(), nameResult.getNamedids());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener answeredEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                String namedId = JsonUtil.parseUserId((String) args[0]);
                // A student who already answered is ignored. For example, with [a] recorded, b
                // answering raises onAnswered("b", [a]) and leaves [a, b]; b answering again does
                // nothing.
                if (studentNamedList.contains(namedId)) {
                    return;
                }
                if (answerNamedListener != null) {
                    answerNamedListener.onAnswered(namedId, studentNamedList);
                }
                studentNamedList.add(namedId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener pageChangeEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                if (docView == null) {
                    return;
                }

                LogUtil.e(TAG, (String) args[0]);

                // The page is applied at once on the calling thread, not through drawHandler, and
                // only the "value" object is used.
                JSONObject pageJsonObject = new JSONObject((String) args[0]);
                PageInfo pageInfo = new PageInfo(pageJsonObject.getJSONObject("value"));
                docView.setDocBackground(pageInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener drawEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                LogUtil.e(TAG, (String) args[0]);
                if (docView == null) {
                    return;
                }

                Message msg = new Message();
                // Only value.data is posted. The main-thread handler then picks the single-object
                // draw path because the payload is a JSONObject.
                msg.obj = new JSONObject((String) args[0]).getJSONObject("value").getJSONObject("data");
                msg.what = 1;
                drawHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener userSettingEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The parsed result names the user, the changed key, and that user's full new
                // settings.
                UserSettingResult result = JsonUtil.parseUserSetting((String) args[0]);

                if (roomContext != null && roomContext.getOnLineUsers() != null) {
                    for (com.bokecc.sskt.bean.User user : roomContext.getOnLineUsers()) {
                        if (!user.getUserId().equals(result.getUserId())) {
                            continue;
                        }
                        // On "reset" the user's previous chat permission is kept, because the
                        // reset replaces only the audio and video settings.
                        boolean chatSetting = user.getUserSetting().isAllowChat();
                        user.setUserSetting(result.getUserSetting());
                        if (result.getChanged().equals("reset")) {
                            user.getUserSetting().setAllowChat(chatSetting);
                        }
                        break;
                    }
                }

                // The logged-in user's own settings in sessionBean get the same replacement,
                // keeping chat on reset.
                if (sessionBean.getUserId().equals(result.getUserId())) {
                    boolean chatSetting = sessionBean.getUserSetting().isAllowChat();
                    sessionBean.setUserSetting(result.getUserSetting());
                    if (result.getChanged().equals("reset")) {
                        sessionBean.getUserSetting().setAllowChat(chatSetting);
                    }
                }

                // Keys other than these four only update the stored settings. A "reset" applies
                // audio and then video, each with reset true.
                switch (result.getChanged()) {
                    case "allow_video":
                        applyVideoSetting(result, false);
                        break;
                    case "allow_audio":
                        applyAudioSetting(result, false);
                        break;
                    case "allow_chat":
                        if (gagOneListener != null) {
                            gagOneListener.onGagOne(result.getUserId(), result.getUserSetting().isAllowChat());
                        }
                        break;
                    case "reset":
                        applyAudioSetting(result, true);
                        applyVideoSetting(result, true);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener teacherDownEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (teacherDownListener != null) {
                teacherDownListener.onTeacherDown();
            }
        }
    };

    private Emitter.Listener roomTimerEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The parser returns a pair: index 0 is the duration, index 1 the timestamp. A
                // negative timestamp, as in {600, -1}, means the timer stopped, so onStop fires in
                // place of onTimer.
                long[] result = JsonUtil.parseRoomTimer((String) args[0]);
                if (roomTimerListener != null) {
                    if (result[1] < 0) {
                        roomTimerListener.onStop();
                    } else {
                        roomTimerListener.onTimer(result[0], result[1]);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener voteStartEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // Vote start, stop and result events all report to the single roll-call listener.
                Vote vote = JsonUtil.parseVote((String) args[0]);
                if (rollCallListener != null) {
                    rollCallListener.onStart(vote);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener voteStopEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                String voteId = JsonUtil.parseVoteId((String) args[0]);
                if (rollCallListener != null) {
                    rollCallListener.onStop(voteId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener voteResultEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                VoteResult voteResult = JsonUtil.parseVoteResult((String) args[0]);
                if (rollCallListener != null) {
                    rollCallListener.onResult(voteResult);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The constructor calls checkSdkInit, so the first call throws InitializeException if the SDK
     * has not been initialised, and instance stays null.
     */
    public static CCInteractSession getInstance() {
        if (null == instance) {
            synchronized (CCInteractSession.class) {
                if (null == instance) {
                    instance = new CCInteractSession();
                }
            }
        }

        return instance;
    }

    /**
     * Every public path that needs the application context or sessionBean calls this first.
     */
    private void checkSdkInit() {
        if (null == CCInteractSDK.getInstance()) {
            throw new InitializeException("请调用CCInteractSDK.init()进行初始化操作");
        }
    }

    /**
     * 为SurfaceRenderer设置解码上下文
     */
    public void initSurfaceContext(CCSurfaceRenderer renderer) {
        // A null renderer is ignored. Otherwise the renderer shares the session's EGL context,
        // which is required for it to draw decoded frames.
        if (null == renderer) {
            return;
        }

        renderer.init(eglBase.getEglBaseContext(), null);
    }

    /**
     * 为SurfaceRenderer设置解码上下文
     */
    public void initSurfaceContext(CCSurfaceRenderer renderer, RendererCommon.RendererEvents rendererEvents) {
        if (null == renderer) {
            return;
        }

        renderer.init(eglBase.getEglBaseContext(), rendererEvents);
    }

    /**
     * Stores the view and then loads the room's drawing history. Needs a completed login, since
     * sessionBean supplies the session id.
     */
    public void setDocView(IDocView docView) {
        this.docView = docView;

        RoomApi.fetchViewInfo(mContext, userId, roomId, sessionBean.getUserSessionId(), new RoomApi.ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // History is applied only while the class is live; fetch failures and parse errors
                // are dropped without any report.
                if (!isRoomLive()) {
                    return;
                }

                try {
                    applyPageChange(result.getJSONArray("pageChange"));
                    sendDrawInfo(result.getJSONArray("draw"));
                } catch (JSONException e) {
                    //do nothing
                }
            }

            @Override
            public void onFailed(String errMsg) {

            }
        });
    }

    /**
     * Only the last page change in the history counts, since it is the page being shown now. An
     * empty array leaves the background alone.
     */
    private void applyPageChange(JSONArray array) throws JSONException {
        if (array.length() > 0) {
            JSONObject pageObject = (JSONObject) array.get(array.length() - 1);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setHistoryPageInfo(pageObject);
            docView.setDocBackground(pageInfo);
        }
    }

    /**
     * The whole history array goes to the main thread as one message. DrawHandler picks the array
     * drawing path because the payload is a JSONArray, and it checks docView again before drawing.
     */
    private void sendDrawInfo(JSONArray array) throws JSONException {
        Message msg = new Message();
        msg.obj = array;
        msg.what = 0;
        drawHandler.sendMessage(msg);
    }

    public void getRoomDoc(@Nullable String roomid, @NonNull String docid, final AtlasCallBack<DocInfo> callBack) {
        // An empty or null roomid falls back to the logged-in room's id. The doc server address
        // comes from sessionBean.
        RoomApi.fetchDocInfo(mContext, sessionBean.getDocServer(), TextUtils.isEmpty(roomid) ? roomId : roomid,
                docid, new RoomApi.ResultCallback<DocInfo>() {

                    @Override
                    public void onSuccess(DocInfo result) {
                        if (null != callBack) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        if (null != callBack) {
                            callBack.onFailure(errMsg);
                        }
                    }
                });
    }

    public void getRoomDocs(@Nullable String roomid, final AtlasCallBack<RoomDocs> callBack) {
        // Only PRESENTER may list documents. Other roles get an immediate no-permission failure
        // with no request.
        if (this.role == CCInteractSession.PRESENTER) {

            RoomApi.fetchRoomDocs(mContext, sessionBean.getDocServer(), TextUtils.isEmpty(roomid) ? roomId : roomid,
                    new RoomApi.ResultCallback<RoomDocs>() {

                        @Override
                        public void onSuccess(RoomDocs result) {
                            if (null != callBack) {
                                callBack.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            if (null != callBack) {
                                callBack.onFailure(errMsg);
                            }
                        }
                    });
        } else {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
        }
    }

    public void delDoc(String roomid, String docid, final AtlasCallBack<Void> callBack) {
        // Deleting follows the same presenter-only rule and room-id fallback as listing.
        if (this.role == CCInteractSession.PRESENTER) {

            RoomApi.deleteDoc(mContext, sessionBean.getDocServer(), TextUtils.isEmpty(roomid) ? roomId : roomid,
                    docid, new RoomApi.ResultCallback<Void>() {

                        @Override
                        public void onSuccess(Void result) {
                            if (null != callBack) {
                                callBack.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            if (null != callBack) {
                                callBack.onFailure(errMsg);
                            }
                        }
                    });
        } else {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
        }
    }

    public void getRoomMsg(String roomId, final AtlasCallBack<String> callBack) {
        // The roomId parameter hides the field here, so the given id is used as it is, with no
        // fallback.
        RoomApi.fetchRoomMsg(mContext, roomId, new RoomApi.ResultCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != callBack) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * Private; reached only through getInstance.
     */
    private CCInteractSession() {
        checkSdkInit();

        mContext = CCInteractSDK.getInstance().getContext();

        gagUserIds = new ArrayList<>();

        // The handler thread is started here and its looper serves RoomHandler for the whole life
        // of this session.
        HandlerThread roomThread = new HandlerThread("Room Thread");
        roomThread.start();
        roomHandler = new RoomHandler(roomThread.getLooper());

        // Drawing must happen on the UI thread, so its handler takes the main looper.
        drawHandler = new DrawHandler(Looper.getMainLooper());

        roomSocket = RoomSocket.getInstance();

        // atlas conference initialization
        try {
            ConferenceClientConfiguration config = new ConferenceClientConfiguration();

            // One STUN server and four TURN servers, covering UDP and TCP, for connecting when a
            // direct path is blocked.
            ArrayList<PeerConnection.IceServer> ices = new ArrayList<PeerConnection.IceServer>();
            ices.add(new PeerConnection.IceServer("stun:turn.example:80"));
            ices.add(new PeerConnection.IceServer(
                    "turn:turn.example:443?transport=udp", "<TURN_USERNAME>", "<TURN_PASSWORD>"));
            ices.add(new PeerConnection.IceServer(
                    "turn:turn.example:80?transport=tcp", "<TURN_USERNAME>", "<TURN_PASSWORD>"));
            ices.add(new PeerConnection.IceServer(
                    "turn:turn.example:443?transport=tcp", "<TURN_USERNAME>", "<TURN_PASSWORD>"));
            ices.add(new PeerConnection.IceServer(
                    "turn:turn.example:80?transport=udp", "<TURN_USERNAME>", "<TURN_PASSWORD>"));

            // Any exception while building the client is swallowed and leaves conferenceClient
            // null, so joinRoom builds a client without these ICE servers.
            config.setIceServers(ices);
            conferenceClient = new ConferenceClient(config);
            // Without this observer, no stream or disconnect events would reach this session.
            conferenceClient.addObserver(conferenceObserver);
        } catch (Exception e) {
        }

        // The same EGL context is handed to the hardware encoder and decoder and to the renderers,
        // so frames can be shared without copying through the CPU.
        eglBase = EglBase.create();
        ClientContext.setApplicationContext(mContext);
        ClientContext.setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());

        // Copy-on-write lists let loops such as removeLeftMaiStreams remove entries while
        // iterating, without ConcurrentModificationException, and let the room thread read them
        // while socket events change them.
        subscribedStreams = new CopyOnWriteArrayList<>();
        remoteStreams = new CopyOnWriteArrayList<>();
        removedStreams = new CopyOnWriteArrayList<>();
        subscribeStreams = new CopyOnWriteArrayList<>();
        subscribeStreamList = new CopyOnWriteArrayList<>();
    }

    /**
     * 登录直播间.
     *
     * @param roomId        房间id
     * @param userId        用户id
     * @param role          角色
     * @param name          用户名
     * @param key           教师需要传递key进行登录，学生不需要传递
     * @param loginListener
     */
    public void login(String roomId, String userId, @Role int role,
                      String name, String key,
                      final OnLoginStatusListener loginListener) {
        // Throws InitializeException before any other check if the SDK was never initialised.
        checkSdkInit();

        // Missing room id, user id or name fails at once with "Available parameters" and leaves
        // all state alone.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId) ||
                TextUtils.isEmpty(name)) {
            if (null != loginListener) {
                loginListener.onFailed("Available parameters");
            }
            return;
        }

        // A presenter must also pass a key; other roles may pass an empty one.
        if (role == PRESENTER && TextUtils.isEmpty(key)) {
            if (null != loginListener) {
                loginListener.onFailed("Available parameters");
            }
            return;
        }

        // The ids and role are stored before the request, so they change even if the login later
        // fails.
        this.roomId = roomId;
        this.userId = userId;
        this.role = role;

        // Clears the previous room's users, streams, camera and socket before asking for a new
        // session.
        resetSession();

        RoomApi.login(mContext, roomId, userId, role, name, key, new RoomApi.ResultCallback<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean data) {
                sessionBean = data;
                // The live state comes from the server, so a presenter joining a class already in
                // progress sees isRoomLive true.
                liveStatus = sessionBean.getLiveStatus();

                conferenceClient.onRoomDisconnected();

                // The socket connects only after sessionBean is set, because the chat URL needs
                // the chat server and session id it holds.
                connectSocket(buildChatUrl());
                // The receiver is registered once per session; a repeated login keeps the existing
                // registration.
                registerNetReceiver();

                if (null != loginListener) {
                    loginListener.onSuccess();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != loginListener) {
                    loginListener.onFailed(errMsg);
                }
            }
        });
    }

    /**
     * Leaves leftRoom and the connectivity receiver as they were, and drops sessionBean, so calls
     * that need a login fail until the next login succeeds.
     */
    private void resetSession() {
        roomContext = null;
        sessionBean = null;
        subscribeStreams.clear();
        subscribedStreams.clear();
        removedStreams.clear();
        subscribeStreamList.clear();
        remoteStreams.clear();
        closeLocalCameraStream();
        releaseSocket();
    }

    private void registerNetReceiver() {
        if (receiverRegistered) {
            return;
        }

        // The three actions cover general connectivity changes and both Wi-Fi state broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");

        netStatusReceiver = new NetStatusReceive();
        // Links the receiver to netStatusObserver, which turns each notice into a NETWORK
        // disconnect.
        netStatusReceiver.registerNetStatusReceiver(netStatusObserver);

        mContext.registerReceiver(netStatusReceiver, intentFilter);
        receiverRegistered = true;
    }

    /**
     * Safe to call more than once; only the first call after a registration unregisters.
     */
    private void unregisterNetReceiver() {
        if (!receiverRegistered) {
            return;
        }

        mContext.unregisterReceiver(netStatusReceiver);
        netStatusReceiver.unregisterNetStatusReceiver(netStatusObserver);
        netStatusReceiver = null;
        receiverRegistered = false;
    }

    /**
     * 资源释放
     */
    public void releaseAll() {
        // Leaves the conference unless the room was already left and no login remains, then drops
        // the client. The leave passes no callback, so its outcome is never reported.
        if (!leftRoom || null != sessionBean) {
            if (null != conferenceClient) {
                conferenceClient.leave(null);
                leftRoom = true;
                conferenceClient = null;
            }
        }
        // Runs whether or not the conference was left, so the socket and camera are always
        // released.
        releaseSocket();
        closeLocalCameraStream();
        // Clearing the singleton means the next getInstance builds a new session, with a new
        // handler thread and a new conference client.
        instance = null;
        roomContext = null;
        sessionBean = null;
        docView = null;
    }

    /**
     * 加入房间
     */
    public void joinRoom(final AtlasCallBack callBack) {
        // The join itself runs later on the room thread, using the login's live token, so a
        // completed login is required before the message is handled.
        if (conferenceClient != null) {
            sendJoinRequest(callBack);
        } else {
            // Builds a new client, without the constructor's ICE servers, only when none exists.
            conferenceClient = new ConferenceClient(null);
            conferenceClient.addObserver(conferenceObserver);
            sendJoinRequest(callBack);
        }

        // Cleared as soon as the join is queued, before its result is known, so a conference drop
        // from here on is reported to the app.
        leftRoom = false;
    }

    /**
     * 离开房间
     */
    public void leaveRoom(final AtlasCallBack mListener) {
        // Set first, so the conference disconnect that follows the leave is not reported as a
        // server drop.
        leftRoom = true;

        // The camera and socket are released immediately, while the conference leave itself runs
        // later on the room thread.
        closeLocalCameraStream();
        releaseSocket();

        // leave the conference room on the room thread
        sendLeaveRequest(mListener);

        // The session state below is cleared on this thread before the queued leave runs, so that
        // leave's callbacks see a null sessionBean.
        unregisterNetReceiver();
        gagUserIds.clear();
        subscribeStreams.clear();
        subscribedStreams.clear();
        removedStreams.clear();
        subscribeStreamList.clear();
        remoteStreams.clear();
        roomContext = null;
        sessionBean = null;
        docView = null;
    }

    /**
     * 加入直播房间
     *
     * @param mListener
     */
    private void sendJoinRequest(AtlasCallBack mListener) {
        // arg1 stays 0, which marks a first attempt; a failed first attempt queues one retry with
        // arg1 1.
        Message msg = new Message();
        msg.what = RoomHandler.JOIN_ROOM;
        msg.obj = mListener;
        roomHandler.sendMessage(msg);
    }

    /**
     * 离开房间
     *
     * @param mListener
     */
    private void sendLeaveRequest(AtlasCallBack mListener) {
        // The callback travels in msg.obj and is answered by the conference leave on the room
        // thread.
        Message msg = new Message();
        msg.what = RoomHandler.LEAVE_ROOM;
        msg.obj = mListener;
        roomHandler.sendMessage(msg);
    }

    /**
     * Users in the previous list but missing from the new one, as judged by List.contains and so
     * by User.equals, who were MAI_ING lose their first wrapper in subscribeStreams, and the app
     * is told. Their entries stay in remoteStreams and subscribeStreamList.
     */
    private synchronized void removeLeftMaiStreams(ArrayList<com.bokecc.sskt.bean.User> previousUsers) {
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }

        // With no previous list there is nothing to compare, so the first user-list event removes
        // nothing.
        if (previousUsers == null || previousUsers.size() <= 0) {
            return;
        }

        for (com.bokecc.sskt.bean.User leftUser : previousUsers) {
            // This local variable hides the leftRoom field; it only means "this user is gone".
            boolean leftRoom = !roomContext.getOnLineUsers().contains(leftUser);
            if (leftRoom && leftUser.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                for (SubscribeRemoteStream subStream : subscribeStreams) {
                    if (!subStream.getUserId().equals(leftUser.getUserId())) {
                        continue;
                    }
                    subscribeStreams.remove(subStream);
                    if (notifyStreamListener != null) {
                        notifyStreamListener.onStreamRemoved(subStream);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Applies a user's new audio setting. For the logged-in user the local track follows it,
     * unless the event is the echo of this client's own toggle.
     */
    private void applyAudioSetting(UserSettingResult result, boolean reset) {
        if (sessionBean.getUserId().equals(result.getUserId())) {
            // The flag consumes exactly one event. For example, disableAudio(true) sets it and
            // sends the toggle, and the server's echo for this user arrives here, clears the flag,
            // and applies nothing and notifies no one.
            if (ignoreAudioEvent) {
                ignoreAudioEvent = false;
                return;
            }

            // Only the logged-in user's local track is changed; remote users' tracks are left to
            // their own clients.
            if (null != localCameraStream) {
                if (result.getUserSetting().isAllowAudio()) {
                    localCameraStream.enableAudio();
                } else {
                    localCameraStream.disableAudio();
                }
            }
        }
        // The listener hears about every user's change, with reset true only for a "reset" event.
        if (audioListener != null) {
            audioListener.onAudio(result.getUserId(), result.getUserSetting().isAllowAudio(), reset);
        }
    }

    /**
     * Same rules as applyAudioSetting, but for video, using ignoreVideoEvent and the video
     * listener.
     */
    private void applyVideoSetting(UserSettingResult result, boolean reset) {
        if (sessionBean.getUserId().equals(result.getUserId())) {
            if (ignoreVideoEvent) {
                ignoreVideoEvent = false;
                return;
            }

            if (null != localCameraStream) {
                if (result.getUserSetting().isAllowVideo()) {
                    localCameraStream.enableVideo();
                } else {
                    localCameraStream.disableVideo();
                }
            }
        }
        if (videoListener != null) {
            videoListener.onVideo(result.getUserId(), result.getUserSetting().isAllowVideo(), reset);
        }
    }

    // platform为0时流由会议服务器通知，否则由用户列表通知
    private synchronized void removeRemoteStream(int platform, RemoteStream remoteStream, com.bokecc.sskt.bean.User user) {
        // Platform 0 means the conference removed the stream, so it is matched by stream id in
        // each list, and only the first match in each list is removed.
        if (platform == 0) {
            for (int i = 0; i < remoteStreams.size(); i++) {
                if (remoteStreams.get(i).getId().equals(remoteStream.getId())) {
                    remoteStreams.remove(i);
                    break;
                }
            }


            for (int i = 0; i < subscribeStreamList.size(); i++) {
                if (remoteStream.getId().equals(subscribeStreamList.get(i).getRemoteStream().getId())) {
                    subscribeStreamList.remove(i);
                    break;
                }
            }

            for (int i = 0; i < subscribeStreams.size(); i++) {
                SubscribeRemoteStream subStream = subscribeStreams.get(i);
                if (subStream.getRemoteStream().getId().equals(remoteStream.getId())) {
                    // Only the subscribeStreams entry raises onStreamRemoved, so the app hears of
                    // each removal once.
                    if (notifyStreamListener != null) {
                        notifyStreamListener.onStreamRemoved(subStream);
                    }
                    subscribeStreams.remove(i);
                    break;
                }
            }
        } else {
            // The user-list path has no stream object, so the user's first wrapper supplies the
            // stream id used to clean the other two lists. If the user has no wrapper, nothing is
            // removed.
            String remoteStreamId = null;
            for (SubscribeRemoteStream subStream : subscribeStreams) {
                if (!subStream.getUserId().equals(user.getUserId())) {
                    continue;
                }

                if (notifyStreamListener != null) {
                    notifyStreamListener.onStreamRemoved(subStream);
                }
                remoteStreamId = subStream.getRemoteStream().getId();
                subscribeStreams.remove(subStream);
                break;
            }

            if (!TextUtils.isEmpty(remoteStreamId)) {
                for (int i = 0; i < remoteStreams.size(); i++) {
                    if (remoteStreams.get(i).getId().equals(remoteStreamId)) {
                        remoteStreams.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < subscribeStreamList.size(); i++) {
                    if (remoteStreamId.equals(subscribeStreamList.get(i).getRemoteStream().getId())) {
                        subscribeStreamList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    // platform为0时流由会议服务器通知，否则由用户列表通知
    private synchronized void addRemoteStream(int platform, RemoteStream remoteStream, com.bokecc.sskt.bean.User user) {
        // Nothing is paired before the first user-list event exists, so streams announced earlier
        // wait in remoteStreams.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }

        // Conference path: the stream was just announced. A wrapper is built for every online user
        // whose streamId matches, unless a wrapper with this stream id already exists.
        if (platform == 0) {
            for (SubscribeRemoteStream subStream : subscribeStreams) {
                if (subStream.getRemoteStream().getId().equals(remoteStream.getId())) {
                    return;
                }
            }

            ArrayList<com.bokecc.sskt.bean.User> onLineUsers = roomContext.getOnLineUsers();
            for (com.bokecc.sskt.bean.User usr : onLineUsers) {
                if (TextUtils.isEmpty(usr.getStreamId()) || !remoteStream.getId().equals(usr.getStreamId())) {
                    continue;
                }

                SubscribeRemoteStream subRemoteStream = new SubscribeRemoteStream();
                subRemoteStream.setRemoteStream(remoteStream);
                subRemoteStream.setUserRole(usr.getUserRole());
                subRemoteStream.setUserId(usr.getUserId());
                subRemoteStream.setUserName(usr.getUserName());
                subRemoteStream.setAllowVideo(usr.getUserSetting().isAllowVideo());
                subRemoteStream.setAllowAudio(usr.getUserSetting().isAllowAudio());
                subscribeStreams.add(subRemoteStream);
                subscribeStreamList.add(subRemoteStream);
                if (notifyStreamListener != null) {
                    LogUtil.i(TAG, "notify from atlas");
                    notifyStreamListener.onStreamAdded(subRemoteStream);
                }
            }
        } else {
            // User-list path: a user without a stream id has nothing to pair yet.
            if (TextUtils.isEmpty(user.getStreamId())) {
                return;
            }

            // Whichever side arrives second, the conference stream or the user entry, builds the
            // wrapper; the id check stops the other side from building another one.
            for (SubscribeRemoteStream subStream : subscribeStreams) {
                if (subStream.getRemoteStream().getId().equals(user.getStreamId())) {
                    return;
                }
            }

            // If the conference has not announced the stream yet, no wrapper is made here;
            // onStreamAdded will pair it later.
            for (RemoteStream remoteSm : remoteStreams) {
                if (!user.getStreamId().equals(remoteSm.getId())) {
                    continue;
                }

                SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                subStream.setRemoteStream(remoteSm);
                subStream.setUserRole(user.getUserRole());
                subStream.setUserId(user.getUserId());
                subStream.setUserName(user.getUserName());
                subStream.setAllowVideo(user.getUserSetting().isAllowVideo());
                subStream.setAllowAudio(user.getUserSetting().isAllowAudio());
                subscribeStreams.add(subStream);
                subscribeStreamList.add(subStream);
                if (notifyStreamListener != null) {
                    LogUtil.i(TAG, "notify from pusher");
                    notifyStreamListener.onStreamAdded(subStream);
                }
            }
        }
    }

    /**
     * Called before each connect, so events from the first moment of a connection reach this
     * session's handlers.
     */
    private void registerSocketListeners() {
        roomSocket.onChatMessage(chatMessageEvent);
        roomSocket.onChatImage(chatImageEvent);
        roomSocket.onClassStart(classStartEvent);
        roomSocket.onClassStop(classStopEvent);
        roomSocket.onUserCount(userCountEvent);
        roomSocket.onAnnouncement(announcementEvent);
        roomSocket.onSettingChange(settingChangeEvent);
        roomSocket.onUserList(userListEvent);
        roomSocket.onKickOut(kickOutEvent);
        roomSocket.onOnlineUsers(onlineUsersEvent);
        roomSocket.onNamedInfo(namedInfoEvent);
        roomSocket.onNamedResult(namedResultEvent);
        roomSocket.onAnswered(answeredEvent);
        roomSocket.onPageChange(pageChangeEvent);
        roomSocket.onDraw(drawEvent);
        roomSocket.onUserSetting(userSettingEvent);
        roomSocket.onTeacherDown(teacherDownEvent);
        roomSocket.onRoomTimer(roomTimerEvent);
        roomSocket.onVoteStart(voteStartEvent);
        roomSocket.onVoteStop(voteStopEvent);
        roomSocket.onVoteResult(voteResultEvent);
        // A socket drop is always reported as PUSHER, whether or not the room was left.
        roomSocket.setCallback(new RoomSocket.RoomSocketCallback() {
            @Override
            public void onDisconnect() {
                if (serverDisconnectListener != null) {
                    serverDisconnectListener.onDisconnect(PLATFORM_PUSHER);
                }
            }
        });
    }

    /**
     * Builds the chat URL from sessionBean's chat server, the room id and the session id, with
     * fixed platform and terminal values. For chat server C, room R and session S it gives
     * "C/R?sessionid=S&platform=2&terminal=1".
     */
    private String buildChatUrl() {
        return sessionBean.getChatURL() + "/" + roomId + "?sessionid=" + sessionBean.getUserSessionId() +
                "&platform=2&terminal=1";
    }

    /**
     * 连接socket
     *
     * @param url
     */
    private void connectSocket(String url) {
        // A URL the socket cannot parse throws URISyntaxException, which is caught here, leaving
        // the socket unconnected with no report.
        try {
            LogUtil.e(TAG, url);

            registerSocketListeners();
            roomSocket.connect(url, role);
        } catch (URISyntaxException e) {

        }

    }

    private void releaseSocket() {
        roomSocket.release();
    }

    /**
     * 禁止自己的视频
     */
    public void disableVideo(boolean dobroadcast) {
        // Does nothing without a local camera stream. The flag is set before the track changes, so
        // the server's echo of this change is ignored.
        if (null != localCameraStream) {
            ignoreVideoEvent = true;
            localCameraStream.disableVideo();
            // Only with dobroadcast is the change written into the stored settings, passed to the
            // video listener and sent to the room; otherwise only the local track changes.
            if (dobroadcast) {
                syncLocalSetting(false, 1);
                try {
                    roomSocket.sendToggleVideo(false, sessionBean.getUserId());
                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * 禁止自己的音频
     */
    public void disableAudio(boolean dobroadcast) {
        // Audio counterpart of disableVideo; type 0 in syncLocalSetting selects audio.
        if (null != localCameraStream) {
            ignoreAudioEvent = true;
            localCameraStream.disableAudio();
            if (dobroadcast) {
                syncLocalSetting(false, 0);
                try {
                    roomSocket.sendToggleAudio(false, sessionBean.getUserId());
                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * 启用自己的视频
     */
    public void enableVideo(boolean dobroadcast) {
        // Turns the local video track back on; with dobroadcast the change is also stored,
        // reported and sent to the room.
        if (null != localCameraStream) {
            ignoreVideoEvent = true;
            localCameraStream.enableVideo();
            if (dobroadcast) {
                syncLocalSetting(true, 1);
                try {
                    roomSocket.sendToggleVideo(true, sessionBean.getUserId());
                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * 启用自己的音频
     */
    public void enableAudio(boolean dobroadcast) {
        // Turns the local audio track back on. settingChangeEvent also calls it when the room
        // re-allows audio for everyone.
        if (null != localCameraStream) {
            ignoreAudioEvent = true;
            localCameraStream.enableAudio();
            if (dobroadcast) {
                syncLocalSetting(true, 0);
                try {
                    roomSocket.sendToggleAudio(true, sessionBean.getUserId());
                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * 暂停订阅的音频
     *
     * @param remoteStream
     * @param mListener
     */
    public void pauseAudio(SubscribeRemoteStream remoteStream, final AtlasCallBack<Void> mListener) {
        // A null wrapper is ignored. A wrapper without a remote stream stands for the local camera
        // stream, which is paused in its place.
        if (null == remoteStream) {
            return;
        }
        ActionCallback<Void> callback = new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (null != mListener) {
                    mListener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(WoogeenException err) {
                if (null != mListener) {
                    mListener.onFailure(err.getMessage());
                }
            }
        };
        if (remoteStream.getRemoteStream() == null) {
            conferenceClient.pauseAudio(localCameraStream, callback);
        } else {
            conferenceClient.pauseAudio(remoteStream.getRemoteStream(), callback);
        }
    }

    /**
     * 播放订阅的流音频
     *
     * @param remoteStream
     * @param mListener
     */
    public void playAudio(SubscribeRemoteStream remoteStream, final AtlasCallBack<Void> mListener) {
        // Same local or remote choice as pauseAudio, resuming playback. The conference client's
        // result is passed to the callback.
        if (null == remoteStream) {
            return;
        }
        ActionCallback<Void> callback = new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (null != mListener) {
                    mListener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(WoogeenException err) {
                if (null != mListener) {
                    mListener.onFailure(err.getMessage());
                }
            }
        };
        if (remoteStream.getRemoteStream() == null) {
            conferenceClient.playAudio(localCameraStream, callback);
        } else {
            conferenceClient.playAudio(remoteStream.getRemoteStream(), callback);
        }
    }

    /**
     * Type 0 is audio and any other value is video. sessionBean and the logged-in user's own entry
     * in the user list are both updated, so the getters and the user list agree. For example,
     * while a room-wide mute runs, disableAudio(true) leads to onAudio(self, false, false).
     */
    private void syncLocalSetting(boolean allow, int type) {
        if (type == 0) {
            sessionBean.getUserSetting().setAllowAudio(allow);
            if (audioListener != null) {
                audioListener.onAudio(sessionBean.getUserId(), allow, !batchAudioUpdating);
            }
        } else {
            sessionBean.getUserSetting().setAllowVideo(allow);
            if (videoListener != null) {
                videoListener.onVideo(sessionBean.getUserId(), allow, !batchAudioUpdating);
            }
        }

        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        for (com.bokecc.sskt.bean.User user : roomContext.getOnLineUsers()) {
            if (!user.getUserId().equals(sessionBean.getUserId())) {
                continue;
            }

            if (type == 0) {
                user.getUserSetting().setAllowAudio(allow);
            } else {
                user.getUserSetting().setAllowVideo(allow);
            }
            break;
        }
    }

    /**
     * 初始化本地摄像头
     *
     * @param type 媒体模式
     */
    public void initCameraStream(int type) throws StreamException {
        // Builds a 1280x720, 15 fps stream with audio and video on the chosen camera. Talker
        // adjustments read sessionBean, so a talker must be logged in first.
        try {
            LocalCameraStreamParameters lcsp = new LocalCameraStreamParameters(true, true);
            lcsp.setResolution(1280, 720);
            lcsp.setFps(15);
            lcsp.setCamera(cameraType);

            localCameraStream = new LocalCameraStream(lcsp);

            // A talker in an audio-only room turns video off and tells the room at once, so others
            // see it disabled.
            if (role == TALKER && type == MEDIA_MODE_AUDIO) {
                localCameraStream.disableVideo();
                syncLocalSetting(false, 1);
                try {
                    roomSocket.sendToggleVideo(false, sessionBean.getUserId());
                } catch (JSONException e) {

                }
            }
            // A talker joining while the room has audio turned off for everyone starts muted and
            // tells the room. The presenter is never muted here.
            if (role == TALKER && !sessionBean.isAllAllowAudio()) {
                localCameraStream.disableAudio();
                syncLocalSetting(false, 0);
                try {
                    roomSocket.sendToggleAudio(false, sessionBean.getUserId());
                } catch (JSONException e) {

                }
            }
        } catch (WoogeenStreamException e) {
            throw new StreamException(e.getMessage());
        }
    }

    /**
     * 设置摄像头类型
     */
    public void setCameraType(LocalCameraStreamParameters.CameraType type) {
        // Takes effect only for the next initCameraStream; a live stream keeps its camera until
        // switchCamera is called.
        this.cameraType = type;
    }

    /**
     * 切换摄像头
     */
    public void switchCamera(@Nullable final CCSurfaceRenderer cameraSurfaceRenderer,
                             final AtlasCallBack<Void> listener) {
        // Without a local stream, the call fails at once with a hint to create one first.
        if (null == localCameraStream) {
            if (null != listener) {
                listener.onFailure("please call initCameraStream");
            }
            return;
        }

        localCameraStream.switchCamera(new ActionCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                if (null != cameraSurfaceRenderer) {
                    cameraSurfaceRenderer.setMirror(result);
                }

                // The library reports true for the front camera. Mirroring and the stored camera
                // type both follow that result, so a later attach mirrors correctly.
                cameraType = result ? LocalCameraStreamParameters.CameraType.FRONT : LocalCameraStreamParameters.CameraType.BACK;

                if (null != listener) {
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(WoogeenException e) {
                if (null != listener) {
                    listener.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * 订阅流
     *
     * @param stream   流对象
     * @param listener
     */
    public synchronized void subscribe(SubscribeRemoteStream stream, final AtlasCallBack<SubscribeRemoteStream> listener) throws StreamException {
        // Synchronized with the other queueing calls, so the list checks and the callback slot
        // change together.
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        // Both checks compare the underlying stream object, not the wrapper, so two wrappers of
        // one stream count as the same stream.
        if (subscribedStreams.contains(stream.getRemoteStream())) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }

        if (removedStreams.contains(stream.getRemoteStream())) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }

        // Replaces any pending subscribe callback; only the latest caller is answered.
        subscribeCallback = listener;

        Message msg = new Message();
        msg.what = RoomHandler.SUBSCRIBE_REMOTE_STREAM;
        msg.obj = stream;
        roomHandler.sendMessage(msg);
    }

    /**
     * 取消订阅
     *
     * @param subor    订阅流
     * @param listener
     */
    public synchronized void unsubscribe(SubscribeRemoteStream subor, final AtlasCallBack<Void> listener) throws StreamException {
        // Only a stream that is in subscribedStreams can be unsubscribed; it is taken out of that
        // list only after the conference confirms.
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        if (!subscribedStreams.contains(subor.getRemoteStream())) {
            throw new StreamException("Did not find the stream to unsubscribe");
        }

        unsubscribeCallback = listener;

        Message msg = new Message();
        msg.what = RoomHandler.UNSUBSCRIBE_REMOTE_STREAM;
        msg.obj = subor;
        roomHandler.sendMessage(msg);
    }

    /**
     * 推流
     *
     * @param listener
     */
    public synchronized void publish(final AtlasCallBack<Void> listener) {
        // Needs a camera stream from initCameraStream. publishCallback is not answered when the
        // publish call itself succeeds: success comes after the conference echoes the local stream
        // and reportPublishResult finishes; failures are answered from the room thread.
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        publishCallback = listener;
        Message msg = new Message();
        msg.what = RoomHandler.PUBLISH;
        roomHandler.sendMessage(msg);
    }

    public void addExternalOutput(String pushUrl, AtlasCallBack<String> listener) {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        // The URL must be non-empty, start with "rtmp", and match the push URL the login returned;
        // anything else fails at once.
        if (TextUtils.isEmpty(pushUrl) || !pushUrl.startsWith("rtmp") || !pushUrl.equals(sessionBean.getPushUrl())) {
            if (null != listener) {
                listener.onFailure("serverUrl is wrong");
            }
            return;
        }

        externalOutputCallback = listener;

        Message msg = new Message();
        // The conference output target is the push URL followed by "/" and the room id.
        msg.obj = pushUrl + "/" + roomId;
        msg.what = RoomHandler.ADD_EXTERNAL_OUTPUT;
        roomHandler.sendMessage(msg);
    }

    public void removeExternalOutput(String pushUrl, AtlasCallBack<Void> listener) {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        // Unlike addExternalOutput, only the rtmp prefix is checked here, and the same "/roomId"
        // suffix is added.
        if (TextUtils.isEmpty(pushUrl) || !pushUrl.startsWith("rtmp")) {
            if (null != listener) {
                listener.onFailure("serverUrl is wrong");
            }
            return;
        }

        removeExternalOutputCallback = listener;

        Message msg = new Message();
        msg.obj = pushUrl + "/" + roomId;
        msg.what = RoomHandler.REMOVE_EXTERNAL_OUTPUT;
        roomHandler.sendMessage(msg);
    }

    /**
     * 停止直播
     */
    public void sendStopCommand(AtlasCallBack<Void> listener) {
        // Needs a completed login for the session user id. liveStatus drops to 0 only after the
        // server accepts the stop.
        RoomApi.stopClass(mContext, roomId, userId, sessionBean.getUserId(), new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                liveStatus = 0;
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (listener != null) {
                    listener.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * The presenter sets publishState to 2 first, so the stream removal that follows is not
     * treated as an unexpected drop.
     */
    public void unpublish(final AtlasCallBack listener) {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        if (role == PRESENTER) {
            publishState = 2;

            // When not live, the unpublish is queued directly. Otherwise the class is stopped
            // first, and a failed stop reports the failure and skips the unpublish.
            if (liveStatus == 0) {
                Message msg = new Message();
                msg.what = RoomHandler.UNPUBLISH;
                msg.obj = listener;
                roomHandler.sendMessage(msg);
            } else {
                sendStopCommand(new AtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Message msg = new Message();
                        msg.what = RoomHandler.UNPUBLISH;
                        msg.obj = listener;
                        roomHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String result) {
                        if (listener != null) {
                            listener.onFailure(result);
                        }
                    }
                });
            }
        } else {
            // Other roles unpublish directly without touching the class state.
            Message msg = new Message();
            msg.what = RoomHandler.UNPUBLISH;
            msg.obj = listener;
            roomHandler.sendMessage(msg);
        }
    }

    /**
     * Reports the publish outcome ("1" success, "0" failure) with the stream id. On success, a
     * presenter whose class is not live also starts the class before the callback is answered.
     */
    void reportPublishResult(String result, String streamId, final AtlasCallBack<Void> callBack) {
        RoomApi.reportPublishState(mContext, roomId, sessionBean.getUserId(), result, streamId, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (role == PRESENTER) {
                    if (liveStatus == 0) {
                        notifyLiveStarted(callBack);
                    } else {
                        if (null != callBack) {
                            callBack.onSuccess(data);
                        }
                    }
                } else {
                    if (null != callBack) {
                        callBack.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != callBack) {
                    callBack.onFailure(errMsg);
                }

                // If a successful publish cannot be reported, the stream is withdrawn with an
                // unpublish that has no callback, so the failure reported above is the only
                // answer.
                if ("1".equals(result)) {
                    Message msg = new Message();
                    msg.what = RoomHandler.UNPUBLISH;
                    roomHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Returns an empty string rather than null when no camera stream exists.
     */
    public String getLocalStreamId() {
        return null == localCameraStream ? "" : localCameraStream.getId();
    }

    /**
     * Starts the class on the server. Success marks it live before answering; failure answers
     * first and then queues an unpublish with no callback.
     */
    private void notifyLiveStarted(final AtlasCallBack<Void> callBack) {
        RoomApi.startClass(mContext, roomId, userId, new RoomApi.ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                CCInteractSession.this.liveStatus = 1;

                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != callBack) {
                    callBack.onFailure(errMsg);
                }

                Message msg = new Message();
                msg.what = RoomHandler.UNPUBLISH;
                roomHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 老师邀请学生连麦
     * 自由模式下不支持
     *
     * @param id       用户id
     * @param callBack
     */
    public void inviteUserLianMai(String id, final AtlasCallBack<Void> callBack) {
        // The checks run in order: free mode, then role, then live state. Only TALKER is refused
        // by the role check, so AUDITOR passes it.
        if (sessionBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }

        if (role == TALKER) {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
            return;
        }

        if (!isRoomLive()) {
            if (null != callBack) {
                callBack.onFailure("直播未开始");
            }
            return;
        }

        RoomApi.inviteTalker(mContext, roomId, sessionBean.getUserId(), id, new RoomApi.ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != callBack) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 老师取消学生的连麦邀请
     * 自由模式下不支持
     *
     * @param id       学生id
     * @param callBack
     */
    public void cancleInviteUserLianMai(String id, final AtlasCallBack<Void> callBack) {
        // Has the same three checks as inviting; the cancel is sent as a stop-lianmai request for
        // that student.
        if (sessionBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }

        if (role == TALKER) {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
            return;
        }

        if (!isRoomLive()) {
            if (null != callBack) {
                callBack.onFailure("直播未开始");
            }
            return;
        }

        cancelUserLianMai(id, callBack);
    }

    /**
     * 老师确认该学生获得看视频/语音连麦的权限
     *
     * @param id       学生id
     * @param callBack
     */
    public void certainHandup(String id, final AtlasCallBack<Void> callBack) {
        // Has the same three checks; the server is asked to move the given user's lianmai status
        // forward.
        if (sessionBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }

        if (role == TALKER) {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
            return;
        }

        if (!isRoomLive()) {
            if (null != callBack) {
                callBack.onFailure("直播未开始");
            }
            return;
        }

        RoomApi.updateTalkerStatus(mContext, roomId, sessionBean.getUserId(), id, new RoomApi.ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != callBack) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 学生拒绝老师的连麦邀请
     *
     * @param callBack
     */
    public void refuseTeacherInvite(final AtlasCallBack<Void> callBack) {
        // Here the role check refuses only PRESENTER. The refusal is sent as a stop-lianmai
        // request for the logged-in user.
        if (sessionBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }

        if (role == PRESENTER) {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
            return;
        }

        if (!isRoomLive()) {
            if (null != callBack) {
                callBack.onFailure("直播未开始");
            }
            return;
        }

        cancelUserLianMai(sessionBean.getUserId(), callBack);
    }

    /**
     * 学生同意老师的连麦邀请
     *
     * @param callBack
     */
    public void acceptTeacherInvite(final AtlasCallBack<Void> callBack) {
        // Student side of the invite, with the same mode, role and live checks as refusing.
        if (sessionBean.getLianmaiMode() == LIANMAI_MODE_FREE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }

        if (role == PRESENTER) {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
            return;
        }

        if (!isRoomLive()) {
            if (null != callBack) {
                callBack.onFailure("直播未开始");
            }
            return;
        }

        RoomApi.acceptLianmai(mContext, roomId, sessionBean.getUserId(), new RoomApi.ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != callBack) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 申请开始连麦
     *
     * @param lis
     */
    public void requestLianMai(final AtlasCallBack<Void> lis) {
        // Only a talker may ask, only while live, and only when the room allows more than one
        // lianmai stream; a stored maximum of 0 or 1 fails with the lianmai-closed message.
        if (role != TALKER) {
            if (null != lis) {
                lis.onFailure("没有权限");
            }
            return;
        }

        if (!isRoomLive()) {
            if (null != lis) {
                lis.onFailure("直播未开始");
            }
            return;
        }

        if (sessionBean.getRoomMaxMaiCount() <= 1) {
            if (null != lis) {
                lis.onFailure("老师已关闭连麦功能");
            }
            return;
        }

        RoomApi.requestLianmai(mContext, roomId, sessionBean.getUserId(), new RoomApi.ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (null != lis) {
                    lis.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != lis) {
                    lis.onFailure(errMsg);
                }
                // A failed request is also followed by a stop-lianmai request for this user with
                // no callback, after the caller has been told.
                RoomApi.stopLianmai(mContext, roomId, sessionBean.getUserId(), null);
            }
        });
    }

    /**
     * 学生取消连麦申请
     *
     * @param callBack
     */
    public void cancleLianMai(final AtlasCallBack<Void> callBack) {
        // With no user list, this returns without answering the callback. A user already going up
        // or already in lianmai cannot cancel and gets a failure; in any other state the cancel
        // request is sent.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }

        for (com.bokecc.sskt.bean.User user : roomContext.getOnLineUsers()) {
            // getUserIdInPusher throws InitializeException if no login remains.
            if (!user.getUserId().equals(getUserIdInPusher())) {
                continue;
            }

            if (user.getLianmaiStatus() == LIANMAI_STATUS_UP_MAI) {
                if (null != callBack) {
                    callBack.onFailure("正在上麦");
                }
                return;
            }

            if (user.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                if (null != callBack) {
                    callBack.onFailure("已经上麦成功");
                }
                return;
            }
        }

        cancelUserLianMai(sessionBean.getUserId(), callBack);
    }

    /**
     * Cancels a request or invite through the stop-lianmai API, unlike stopUserLianMai, which
     * hangs up a lianmai in progress.
     */
    private void cancelUserLianMai(String id, final AtlasCallBack<Void> callBack) {
        RoomApi.stopLianmai(mContext, roomId, id, new RoomApi.ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != callBack) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 老师踢掉学生的连麦权限
     *
     * @param callBack
     */
    public void kickUserFromLianmai(@NonNull String id, final AtlasCallBack<Void> callBack) {
        // Only PRESENTER may hang up someone else; onStreamRemoved relies on this check, since it
        // calls this method for every role.
        if (role != PRESENTER) {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
            return;
        }

        stopUserLianMai(id, callBack);
    }

    /**
     * 老师停止连麦
     * 学生主动停止连麦
     *
     * @param callBack
     */
    public void stopLianMai(final AtlasCallBack<Void> callBack) {
        // Hangs up the logged-in user's own lianmai; needs sessionBean for the id.
        stopUserLianMai(sessionBean.getUserId(), callBack);
    }

    /**
     * Sends the hang-up and passes the server's answer straight to the callback, with no local
     * state change; the user list events that follow update the lists.
     */
    private void stopUserLianMai(String id, final AtlasCallBack<Void> callBack) {
        RoomApi.hangUpLianmai(mContext, roomId, id, new RoomApi.ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != callBack) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 发布公告
     *
     * @param content
     * @param listener
     */
    public void releaseAnnouncement(@NonNull String content,
                                    final AtlasCallBack<Void> listener) {
        // Presenter only. The new announcement reaches clients, including this one, through the
        // announcement event and not through this callback.
        if (role != PRESENTER) {
            if (null != listener) {
                listener.onFailure("没有权限");
            }
            return;
        }

        RoomApi.setAnnouncement(mContext, roomId, userId, content, new RoomApi.ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != listener) {
                    listener.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 移除公告
     *
     * @param listener
     */
    public void removeAnnouncement(final AtlasCallBack<Void> listener) {
        // Presenter only; clears the room announcement through RoomApi.
        if (role != PRESENTER) {
            if (null != listener) {
                listener.onFailure("没有权限");
            }
            return;
        }

        RoomApi.clearAnnouncement(mContext, roomId, userId, new RoomApi.ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (null != listener) {
                    listener.onFailure(errMsg);
                }
            }
        });
    }

    public void setOnChatListener(OnChatListener listener) {
        this.chatListener = listener;
    }

    public void setOnAnnouncementListener(OnAnnouncementListener listener) {
        this.announcementListener = listener;
    }

    /**
     * 监听用户列表更新
     *
     * @param onUserListUpdateListener
     */
    public void setOnUserListUpdateListener(OnUserListUpdateListener onUserListUpdateListener) {
        this.userListListener = onUserListUpdateListener;
    }

    /**
     * 监听用户数量更新
     *
     * @param onUserCountUpdateListener
     */
    public void setOnUserCountUpdateListener(OnUserCountUpdateListener onUserCountUpdateListener) {
        this.userCountListener = onUserCountUpdateListener;
    }

    /**
     * 单个用户禁言监听
     *
     * @param onGagOneListener
     */
    public void setOnGagOneListener(OnGagOneListener onGagOneListener) {
        this.gagOneListener = onGagOneListener;
    }

    /**
     * 单个用户音频设置监听
     *
     * @param onAudioListener
     */
    public void setOnAudioListener(OnAudioListener onAudioListener) {
        this.audioListener = onAudioListener;
    }

    /**
     * 单个用户视频设置监听
     *
     * @param onVideoListener
     */
    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.videoListener = onVideoListener;
    }

    /**
     * 全体禁言监听
     *
     * @param onGagAllListener
     */
    public void setOnGagAllListener(OnGagAllListener onGagAllListener) {
        this.gagAllListener = onGagAllListener;
    }

    /**
     * 踢出房间监听
     *
     * @param onKickOutListener
     */
    public void setOnKickOutListener(OnKickOutListener onKickOutListener) {
        this.kickOutListener = onKickOutListener;
    }

    /**
     * 排麦状态更新
     *
     * @param onQueueMaiUpdateListener
     */
    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener onQueueMaiUpdateListener) {
        this.queueMaiListener = onQueueMaiUpdateListener;
    }

    /**
     * 连麦状态变化的通知
     *
     * @param onNotifyMaiStatusLisnter
     */
    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter onNotifyMaiStatusLisnter) {
        this.notifyMaiStatusListener = onNotifyMaiStatusLisnter;
    }

    /**
     * 收到连麦流的通知
     *
     * @param onNotifyStreamListener
     */
    public void setOnNotifyStreamListener(OnNotifyStreamListener onNotifyStreamListener) {
        this.notifyStreamListener = onNotifyStreamListener;
    }

    /**
     * 课堂状态变化监听
     *
     * @param listener
     */
    public void setOnClassStatusListener(OnClassStatusListener listener) {
        this.classStatusListener = listener;
    }

    /**
     * 互动课堂模式改变之后，老师邀请和老师取消邀请学生连麦的通知
     *
     * @param onNotifyInviteListener
     */
    public void setOnNotifyInviteListener(OnNotifyInviteListener onNotifyInviteListener) {
        this.notifyInviteListener = onNotifyInviteListener;
    }

    /**
     * 发布点名后，状态和学生端点名成功人
     *
     * @param onStartNamedListener
     */
    public void setOnStartNamedListener(OnStartNamedListener onStartNamedListener) {
        this.startNamedListener = onStartNamedListener;
    }

    /**
     * 收到老师发起点名信息，并进行回应
     *
     * @param onReceiveNamedListener
     */
    public void setOnReceiveNamedListener(OnReceiveNamedListener onReceiveNamedListener) {
        this.receiveNamedListener = onReceiveNamedListener;
    }

    /**
     * 老师接收到学生的应答信息的监听（点名成功）
     *
     * @param onAnswerNamedListener
     */
    public void setOnAnswerNamedListener(OnAnswerNamedListener onAnswerNamedListener) {
        this.answerNamedListener = onAnswerNamedListener;
    }

    /**
     * 上课时没有老师的通知
     *
     * @param listener
     */
    public void setOnTeacherDownListener(OnTeacherDownListener listener) {
        this.teacherDownListener = listener;
    }

    /**
     * 房间时间变化监听
     *
     * @param onRoomTimerListener
     */
    public void setOnRoomTimerListener(OnRoomTimerListener onRoomTimerListener) {
        this.roomTimerListener = onRoomTimerListener;
    }

    /**
     * 点名投票相关监听
     *
     * @param onRollCallListener 点名投票相关监听
     */
    public void setOnRollCallListener(OnRollCallListener onRollCallListener) {
        this.rollCallListener = onRollCallListener;
    }

    /**
     * 服务断开监听
     *
     * @param listener
     */
    public void setOnServerDisconnectListener(OnServerDisconnectListener listener) {
        this.serverDisconnectListener = listener;
    }

    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener listener) {
        this.mediaModeListener = listener;
    }

    public void setOnLianmaiModeUpdateListener(OnLianmaiModeUpdateListener listener) {
        this.lianmaiModeListener = listener;
    }

    public void setOnFollowUpdateListener(OnFollowUpdateListener listener) {
        this.followListener = listener;
    }

    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener listener) {
        this.templateListener = listener;
    }

    /**
     * Like every getter in this group, throws InitializeException when the SDK is not initialised
     * or when no login remains, including after leaveRoom.
     */
    public Room getRoom() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getRoom();
    }

    public String getPushUrl() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getPushUrl();
    }

    public String getUserName() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getUserName();
    }

    public String getUserIdInPusher() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getUserId();
    }

    public long getInitStartTime() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getStartTime();
    }

    public long getInitLastTime() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getLastTime();
    }

    public boolean isAllowAudio() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getUserSetting().isAllowAudio();
    }

    public boolean isAllowVideo() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getUserSetting().isAllowVideo();
    }

    public boolean isRoomGag() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        // The stored flag means chat is allowed, so room gag is its negation.
        return !sessionBean.isAollowChat();
    }

    public boolean isAllAllowAudio() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.isAllAllowAudio();
    }

    public boolean isGag() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        // A presenter is never reported as gagged, whatever its stored setting.
        if (role == PRESENTER) {
            return false;
        }

        return !sessionBean.getUserSetting().isAllowChat();
    }

    /**
     * Reads only the ids recorded by this client's own gagOne calls, not server state.
     */
    public boolean isAuditorGag(String id) {
        return gagUserIds.contains(id);
    }

    /**
     * liveStatus is set by login, the class start and stop events, sendStopCommand and
     * notifyLiveStarted; only the value 1 counts as live.
     */
    public boolean isRoomLive() {
        return liveStatus == 1;
    }

    /**
     * 从播放器对象移除本地的摄像头流
     *
     * @param renderer
     */
    public void detachLocalCameraStram(CCSurfaceRenderer renderer) throws StreamException {
        // Does nothing without a local stream; the library's argument errors come back as
        // StreamException.
        try {
            if (null != localCameraStream) {
                localCameraStream.detach(renderer);
            }
        } catch (WoogeenIllegalArgumentException e) {
            throw new StreamException(e.getMessage());
        }
    }

    /**
     * 为播放器对象设置本地的摄像头流
     *
     * @param renderer
     */
    public void attachLocalCameraStram(CCSurfaceRenderer renderer) throws StreamException {
        try {
            if (null != localCameraStream) {
                // Mirroring is set before attaching, so the first frame already shows a front
                // camera mirrored.
                renderer.setMirror(cameraType == LocalCameraStreamParameters.CameraType.FRONT);
                localCameraStream.attach(renderer);
            }
        } catch (WoogeenIllegalArgumentException e) {
            throw new StreamException(e.getMessage());
        }
    }

    /**
     * 关闭本地摄像头流
     */
    public void closeLocalCameraStream() {
        // Closing releases the camera; clearing the field makes the local-stream methods no-ops
        // until initCameraStream runs again.
        if (localCameraStream != null) {
            localCameraStream.close();
            localCameraStream = null;
        }
    }

    public int getTemplate() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }
        return sessionBean.getTemplate();
    }

    public int getRoomMaxStreams() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getRoomMaxMaiCount();
    }

    public int getRoomMaxMemberCount() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getVunionCount();
    }

    public int getTalkerBitrate() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getTalkerBitrate();
    }

    public int getPresenterBitrate() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getPresenterBitrate();
    }

    public int getMediaMode() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getMediaMode();
    }

    public int getLianmaiMode() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getLianmaiMode();
    }

    /**
     * Only TALKER is checked; presenters and auditors always pass. isRoomGag and isGag throw
     * InitializeException with no login, and that exception is not caught by sendMsg or sendPic.
     */
    private void checkChatAllowed() throws ChatMsgIllegalException {
        if (role == TALKER) {
            if (isRoomGag() || isGag()) {
                throw new ChatMsgIllegalException("当前用户被禁言或者直播间处于禁言状态");
            }
        }
    }

    /**
     * 获取在线用户数量
     */
    public void getUserCount() {
        // The count arrives later through the user-count event and its listener, not as a return
        // value.
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        roomSocket.requestUserCount();
    }

    /**
     * Returns null after login until the first user-list event arrives.
     */
    @Nullable
    public ArrayList<com.bokecc.sskt.bean.User> getUserList() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return roomContext == null ? null : roomContext.getOnLineUsers();
    }

    /**
     * 获取可以订阅的所有流集合
     *
     * @return
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        // Returns the live list itself; it shrinks as subscriptions succeed and grows as new
        // streams are paired.
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return subscribeStreamList;
    }

    /**
     * 教师切换文档页
     */
    public boolean docPageChange(String docid, String docname, int pageCount, String pageName, int pageNo) {
        // Presenter only. The time sent is the milliseconds since the last successful publish: a
        // change 5000 ms after publishing sends 5000. Without any publish, publishStartTime is 0
        // and the current epoch time is sent.
        try {
            if (role != PRESENTER) {
                return false;
            }

            roomSocket.sendDocPageChange(docid, docname, pageCount, pageName, pageNo, System.currentTimeMillis() - publishStartTime);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public String teacherFollowUserID() {
        checkSdkInit();

        if (null == sessionBean) {
            throw new InitializeException("please call CCInteractSession.login() to login");
        }

        return sessionBean.getFollowId();
    }

    public void changeMainStreamInSigleTemplate(String id, final AtlasCallBack<Void> listener) {
        // Returns without a request only when the role is not PRESENTER and the template is also
        // not TEMPLATE_SINGLE; in every other case the follow request is sent.
        if (role != PRESENTER && sessionBean.getTemplate() != TEMPLATE_SINGLE) {
            return;
        }

        // A null or empty id is sent as an empty string.
        id = TextUtils.isEmpty(id) ? "" : id;
        RoomApi.setFollowState(mContext, userId, roomId, id, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (listener != null) {
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (listener != null) {
                    listener.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 将指定流设置到区域"1"
     */
    public void setRegion(String streamId) {
        // Only TALKER is refused. The first wrapper whose stream id matches is moved to region
        // "1". An unknown id does nothing, and no result is reported.
        if (role == TALKER) {
            return;
        }

        for (SubscribeRemoteStream remoteStream : subscribeStreams) {
            if (remoteStream.getRemoteStream().getId().equals(streamId)) {
                conferenceClient.setRegion(remoteStream.getRemoteStream(), "1", null);
                break;
            }
        }
    }

    /**
     * 获取聊天图片上传token
     */
    public void getPicUploadToken(final AtlasCallBack<PicToken> callBack) {
        // Needs a completed login for the session user id; the token comes back through the
        // callback.
        RoomApi.fetchChatImageToken(mContext, sessionBean.getUserId(), roomId, new RoomApi.ResultCallback<PicToken>() {
            @Override
            public void onSuccess(PicToken picToken) {
                if (callBack != null) {
                    callBack.onSuccess(picToken);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (callBack != null) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 发送聊天图片地址
     * 禁言状态老师可以发送图片
     */
    public void sendPic(String imageUrl) {
        // Gag checks and JSON errors both go to the chat listener's onError; nothing is returned.
        try {
            checkChatAllowed();

            roomSocket.sendPic(imageUrl);
        } catch (ChatMsgIllegalException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        } catch (JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    /**
     * 发送聊天消息
     * 禁言状态老师可以发送消息
     */
    public void sendMsg(String msg) {
        // Only the gag check can fail here; the message goes out on the room socket.
        try {
            checkChatAllowed();

            roomSocket.sendMsg(msg);
        } catch (ChatMsgIllegalException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    /**
     * 发送课堂投票应答
     */
    public void sendVoteSelected(String vid, String puid, boolean isSingle, ArrayList<Integer> selecteds) {
        // Bad input throws rather than calling back: a missing id or an empty selection throws
        // NullPointerException, and a single-choice vote with other than one answer throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(puid) ||
                selecteds == null || selecteds.size() == 0) {
            throw new NullPointerException("请检查参数");
        }

        if (isSingle && selecteds.size() != 1) {
            throw new IllegalArgumentException("单选不允许提交多个答案");
        }

        try {
            roomSocket.sendVoteSelected(vid, puid, sessionBean.getUserName(), isSingle, selecteds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The room setting is not changed locally; the new mode arrives through the setting-change
     * event as video_mode.
     */
    private void requestMediaMode(final int mediaMode, final AtlasCallBack<Void> callBack) {
        RoomApi.setVideoMode(mContext, userId, roomId, mediaMode, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (callBack != null) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * As with media mode, the local value changes only when the classtype setting event arrives.
     */
    private void requestLianmaiMode(final int lianmaiMode, final AtlasCallBack<Void> callBack) {
        RoomApi.setClassType(mContext, userId, roomId, lianmaiMode,
                new RoomApi.ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        if (callBack != null) {
                            callBack.onFailure(errMsg);
                        }
                    }
                });
    }

    /**
     * On success the value is also stored in sessionBean, so the next talker publish uses the new
     * bandwidth limit.
     */
    private void requestStudentBitrate(final int bitrate, final AtlasCallBack<Void> callBack) {
        RoomApi.setTalkerBitrate(mContext, userId, roomId, bitrate, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sessionBean.setTalkerBitrate(bitrate);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (callBack != null) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * On success the value is stored in sessionBean, so the next presenter publish uses it.
     */
    private void requestTeacherBitrate(final int bitrate, final AtlasCallBack<Void> callBack) {
        RoomApi.setPublisherBitrate(mContext, userId, roomId, bitrate, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sessionBean.setPresenterBitrate(bitrate);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (callBack != null) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * The local template changes only when the templatetype setting event arrives.
     */
    private void requestTemplateChange(final int templateType, final AtlasCallBack<Void> callBack) {
        RoomApi.setTemplateType(mContext, userId, roomId, templateType, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (callBack != null) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 设置视频模式
     *
     * @param mediaMode 音频模式或者视频模式
     * @param callBack  设置回调
     * @return 是否设置类型
     */
    public boolean setMediaMode(@MediaMode final int mediaMode, final AtlasCallBack<Void> callBack) {
        // Returns true once the request is sent, not when it succeeds; the callback gives the real
        // outcome.
        if (role == PRESENTER) {
            requestMediaMode(mediaMode, callBack);

            return true;
        }

        if (null != callBack) {
            callBack.onFailure("没有权限");
        }

        return false;
    }

    /**
     * 设置课堂模式
     *
     * @param lianmaiMode 自由或者指定模式
     * @param callBack    设置回调
     * @return 是否设置成功
     */
    public boolean setLianmaiMode(@LianmaiMode final int lianmaiMode, final AtlasCallBack<Void> callBack) {
        // Refused while live; the live check comes before the role check, so even a presenter is
        // refused during class.
        if (isRoomLive()) {
            if (null != callBack) {
                callBack.onFailure("直播中不支持该操作");
            }
            return false;
        }

        if (role == PRESENTER) {
            requestLianmaiMode(lianmaiMode, callBack);

            return true;
        }

        if (null != callBack) {
            callBack.onFailure("没有权限");
        }

        return false;
    }

    /**
     * 设置学生码率
     *
     * @param bitrate  码率
     * @param callBack 设置回调
     */
    public void changeRoomStudentBitrate(@BitrateLevel int bitrate, final AtlasCallBack<Void> callBack) {
        // Like the lianmai mode, the student bitrate can only be changed while the class is not
        // live, and only by the presenter.
        if (isRoomLive()) {
            if (null != callBack) {
                callBack.onFailure("直播中不支持该操作");
            }

            return;
        }

        if (role == PRESENTER) {
            requestStudentBitrate(bitrate, callBack);
        } else {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
        }
    }

    /**
     * 设置老师码率
     *
     * @param bitrate  码率
     * @param callBack 设置回调
     */
    public void changeRoomTeacherBitrate(@BitrateLevel int bitrate, final AtlasCallBack<Void> callBack) {
        // Same live and role rules as the student bitrate, for the presenter's own publish
        // bandwidth.
        if (isRoomLive()) {
            if (null != callBack) {
                callBack.onFailure("直播中不支持该操作");
            }

            return;
        }

        if (role == PRESENTER) {
            requestTeacherBitrate(bitrate, callBack);
        } else {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
        }
    }

    /**
     * 设置最高连麦人数
     *
     * @param maxStreams 最高连麦人数
     * @param callBack   设置回调
     */
    public void setRoomMaxStreams(final int maxStreams, final AtlasCallBack<Void> callBack) {
        // On success the new maximum is stored in sessionBean, where requestLianMai reads it.
        if (role != PRESENTER) {
            callBack.onFailure("没有权限");
            return;
        }
        RoomApi.setMaxStreams(mContext, userId, roomId, maxStreams, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sessionBean.setRoomMaxMaiCount(maxStreams);
                callBack.onSuccess(null);
            }

            @Override
            public void onFailed(String errMsg) {
                callBack.onFailure(errMsg);
            }
        });
    }

    /**
     * 设置课堂模板
     *
     * @param type     课堂模板
     * @param callBack 设置回调
     */
    public void changeRoomTemplateMode(@Template int type, final AtlasCallBack<Void> callBack) {
        // Presenter only; unlike the lianmai mode, this is allowed while live.
        if (role == PRESENTER) {
            requestTemplateChange(type, callBack);
        } else {
            if (null != callBack) {
                callBack.onFailure("没有权限");
            }
        }
    }

    /**
     * 设置课堂名称
     *
     * @param roomName 课堂名称
     * @param callBack 设置回调
     */
    public void setRoomName(@NonNull final String roomName, final AtlasCallBack<Void> callBack) {
        // There is no role check here. The cached room name is updated only after the server
        // accepts it.
        RoomApi.setClassName(mContext, userId, roomId, roomName, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sessionBean.getRoom().setRoomName(roomName);
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (callBack != null) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 设置课堂描述
     *
     * @param roomDesc 课堂描述
     * @param callBack 设置回调
     */
    public void setRoomDesc(@NonNull final String roomDesc, final AtlasCallBack<Void> callBack) {
        // Same flow as setRoomName, for the room description.
        RoomApi.setClassDesc(mContext, userId, roomId, roomDesc, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sessionBean.getRoom().setRoomDesc(roomDesc);
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (callBack != null) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 设置全体禁言
     *
     * @param listener 设置回调
     */
    public void gagAll(final AtlasCallBack<Void> listener) {
        // Sends allow false, meaning chat is closed for the whole room.
        setGagAll(false, listener);
    }

    /**
     * 设置取消禁言
     *
     * @param listener 设置回调
     */
    public void cancelGagAll(final AtlasCallBack<Void> listener) {
        setGagAll(true, listener);
    }

    /**
     * Presenter only; the change reaches clients through the setting-change event as allow_chat.
     */
    private void setGagAll(boolean allow, final AtlasCallBack<Void> listener) {
        if (role == PRESENTER) {
            RoomApi.setChatAllowed(mContext, userId, roomId, allow, new RoomApi.ResultCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    if (listener != null) {
                        listener.onFailure(errMsg);
                    }
                }
            });
        } else {
            if (null != listener) {
                listener.onFailure("没有权限");
            }
        }
    }

    /**
     * 禁言或解禁某个用户
     *
     * @param allow
     * @param id
     * @return
     */
    public boolean gagOne(boolean allow, @NonNull String id) {
        // Presenter only. The target is typed "talker" if the id is in the online list, otherwise
        // "audience", and the message carries the negation of allow. Returns true once the message
        // is built and sent.
        if (role == PRESENTER) {
            try {
                String type = "audience";

                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return false;
                }
                for (com.bokecc.sskt.bean.User user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(id)) {
                        type = "talker";
                    }
                }

                roomSocket.sendGagOne(!allow, id, type);
                if (allow) {
                    gagUserIds.add(id);
                } else {
                    gagUserIds.remove(id);
                }
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    /**
     * 踢人出直播间
     *
     * @param id
     * @return
     */
    public boolean kickUserFromRoom(@NonNull String id) {
        // Returns true once the kick is sent; the target leaves when its own client handles the
        // kick-out event.
        if (role == PRESENTER) {
            try {
                roomSocket.sendKickUser(id);
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    /**
     * 禁止或开启某个人的音频流
     *
     * @param allow
     * @param id
     * @return
     */
    public boolean toggleAudio(boolean allow, @NonNull String id) {
        // Presenter only; the target applies the change when the matching user-setting event
        // arrives.
        if (role == PRESENTER) {
            try {
                roomSocket.sendToggleAudio(allow, id);
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    /**
     * 禁止或开启某个人的视频流
     *
     * @param allow
     * @param id
     */
    public boolean toggleVideo(boolean allow, @NonNull String id) {
        // Also refused in an audio-only room. getMediaMode throws InitializeException if no login
        // remains.
        if (role == PRESENTER && getMediaMode() != CCInteractSession.MEDIA_MODE_AUDIO) {
            try {
                roomSocket.sendToggleVideo(allow, id);
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    /**
     * 发布点名
     *
     * @param second 点名结束后多长时间出结果
     */
    public boolean startNamed(long second) {
        // Presenter only; second is sent along with the request, and answers arrive as answered
        // events.
        if (role == PRESENTER) {
            try {
                roomSocket.sendStartNamed(sessionBean.getUserId(), second);
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    /**
     * 学生进行点名应答,显示点名成功
     */
    public boolean studentNamed() {
        // Possible only for a talker with a pending roll call; a class stop or leaving the room
        // makes this return false.
        if (role == TALKER && namedInfo != null) {
            try {
                roomSocket.sendNamedReply(namedInfo.getPublisherId(),
                        namedInfo.getRollcallId(), sessionBean.getUserId(),
                        sessionBean.getUserName());
                return true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    /**
     * 获取获得点名的学生列表
     */
    public ArrayList<String> getStudentNamedList() {
        // Returns the live list, which the next named result clears and each new answer extends.
        return studentNamedList;
    }

    /**
     * 停止所有学生的上麦权限
     *
     * @param listener
     */
    public void allKickDownMai(final AtlasCallBack<Void> listener) {
        // There is no role check here; the server's answer goes straight to the listener.
        RoomApi.kickAllDownMai(mContext, userId, roomId, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (listener != null) {
                    listener.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * 设置课堂中是否全部开启音频
     *
     * @param isAllow  是否开启语音
     * @param callBack 设置回调
     */
    public void changeRoomAudioState(final boolean isAllow, final AtlasCallBack<Void> callBack) {
        // The callback runs before the new value is stored, so reading isAllAllowAudio inside
        // onSuccess still gives the old value.
        RoomApi.setAudioAllowed(mContext, userId, roomId, isAllow, new RoomApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }

                sessionBean.setAllAllowAudio(isAllow);
            }

            @Override
            public void onFailed(String errMsg) {
                if (callBack != null) {
                    callBack.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * Every conference action runs here, one at a time on the room thread. The callbacks read the
     * session fields when they are handled, so values set after a message was queued are the ones
     * used.
     */
    private final class RoomHandler extends Handler {
        static final int JOIN_ROOM = 4096;
        static final int PUBLISH = 4097;
        static final int UNPUBLISH = 4098;
        static final int SUBSCRIBE_REMOTE_STREAM = 4099;
        static final int UNSUBSCRIBE_REMOTE_STREAM = 4100;
        static final int ADD_EXTERNAL_OUTPUT = 4101;
        static final int REMOVE_EXTERNAL_OUTPUT = 4102;
        static final int LEAVE_ROOM = 4103;

        RoomHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JOIN_ROOM:
                    // Uses the live token from the login, so the join needs sessionBean set when
                    // the message is handled.
                    final AtlasCallBack joinCallBack = (AtlasCallBack) msg.obj;
                    // arg1 is 1 on the join that a failed join queued
                    final boolean rejoin = msg.arg1 == 1;
                    conferenceClient.join(sessionBean.getLiveToken(), new ActionCallback<User>() {
                        @Override
                        public void onSuccess(User data) {
                            if (null != joinCallBack) {
                                joinCallBack.onSuccess(null);
                            }
                        }

                        @Override
                        public void onFailure(WoogeenException e) {
                            // A failed join releases the socket, builds a new client and, once,
                            // queues another join with the same callback, then reports the
                            // failure. The callback is answered once per attempt, twice at most.
                            releaseSocket();
                            // The new client is built with a null configuration, without the ICE
                            // server list the constructor set, and it gets the same observer.
                            conferenceClient = null;
                            conferenceClient = new ConferenceClient(null);
                            conferenceClient.addObserver(conferenceObserver);
                            if (!rejoin) {
                                // The retry is queued ahead of reporting this failure and carries
                                // arg1 1, so a second failure does not queue a third attempt.
                                sendMessage(obtainMessage(JOIN_ROOM, 1, 0, joinCallBack));
                            }

                            if (null != joinCallBack) {
                                joinCallBack.onFailure(e.getMessage());
                            }
                        }
                    });
                    break;
                case PUBLISH:
                    PublishOptions pOption = new PublishOptions();
                    // The bandwidth limit comes from the presenter's or the talker's stored
                    // bitrate, depending on this session's role.
                    pOption.setMaximumVideoBandwidth(role == PRESENTER ? sessionBean.getPresenterBitrate() : sessionBean.getTalkerBitrate());
                    conferenceClient.publish(localCameraStream, pOption, new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            // A successful publish does not answer publishCallback here; the
                            // stream's echo in onStreamAdded does that.
                            if (role == PRESENTER) {
                                publishState = 1;
                            }
                            localStreamUnpublished = false;
                            pendingDownMai = true;

                            publishStartTime = System.currentTimeMillis();

                            LogUtil.i(TAG, "publish local stream success [ " + localCameraStream.getId() + " ]");
                        }

                        @Override
                        public void onFailure(WoogeenException ex) {
                            LogUtil.e(TAG, ex.getMessage());

                            // Only a logged-in talker reports a failed publish. The report has no
                            // callback; the failure below is the only answer.
                            if (role == TALKER && null != sessionBean) {
                                reportPublishResult("0", "", null);
                            }

                            if (null != publishCallback) {
                                publishCallback.onFailure(ex.getMessage());
                            }
                        }
                    });
                    break;
                case UNPUBLISH:
                    // The object may be null when the session queues this itself after a failed
                    // report or failed class start.
                    final AtlasCallBack<Void> unpublishCallBack = (AtlasCallBack<Void>) msg.obj;
                    conferenceClient.unpublish(localCameraStream, new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            // Marks the local stream as withdrawn on purpose, so the stream
                            // removal that follows is not treated as a server drop.
                            localStreamUnpublished = true;
                            upMaiPending = true;

                            if (null != unpublishCallBack) {
                                unpublishCallBack.onSuccess(data);
                            }
                        }

                        @Override
                        public void onFailure(WoogeenException ex) {
                            LogUtil.e(TAG, "onFailure [ " + ex.getMessage() + " ]");

                            // A failed presenter unpublish moves publishState to 3, which no
                            // longer suppresses the down-mai message when the stream is removed.
                            if (role == PRESENTER) {
                                publishState = 3;
                            }

                            if (null != unpublishCallBack) {
                                unpublishCallBack.onFailure(ex.getMessage());
                            }
                        }
                    });
                    break;
                case SUBSCRIBE_REMOTE_STREAM:
                    SubscribeRemoteStream stream = (SubscribeRemoteStream) msg.obj;
                    final RemoteStream subStream = stream.getRemoteStream();
                    SubscribeOptions sOption = new SubscribeOptions();
                    // Subscriptions ask for the fastest rather than the highest-quality video.
                    sOption.setVideoQualityLevel(SubscribeOptions.VideoQualityLevel.BEST_SPEED);

                    conferenceClient.subscribe(subStream, sOption, new ActionCallback<RemoteStream>() {
                        @Override
                        public void onSuccess(RemoteStream remoteStream) {
                            LogUtil.i(TAG, "subscribe remotestream success - " +
                                    remoteStream.getRemoteUserId() + " | " + remoteStream.getId());

                            // Recorded at once, so unsubscribe accepts the stream even when the
                            // checks below reject it.
                            subscribedStreams.add(remoteStream);

                            SubscribeRemoteStream subscribeRemoteStream = null;
                            // The wrapper is looked up in subscribeStreamList and used below to
                            // unsubscribe if the stream is rejected.
                            for (SubscribeRemoteStream subRemoteStream : subscribeStreamList) {
                                if (subRemoteStream.getRemoteStream().getId().equals(remoteStream.getId())) {
                                    subscribeRemoteStream = subRemoteStream;
                                    break;
                                }
                            }

                            // A screen stream needs no publisher check; its wrapper is taken out
                            // of the list and handed to the callback.
                            if (remoteStream instanceof RemoteScreenStream) {
                                for (int i = 0; i < subscribeStreamList.size(); i++) {
                                    if (remoteStream.getId().equals(subscribeStreamList.get(i).getRemoteStream().getId())) {
                                        if (null != subscribeCallback) {
                                            subscribeCallback.onSuccess(subscribeStreamList.remove(i));
                                        }
                                        break;
                                    }
                                }
                            } else {
                                // With no user list, this returns without answering the subscribe
                                // callback.
                                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                                    return;
                                }

                                com.bokecc.sskt.bean.User publisher = null;

                                ArrayList<com.bokecc.sskt.bean.User> onlineUsers = roomContext.getOnLineUsers();
                                for (com.bokecc.sskt.bean.User usr : onlineUsers) {
                                    if (remoteStream.getId().equals(usr.getStreamId())) {
                                        publisher = usr;
                                        break;
                                    }
                                }

                                try {
                                    // The stream is rejected if no online user owns it, if the
                                    // owner is not MAI_ING, or if the stream was removed
                                    // meanwhile. Each case reports failure and unsubscribes;
                                    // passing null there also clears any stored unsubscribe
                                    // callback.
                                    if (publisher == null) {
                                        if (null != subscribeCallback) {
                                            subscribeCallback.onFailure("没有找到该用户");
                                        }
                                        if (subscribeRemoteStream != null) {
                                            unsubscribe(subscribeRemoteStream, null);
                                        }

                                        return;
                                    } else if (publisher.getLianmaiStatus() != LIANMAI_STATUS_MAI_ING) {
                                        if (null != subscribeCallback) {
                                            subscribeCallback.onFailure("该用户没有连麦");
                                        }
                                        if (subscribeRemoteStream != null) {
                                            unsubscribe(subscribeRemoteStream, null);
                                        }

                                        return;
                                    } else if (removedStreams.contains(remoteStream)) {
                                        if (null != subscribeCallback) {
                                            subscribeCallback.onFailure("该用户流已经被移除");
                                        }
                                        if (subscribeRemoteStream != null) {
                                            unsubscribe(subscribeRemoteStream, null);
                                        }

                                        return;
                                    }
                                } catch (StreamException ignore) {

                                }

                                // The accepted stream's wrapper leaves the list and goes to the
                                // callback; if no wrapper is found, the callback is not answered.
                                for (int i = 0; i < subscribeStreamList.size(); i++) {
                                    if (remoteStream.getId().equals(subscribeStreamList.get(i).getRemoteStream().getId())) {
                                        if (null != subscribeCallback) {
                                            subscribeCallback.onSuccess(subscribeStreamList.remove(i));
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(WoogeenException ex) {
                            LogUtil.i(TAG, "subscribe remotestream failed - " + subStream.getRemoteUserId() +
                                    " | " + subStream.getId() + " [ " + ex.getMessage() + " ]");

                            if (null != subscribeCallback) {
                                subscribeCallback.onFailure(ex.getMessage());
                            }
                        }
                    });
                    break;
                case UNSUBSCRIBE_REMOTE_STREAM:
                    SubscribeRemoteStream subscribeRemoteStream = (SubscribeRemoteStream) msg.obj;
                    final RemoteStream unsubStream = subscribeRemoteStream.getRemoteStream();
                    conferenceClient.unsubscribe(unsubStream, new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            // Removed only after the conference confirms, so a failed unsubscribe
                            // leaves the stream subscribed.
                            subscribedStreams.remove(unsubStream);
                            if (null != unsubscribeCallback) {
                                unsubscribeCallback.onSuccess(data);
                            }
                        }

                        @Override
                        public void onFailure(WoogeenException ex) {
                            LogUtil.e(TAG, ex.getMessage());
                            if (null != unsubscribeCallback) {
                                unsubscribeCallback.onFailure(ex.getMessage());
                            }
                        }
                    });
                    break;
                case ADD_EXTERNAL_OUTPUT:
                    conferenceClient.addExternalOutput((String) msg.obj, new ActionCallback<ExternalOutputAck>() {
                        @Override
                        public void onSuccess(ExternalOutputAck externalOutputAck) {
                            if (null != externalOutputCallback) {
                                // The caller receives the output URL the conference acknowledged.
                                externalOutputCallback.onSuccess(externalOutputAck.getUrl());
                            }
                        }

                        @Override
                        public void onFailure(WoogeenException e) {
                            if (null != externalOutputCallback) {
                                externalOutputCallback.onFailure(e.getMessage());
                            }
                        }
                    });
                    break;
                case REMOVE_EXTERNAL_OUTPUT:
                    conferenceClient.removeExternalOutput((String) msg.obj, new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (null != removeExternalOutputCallback) {
                                removeExternalOutputCallback.onSuccess(aVoid);
                            }
                        }

                        @Override
                        public void onFailure(WoogeenException e) {
                            if (null != removeExternalOutputCallback) {
                                removeExternalOutputCallback.onFailure(e.getMessage());
                            }
                        }
                    });
                    break;
                case LEAVE_ROOM:
                    // Runs after leaveRoom has already cleared the lists and sessionBean; only the
                    // conference result is reported.
                    final AtlasCallBack leaveCallBack = (AtlasCallBack) msg.obj;

                    conferenceClient.leave(new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            if (null != leaveCallBack) {
                                leaveCallBack.onSuccess(data);
                            }
                        }

                        @Override
                        public void onFailure(WoogeenException e) {
                            LogUtil.e(TAG, e.getMessage());
                            if (null != leaveCallBack) {
                                leaveCallBack.onFailure(e.getMessage());
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws on the main thread. A JSONObject payload is one live draw event and a JSONArray is the
     * loaded history; docView is checked again because it can be cleared after the message was
     * posted.
     */
    private final class DrawHandler extends Handler {
        DrawHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (docView == null) {
                return;
            }
            if (msg.obj instanceof JSONObject) {
                docView.drawContent((JSONObject) msg.obj);
            } else if (msg.obj instanceof JSONArray) {
                docView.drawContent((JSONArray) msg.obj);
            }
        }
    }
}
