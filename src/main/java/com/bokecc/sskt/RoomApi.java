/*
 * Turns the room server's HTTP endpoints into static calls that report back through a callback.
 * Each method builds a parameter map, wraps it in OKHttpOptions and passes it to
 * OKHttpUtil.accessNetwork. Its listener then runs one JsonUtil parser on the response before
 * telling a ResultCallback. A network failure forwards only the error message and drops the
 * numeric code; a JSONException or ApiException from parsing becomes onFailed with the exception's
 * message. Login is a two-request chain in which the session id from the first response feeds the
 * second. Class settings all go through sendClassParams, and several lianmai and announcement
 * calls share buildTimedOptions; no state is kept between calls except the log tag.
 */
package com.bokecc.sskt;

import android.content.Context;
import android.util.Log;

import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.PicToken;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.ApiException;
import com.bokecc.sskt.net.OKHttpOptions;
import com.bokecc.sskt.net.OKHttpStatusListener;
import com.bokecc.sskt.net.OKHttpUtil;
import com.bokecc.sskt.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods and the nested callback interface live here, so callers use the class
 * directly and never hold an instance.
 */
class RoomApi {
    /**
     * Used only by fetchRoomDocs to log its network and parse failures.
     */
    private static final String TAG = RoomApi.class.getSimpleName();

    /**
     * The private constructor keeps the class from being instantiated, which fits its all-static
     * design.
     */
    private RoomApi() {
    }

    /**
     * Sends the room id to the room-message endpoint and passes the string that
     * JsonUtil.parseRoomMsg pulls from the response to onSuccess. Nothing is cached, so each call
     * makes a fresh request.
     */
    static void fetchRoomMsg(Context context, String roomId, final ResultCallback<String> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().url(ApiConfig.roomMsgUrl).params(map).build();
        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The numeric errorCode is discarded here and in every other listener in this
                // class; callers only ever see the message text.
                if (callBack != null)
                    callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                try {
                    // Either checked exception that parseRoomMsg raises is caught below and sent
                    // to onFailed, so callers never receive a partial result.
                    String des = JsonUtil.parseRoomMsg(result);
                    if (callBack != null) {
                        callBack.onSuccess(des);
                    }
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                } catch (ApiException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * First step of login. It posts the credentials to the session endpoint and, on success, hands
     * the session id to fetchLoginInfo instead of calling the callback itself. The caller's
     * callback is therefore only told of success once the second request finishes.
     */
    private static void requestLoginSession(final Context context, String roomId, final String userId, int role, String name, String password, final ResultCallback<CCInteractBean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("role", String.valueOf(role));
        map.put("name", name);
        map.put("password", password);
        // The client field is always sent as the literal "1" and does not depend on any argument.
        map.put("client", "1");
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().url(ApiConfig.sessionUrl).params(map).build();
        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null)
                    callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                try {
                    // The session id only lives inside this chain: it is passed straight to
                    // fetchLoginInfo and is not stored anywhere in this class.
                    String sessionId = JsonUtil.parseSessionid(result);
                    // The same callBack object is passed on, so one callback receives the outcome
                    // of either request. A failure in the first request stops the chain before the
                    // second is sent.
                    fetchLoginInfo(context, userId, sessionId, callBack);
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                } catch (ApiException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Second step of login. It sends the session id and user id, then turns the response into a
     * CCInteractBean through JsonUtil.parseLogin.
     */
    private static void fetchLoginInfo(Context context, String userid, String sessionid, final ResultCallback<CCInteractBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", sessionid);
        params.put("userid", userid);
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().url(ApiConfig.loginInfoUrl).params(params).build();
        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                try {
                    // With no callback, this returns before parsing, so the login response is
                    // never read in that case.
                    if (null == callBack) return;
                    CCInteractBean info = JsonUtil.parseLogin(result);
                    callBack.onSuccess(info);
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                } catch (ApiException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Public entry for login. It simply starts the two-request chain; the caller's callback gets a
     * CCInteractBean or an error message once that chain ends.
     */
    static void login(Context context, String roomId, String userId, int role, String name, String password, ResultCallback<CCInteractBean> callBack) {
        requestLoginSession(context, roomId, userId, role, name, password, callBack);
    }

    /**
     * Posts the publish state and stream id for a user, stamped with the current time. Success
     * means only that parseLianmaiJson accepted the response; onSuccess receives null.
     */
    static void reportPublishState(Context context, final String roomId, final String userId, final String published, final String streamid, final ResultCallback<Void> callBack) {
        // ConcurrentHashMap rejects null values, so every string argument here must be non-null or
        // the put call throws NullPointerException before any request is sent.
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        // The timestamp is the epoch time in milliseconds, rendered as a decimal string and taken
        // when the options are built, not when the request goes out.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("published", published);
        map.put("streamid", streamid);
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).params(map).url(ApiConfig.publishStateUrl).build();
        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    // The parser's return value is ignored; it is called only to raise an
                    // exception on a bad or error response.
                    JsonUtil.parseLianmaiJson(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Shared builder for the POST calls that need only room id, user id and a millisecond
     * timestamp. The caller supplies the endpoint URL. Because the map is a ConcurrentHashMap,
     * roomId and userId must not be null.
     */
    private static OKHttpOptions buildTimedOptions(String roomId, String userId, String url) {
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        return new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).params(map).url(url).build();
    }

    /**
     * 请求连麦
     */
    static void requestLianmai(final Context context, final String roomId, final String userId, final ResultCallback<Void> callBack) {
        // The timestamp is fixed when buildTimedOptions runs, just before the request is queued.
        OKHttpUtil.accessNetwork(context, buildTimedOptions(roomId, userId, ApiConfig.requestLianmaiUrl), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    JsonUtil.parseLianmaiJson(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {

                    // The failure is reported first, and only then is a stop request sent for the
                    // same room and user, so the request does not stay pending on the server.
                    callBack.onFailed(e.getMessage());
                    // The stop call is given a null callback, so its outcome, success or failure,
                    // is silently dropped.
                    RoomApi.stopLianmai(context, roomId, userId, null);
                }
            }
        });
    }

    /**
     * 停止连麦
     */
    static void stopLianmai(final Context context, final String roomId, final String userId, final ResultCallback<Void> callBack) {
        // Also used by requestLianmai as cleanup after a failed request; with a null callback the
        // response is not even parsed.
        OKHttpUtil.accessNetwork(context, buildTimedOptions(roomId, userId, ApiConfig.stopLianmaiUrl), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    JsonUtil.parseLianmaiJson(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Same request shape as stopLianmai but sent to the hang-up endpoint. The same lianmai parser
     * checks the result.
     */
    static void hangUpLianmai(final Context context, final String roomId, final String userId, final ResultCallback<Void> callBack) {
        OKHttpUtil.accessNetwork(context, buildTimedOptions(roomId, userId, ApiConfig.hangUpLianmaiUrl), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    JsonUtil.parseLianmaiJson(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * 设置直播间公告
     */
    static void setAnnouncement(final Context context, final String roomId, final String userId, String notify, final ResultCallback<Void> callBack) {
        // The announcement map has no timestamp, unlike the calls built with buildTimedOptions. As
        // a ConcurrentHashMap it requires notify to be non-null.
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("announcement", notify);
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).url(ApiConfig.announcementUrl).params(map).build();
        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    JsonUtil.parseAnnouncementResult(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Clearing goes through buildTimedOptions, so it does carry a timestamp, and it shares the
     * announcement result parser with setAnnouncement.
     */
    static void clearAnnouncement(final Context context, final String roomId, final String userId, final ResultCallback<Void> callBack) {
        OKHttpUtil.accessNetwork(context, buildTimedOptions(roomId, userId, ApiConfig.clearAnnouncementUrl), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    JsonUtil.parseAnnouncementResult(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Common path for every class-setting change. The caller fills params with the one setting
     * key; this method adds the identity fields and posts everything to a single class-update
     * endpoint. The caller's map is changed in place.
     */
    private static void sendClassParams(Context context, String userid, String roomid, Map<String, String> params, OKHttpStatusListener okHttpStatusListener) {
        params.put("userid", userid);
        // The room id is sent under live_roomid here, not roomid as in the other requests in this
        // class.
        params.put("live_roomid", roomid);
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).params(params).url(ApiConfig.classUpdateUrl).build();
        OKHttpUtil.accessNetwork(context, options, okHttpStatusListener);
    }

    /**
     * Maps value to the server's video_mode code and reports the outcome through
     * parseClassUpdateResult.
     */
    static void setVideoMode(Context context, String userid, String roomid, int value, final ResultCallback<Void> callBack) {

        Map<String, String> params = new ConcurrentHashMap<>();
        // Only zero selects "2"; any other value selects "1". For example 0 gives "2", while 1 and
        // 5 both give "1".
        params.put("video_mode", value == 0 ? "2" : "1");
        sendClassParams(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) {
                    return;
                }
                try {
                    JsonUtil.parseClassUpdateResult(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });

    }

    /**
     * Sends the chat switch as the text "true" or "false", from String.valueOf on the boolean.
     */
    static void setChatAllowed(Context context, String userid, String roomid, boolean value, final ResultCallback<Void> callBack) {
        Map<String, String> params = new ConcurrentHashMap<>();
        // Its result is checked with parseRoomTemplateModeChangeResult, the same parser that
        // setTemplateType uses.
        params.put("allow_chat", String.valueOf(value));
        sendClassParams(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack != null) {
                    try {
                        JsonUtil.parseRoomTemplateModeChangeResult(result);
                        callBack.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Uses the same zero-versus-other mapping as setVideoMode, but under the classtype key.
     */
    static void setClassType(Context context, String userid, String roomid, int value, final ResultCallback<Void> callBack) {
        Map<String, String> params = new ConcurrentHashMap<>();
        // For example value 0 sends classtype "2", and value 1 or -1 sends "1".
        params.put("classtype", value == 0 ? "2" : "1");
        sendClassParams(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) {
                    return;
                }
                try {
                    JsonUtil.parseClassUpdateResult(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the bitrate as a plain decimal string without checking its range; for example 300 is
     * sent as "300".
     */
    static void setTalkerBitrate(Context context, String userid, String roomid, int value, final ResultCallback<Void> callBack) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("talker_bitrate", String.valueOf(value));
        sendClassParams(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack != null) {
                    try {
                        JsonUtil.parseTalkerBitrateChangeResult(result);
                        callBack.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Same shape as setTalkerBitrate, but under publisher_bitrate and with its own result parser.
     */
    static void setPublisherBitrate(Context context, String userid, String roomid, int value, final ResultCallback<Void> callBack) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("publisher_bitrate", String.valueOf(value));
        sendClassParams(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack != null) {
                    try {
                        JsonUtil.parsePresenterBitrateChangeResult(result);
                        callBack.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends max_streams as a decimal string. Unlike the other setters, both listener methods below
     * call callBack without a null check, so callBack must be non-null.
     */
    static void setMaxStreams(Context context, String userid, String roomid, int value, final ResultCallback<Void> callBack) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("max_streams", String.valueOf(value));
        sendClassParams(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A null callBack here would throw NullPointerException inside the network
                // listener, not in the caller.
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                try {
                    JsonUtil.parseClassUpdateResult(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * A null loginid is sent as an empty string. That keeps the ConcurrentHashMap put from
     * throwing, and it means the is_follow field is always present.
     */
    static void setFollowState(Context context, String userid, String roomid, String loginid, final ResultCallback<Void> callBack) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("is_follow", loginid == null ? "" : loginid);
        sendClassParams(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack != null) {
                    try {
                        JsonUtil.parsePresenterBitrateChangeResult(result);
                        callBack.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The wbStyle argument is sent unchanged as the templatetype decimal string.
     */
    static void setTemplateType(Context context, String userid, String roomid, int wbStyle, final ResultCallback<Void> callBack) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("templatetype", String.valueOf(wbStyle));
        sendClassParams(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack != null) {
                    try {
                        JsonUtil.parseRoomTemplateModeChangeResult(result);
                        callBack.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Renames the class through the shared update endpoint; className must be non-null because the
     * map is a ConcurrentHashMap.
     */
    static void setClassName(Context context, String userId, final String roomId, final String className, final ResultCallback<Void> callBack) {
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("name", className);
        sendClassParams(context, userId, roomId, map, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) {
                    return;
                }
                try {
                    JsonUtil.parseClassUpdateResult(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Updates the class description the same way as setClassName, only under the desc key.
     */
    static void setClassDesc(Context context, String userId, final String roomId, final String desc, final ResultCallback<Void> callBack) {

        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("desc", desc);
        sendClassParams(context, userId, roomId, map, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) {
                    return;
                }
                try {
                    JsonUtil.parseClassUpdateResult(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends allow_speak set to "false", always, through the class-update endpoint; the method
     * takes no value to turn speaking back on.
     */
    static void kickAllDownMai(Context context, String userId, final String roomId, final ResultCallback<Void> callBack) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("allow_speak", String.valueOf(false));
        sendClassParams(context, userId, roomId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) {
                    return;
                }
                try {
                    JsonUtil.parseAllKickDownMaiResult(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the audio switch as "true" or "false" and checks the response with its own audio-state
     * parser.
     */
    static void setAudioAllowed(Context context, String userId, String roomid, boolean value, final ResultCallback<Void> callBack) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("allow_audio", String.valueOf(value));
        sendClassParams(context, userId, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) {
                    return;
                }
                try {
                    JsonUtil.parseChangeRoomAudioStateResult(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Starts the class for a room and user; success only means parseStart accepted the response.
     */
    static void startClass(final Context context, final String roomId, final String userId, final ResultCallback<Void> callBack) {
        // A plain HashMap here, so a null id does not throw while the map is built.
        Map<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        // Unlike most requests in this class, method(OKHttpOptions.POST) is not set on this builder.
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().url(ApiConfig.startClassUrl).params(map).build();
        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    JsonUtil.parseStart(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Ends the class. It sends the login id along with room and user ids, and checks the response
     * with parseStop.
     */
    static void stopClass(Context context, String roomId, String userId, String loginId, final ResultCallback<Void> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("loginid", loginId);
        OKHttpOptions okHttpOptions = new OKHttpOptions.OKHttpOptionsBuilder().url(ApiConfig.stopClassUrl).params(map).build();
        OKHttpUtil.accessNetwork(context, okHttpOptions, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    JsonUtil.parseStop(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Shared builder for the presenter–talker calls. It sends the room, both party ids and a
     * millisecond timestamp to the given URL by POST.
     */
    private static OKHttpOptions buildInviteOptions(String roomid, String presenter, String talker, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("roomid", roomid);
        map.put("presenter", presenter);
        map.put("talker", talker);
        map.put("time", String.valueOf(System.currentTimeMillis()));

        return new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).url(url).params(map).build();
    }

    /**
     * Asks the server to invite a talker on the presenter's behalf; parseInvite decides success.
     */
    static void inviteTalker(Context context, String roomid, String presenter, String talker, final ResultCallback<Void> callBack) {
        OKHttpUtil.accessNetwork(context, buildInviteOptions(roomid, presenter, talker, ApiConfig.inviteUrl), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    JsonUtil.parseInvite(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Same parameters as inviteTalker, sent to the talker-status endpoint and checked with
     * parseNamedStatus.
     */
    static void updateTalkerStatus(Context context, String roomid, String presenter, String talker, final ResultCallback<Void> callBack) {
        OKHttpUtil.accessNetwork(context, buildInviteOptions(roomid, presenter, talker, ApiConfig.talkerStatusUrl), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (callBack == null) return;

                try {
                    JsonUtil.parseNamedStatus(result);
                    callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * 同意连麦
     */
    static void acceptLianmai(Context context, String roomid, String presenter, final ResultCallback<Void> callBack) {
        // The presenter id is passed as buildTimedOptions' user argument, so it is sent under the
        // userid key.
        OKHttpUtil.accessNetwork(context, buildTimedOptions(roomid, presenter, ApiConfig.acceptLianmaiUrl), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack == null) return;
                callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String json) {
                // Unlike most calls here, the response is parsed even with a null callback; only
                // the reporting is skipped.
                try {
                    JsonUtil.parseAccept(json);
                    if (callBack != null) callBack.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    if (callBack == null) return;

                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Posts the room, user and key to a fixed endpoint and returns the JSONObject that
     * parseDocHistoryInfo extracts.
     */
    static void fetchViewInfo(Context context, String userid, String roomid, String key, final ResultCallback<JSONObject> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("roomid", roomid);
        map.put("userid", userid);
        map.put("key", key);
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).url("https://view.cloud.example/api/view/info").params(map).build();
        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                try {
                    // A parse failure goes to onFailed, so onSuccess only ever receives an object
                    // the parser accepted.
                    JSONObject object = JsonUtil.parseDocHistoryInfo(result);
                    if (callBack != null) {
                        callBack.onSuccess(object);
                    }
                } catch (JSONException | ApiException e) {
                    if (callBack != null) callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches one document's details from the document host given by the caller and returns a
     * DocInfo.
     */
    static void fetchDocInfo(Context context, String host, String roomid, final String docid, final ResultCallback<DocInfo> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("roomid", roomid);
        map.put("docid", docid);
        // No separator is inserted, so host must already end with the path separator; otherwise
        // the endpoint name is glued onto the last path segment.
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).url(host + "servlet/doc").params(map).build();

        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String json) {
                try {
                    DocInfo docInfo = JsonUtil.parseRoomDoc(json);
                    if (callBack != null) {
                        callBack.onSuccess(docInfo);
                    }
                } catch (JSONException | ApiException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Lists a room's documents as a RoomDocs. It uses the same host concatenation as fetchDocInfo,
     * so the same trailing-separator rule applies.
     */
    static void fetchRoomDocs(final Context context, final String host, String roomid, final ResultCallback<RoomDocs> callBack) {
        // The single param call adds one field, with no intermediate map.
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).url(host + "servlet/docs").param("roomid", roomid).build();
        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Failures are logged under TAG as well as forwarded, the only place in this class
                // that logs.
                Log.e(TAG, "onFailed: " + errorMsg);
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String json) {
                try {
                    RoomDocs roomDocs = JsonUtil.parseRoomDocs(json);
                    if (callBack != null) {
                        callBack.onSuccess(roomDocs);
                    }
                } catch (JSONException | ApiException e) {
                    Log.e(TAG, "onSuccessed: " + e.getMessage());
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 删除文档
     *
     * @param context
     * @param host     host址
     * @param roomid   房间ID
     * @param fileId   文档ID
     * @param callBack 删除回调监听
     */
    static void deleteDoc(Context context, final String host, String roomid, final String fileId, final ResultCallback<Void> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("roomid", roomid);
        map.put("docid", fileId);
        // Deletion posts to the host's delete servlet; success means parseDelResult raised
        // nothing, and onSuccess receives null.
        OKHttpOptions okHttpOptions = new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).url(host + "servlet/delete").params(map).build();
        OKHttpUtil.accessNetwork(context, okHttpOptions, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                try {
                    JsonUtil.parseDelResult(result);
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                } catch (JSONException | ApiException e) {
                    if (callBack != null) callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Requests an upload token for chat images and returns the PicToken that parsePicToken builds
     * from the response.
     */
    static void fetchChatImageToken(Context context, String userid, String roomid, final ResultCallback<PicToken> callBack){
        Map<String,String> params = new HashMap<>();
        params.put("roomid",roomid);
        params.put("userid",userid);
        // The token type is always the literal chatimg, so this method cannot request tokens for
        // other upload kinds.
        params.put("type","chatimg");
        OKHttpOptions options = new OKHttpOptions.OKHttpOptionsBuilder().method(OKHttpOptions.POST).url(ApiConfig.picTokenUrl).params(params).build();
        OKHttpUtil.accessNetwork(context, options, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callBack != null) callBack.onFailed(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                try {
                    // Parsing happens only when a callback exists; only JSONException is caught,
                    // so that is the one parse failure routed to onFailed.
                    if (callBack != null) callBack.onSuccess(JsonUtil.parsePicToken(result));
                }catch (JSONException e){
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Result channel for every request in this class. Methods call onSuccess with the parsed
     * value, or with null for Void results, and call onFailed with either the network message or
     * the parser's exception message.
     */
    interface ResultCallback<Result> {
        /**
         * For Void callbacks the argument is always null; callers should treat the call itself as
         * the signal.
         */
        void onSuccess(Result result);

        /**
         * Receives only a message string. Network error codes and exception types are not passed
         * on, so callers cannot tell a transport failure from a server-side error by type.
         */
        void onFailed(String errorMsg);
    }
}
