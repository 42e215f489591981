/*
 * Turns JSON strings received by the SDK into its bean objects, or checks them and throws if they
 * report failure. Most public parsers first pass the raw string through checkJson, which rejects
 * empty input and logs it. They then either build a JSONObject directly or go through checkResult,
 * which enforces the "result" envelope and turns server failures into ApiException. Some parsers
 * update a caller-supplied CCInteractBean in place instead of returning a new object, so the login
 * bean follows later setting and permission changes. Shared helpers build online-user and document
 * lists, and the user-list helper carries state from a previous list into the new one.
 */
package com.bokecc.sskt.util;

import android.text.TextUtils;

import com.bokecc.sskt.CCInteractSession;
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
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.bean.UserSetting;
import com.bokecc.sskt.bean.UserSettingResult;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static parsers and no mutable state; any state that spans calls, such as the current
 * user list, room context or bean, is passed in by the caller.
 */
public class JsonUtil {
	/**
	 * Log tag used by checkJson when it echoes the raw response.
	 */
	private static final String TAG = JsonUtil.class.getSimpleName();

	/**
	 * Throwing here, not just hiding the constructor, also stops instantiation through reflection.
	 */
	private JsonUtil() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Most parsers run this guard first. A null or empty string fails fast with a JSONException
	 * that names the calling parser, instead of a vaguer error from the JSONObject constructor.
	 * When isLog is true, the whole raw response is passed to LogUtil.i, so large payloads such as
	 * document lists are logged in full.
	 */
	private static void checkJson(String method, String json, boolean isLog) throws JSONException {
		if(TextUtils.isEmpty(json)) throw new JSONException("[ " + method + " ] json data is empty");
		if(isLog) LogUtil.i(TAG, json);
	}

	/**
	 * 请求成功:{"result":"OK"}
	 * 请求失败:{"result":"FAIL","data":"error info"}
	 * 错误信息依次取 errorMsg、data、reason
	 */
	private static JSONObject checkResult(String data) throws JSONException, ApiException {
		// Parses the envelope shared by most request results. A missing "result" key makes
		// getString throw JSONException rather than ApiException, so callers see a parse error for
		// a malformed body. Returning the object lets callers read "data" or other fields without
		// parsing the string a second time.
		JSONObject object = new JSONObject(data);
		String result = object.getString("result");
		switch (result) {
			case "OK":
				return object;
			case "FAIL":
				String errorMsg = object.optString("errorMsg");
				if(TextUtils.isEmpty(errorMsg)){
					errorMsg = object.optString("data");
				}
				if(TextUtils.isEmpty(errorMsg)){
					errorMsg = object.optString("reason");
				}
				// If none of the three fields has text, the whole raw response becomes the
				// exception message; for example {"result":"FAIL"} yields an ApiException whose
				// message is that exact JSON.
				throw new ApiException(TextUtils.isEmpty(errorMsg) ? data : errorMsg);
			// Any result other than OK or FAIL, for instance "CONVERT", counts as an error here;
			// parseRoomDoc handles that value itself instead of calling this.
			default:
				throw new ApiException("unknown error");
		}
	}

	/**
	 *  {
     'data': {
     'roomid': '4a2f2d14f0a60b1c9c33dc5fdf2473e4',
     'classtype': 1,
     'video_mode': 1,
     'max_streams': 8,
     'publisher_bitrate': 1750,
     'talker_bitrate': 1750,
     'name': 'sdkdemo',
     'desc': '展示用',
     'max_users': 100,
     'templatetype': 1},
     'result': 'OK'
	 }
	 */
	public static String parseRoomMsg(String responseResult) throws JSONException, ApiException {
		// Returns the "data" object of a successful response serialized back to a JSON string,
		// leaving the caller to read the room fields; a FAIL result or a missing "data" object
		// throws.
		checkJson("parseRoomMsg", responseResult, true);

		JSONObject jsonObject = checkResult(responseResult);
        JSONObject dataObj = jsonObject.getJSONObject("data");
		return dataObj.toString();
	}

	/**
	 * {
     'result': 'OK',
     'data': {
         'doc_server': ['...'],
         'allow_chat': true,
         'allow_audio': true,
         'class_type': 1,
         'video_mode': 1,
         'publisher_bitrate': 1750,
         'talker_bitrate': 1750,
         'desc': '展示用',
         'max_users': 100,
         'is_follow': '',
         'template': 1,
         'rtspurl': '...',
         'live': {
             'atlas_token': '...',
             'status': '0'},
         'max_streams': 8,
         'user': {
         'sessionid': '',
         'name': 'Android 大用户',
         'id': '3ADDA7CB530CE31B',
         'role': 'presenter',
         'roomid': '4a2f2d14f0a60b1c9c33dc5fdf2473e4'},
         'chart_server': ['...'],
         'name': 'sdkdemo'
         }
     }
     注：
     chart_server 只使用第一个,如果没有,需要报错。
     doc_server 只使用第一个,如果没有,使用默认文档服务地址
     rtspurl 如果没有返回值,使用默认推流地址
	 */

	public static CCInteractBean parseLogin(String responseResult) throws JSONException, ApiException {
		checkJson("parseLogin", responseResult, true);

		JSONObject jsonObject = checkResult(responseResult);
        JSONObject dataObj = jsonObject.getJSONObject("data");
		// The chat server is mandatory: an empty or missing "chart_server" array makes the read of
		// index 0 throw JSONException and fails the whole login parse. When there are several
		// entries, only the first is used.
		String chatURL = dataObj.getJSONArray("chart_server").getString(0);
		JSONArray jsonArray = dataObj.getJSONArray("doc_server");
		// optString yields an empty string when the key is absent, which makes the built-in
		// default push address apply.
		String pushUrl = dataObj.optString("rtspurl");
		if (TextUtils.isEmpty(pushUrl)){
			pushUrl = "rtmp://push.media.example/origin/";
		}
		// The default document server applies only when the array exists but is empty; a missing
		// "doc_server" key already threw at the getJSONArray call above. Only index 0 is used.
		String doc_server = jsonArray.length() > 0 ? dataObj.getJSONArray("doc_server").getString(0) : "https://document.media.example/";
		boolean allowAudio = dataObj.getBoolean("allow_audio");
        
        // The room timer is optional: without it lastTime stays -1 and startTime 0, and the bean
        // receives those values. When the timer is present, both "last" and "start_time" must
        // exist or getLong throws.
        JSONObject roomTimer = dataObj.optJSONObject("room_timer");
        long lastTime = -1;
        long startTime = 0;
        if ( roomTimer != null ){
            lastTime = roomTimer.getLong("last");
            startTime = roomTimer.getLong("start_time");
        }

		JSONObject liveObj = dataObj.getJSONObject("live");
		String live_atlas_token = liveObj.getString("atlas_token");
		// getInt coerces numeric strings, so the sample's quoted "0" status parses as 0; a
		// non-numeric value throws JSONException.
		int liveStatus = liveObj.getInt("status");
		// The live start time is optional and becomes an empty string when absent.
		String liveTime = liveObj.optString("startTime");

		JSONObject userObj = dataObj.getJSONObject("user");
		String userName = userObj.getString("name");
		String userId = userObj.getString("id");
		String userRole = userObj.getString("role");
		// "sessionid" must be present but may be an empty string, as in the sample login response.
		String sessionId = userObj.getString("sessionid");
		String roomId = userObj.getString("roomid");

		int talker_bitrate = dataObj.getInt("talker_bitrate");
		int publisher_bitrate = dataObj.getInt("publisher_bitrate");
		String roomName = dataObj.getString("name");
		String roomDesc = dataObj.getString("desc");
		int video_mode = dataObj.getInt("video_mode");
		int max_streams = dataObj.getInt("max_streams");
		int max_users = dataObj.getInt("max_users");

		// "is_follow" is required as a key but is stored as-is, including the empty string from
		// the sample.
		String is_follow = dataObj.getString("is_follow");
		boolean allow_chat = dataObj.getBoolean("allow_chat");

		int class_type = dataObj.getInt("class_type");

		// Template codes map 1 to TEMPLATE_SPEAK, 2 to TEMPLATE_SINGLE and 4 to TEMPLATE_TILE; any
		// other code, such as 3 or 0, falls through to the TEMPLATE_SPEAK default rather than
		// failing.
		int template = dataObj.getInt("template");
		int template_mode = CCInteractSession.TEMPLATE_SPEAK;
		if(template == 1){
			template_mode = CCInteractSession.TEMPLATE_SPEAK;
		}else if(template == 2){
			template_mode = CCInteractSession.TEMPLATE_SINGLE;
		}else if(template == 4){
			template_mode = CCInteractSession.TEMPLATE_TILE;
		}

		CCInteractBean bean = new CCInteractBean();
		bean.setChatURL(chatURL);
		bean.setDocServer(doc_server);
		bean.setPushUrl(pushUrl);
		bean.setLiveToken(live_atlas_token);
		bean.setLiveStatus(liveStatus);
		bean.setLiveTime(liveTime);
		bean.setUserName(userName);
		bean.setUserId(userId);
		bean.setUserRole(userRole);
		bean.setUserSessionId(sessionId);
		// max_streams is stored through setRoomMaxMaiCount and max_users through setVunionCount;
		// the JSON keys and bean names differ, so trace a field by its setter, not its key.
		bean.setRoomMaxMaiCount(max_streams);
		bean.setVunionCount(max_users);
		bean.setFollowId(is_follow);
		bean.setAollowChat(allow_chat);
        bean.setStartTime(startTime);
        bean.setLastTime(lastTime);
		// The local user starts with a default UserSetting; parseRoomContext later replaces it
		// when the room context has an entry for this user id.
		UserSetting userSetting = new UserSetting();
		bean.setUserSetting(userSetting);

		Room room = new Room();
		room.setRoomId(roomId);
		room.setRoomName(roomName);
		room.setRoomDesc(roomDesc);
		bean.setRoom(room);

		// video_mode 2 selects audio-only media; every other value, including 1 from the sample,
		// selects audio and video.
		bean.setMediaMode(video_mode == 2 ? CCInteractSession.MEDIA_MODE_AUDIO : CCInteractSession.MEDIA_MODE_BOTH);

		// class_type 2 maps to LIANMAI_MODE_FREE, and 1 or any other code maps to
		// LIANMAI_MODE_NAMED. parseSetting applies the same two rules, so keep them in step.
		bean.setLianmaiMode(class_type == 2 ? CCInteractSession.LIANMAI_MODE_FREE : CCInteractSession.LIANMAI_MODE_NAMED);

		bean.setTalkerBitrate(talker_bitrate);
		bean.setPresenterBitrate(publisher_bitrate);
		bean.setTemplate(template_mode);
		bean.setAllAllowAudio(allowAudio);
		return bean;
	}

	/**
	 * {'result': 'OK'}
	 */
	public static void parseStart(String responseResult) throws JSONException, ApiException {
		// Unlike most parsers there is no checkJson call here, so an empty string fails inside the
		// JSONObject constructor without the method name and the response is not logged. A FAIL
		// result still raises ApiException.
		checkResult(responseResult);
	}

	/**
	 * {'result': 'OK'}
	 */
	public static void parseStop(String responseResult) throws JSONException, ApiException {
		// Behaves like parseStart: only the result envelope is checked and nothing is returned.
		checkResult(responseResult);
	}

	/**
	 * {
		   'username': 'android 大用户',
		   'userrole': 'presenter',
		   'msg': '欢迎欢迎',
		   'time': '2016-03-11 17:27:47',
		   'useravatar': '',
		   'userid': '930686244AB8DE31'
		}
	 */
	public static ChatPublic parseChatMsg(String responseResult) throws JSONException {
		// Parses a pushed chat text message, which has no result envelope, so the only failures
		// are missing keys or bad JSON, both surfacing as JSONException.
		checkJson("parseChatMsg", responseResult, true);

		JSONObject jsonObject = new JSONObject(responseResult);
		String userId = jsonObject.getString("userid");
		String userName = jsonObject.getString("username");
		String userRole = jsonObject.getString("userrole");
		// All six keys are required; an absent avatar key throws, although an empty avatar string
		// is accepted.
		String userAvatar = jsonObject.getString("useravatar");
		String msg = jsonObject.getString("msg");
		String time = jsonObject.getString("time");

		User user = new User();
		user.setUserId(userId);
		user.setUserName(userName);
		// Role strings map presenter to PRESENTER and talker to TALKER; every other value,
		// including an unknown role, becomes AUDITOR.
		if(userRole.equals("presenter")){
			user.setUserRole(CCInteractSession.PRESENTER);
		}else if(userRole.equals("talker")){
			user.setUserRole(CCInteractSession.TALKER);
		}else{
			user.setUserRole(CCInteractSession.AUDITOR);
		}
		user.setUserAvatar(userAvatar);

		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setMsg(msg);
		chatMsg.setTime(time);
		// Type 0 marks a text message; parseChatImageMessage uses 1 for images.
		chatMsg.setType(0);

		ChatPublic chatPublic = new ChatPublic();
		chatPublic.setMsg(chatMsg);
		chatPublic.setFrom(user);
		return chatPublic;
	}

	/**
	 *  {
		   'username': 'UQmbKZfo',
		   'userrole': 'talker',
		   'msg': '{"mediaid": "4234242dasfsdafsa", "content": "图片地址"}',
		   'time': '608024815:00',
		   'useravatar': 'YZ1_TtWYo',
		   'userid': 'Tw1DggDZE'
	    	}
	 */
	public static ChatPublic parseChatImageMessage(String responseResult) throws JSONException {
		checkJson("parseChatImageMessage", responseResult, true);
		JSONObject jsonObject = new JSONObject(responseResult);

		String userId = jsonObject.getString("userid");
		String userName = jsonObject.getString("username");
		String userRole = jsonObject.getString("userrole");
		String userAvatar = jsonObject.getString("useravatar");
		String time = jsonObject.getString("time");

		// The "msg" field is itself a JSON document encoded as a string, so it is parsed a second
		// time and only its "content" value is kept as the message text. The media id beside it is
		// dropped, and a msg that is not valid JSON or lacks content throws JSONException.
		String msg = new JSONObject(jsonObject.getString("msg")).getString("content");

		User user = new User();
		user.setUserId(userId);
		user.setUserName(userName);
		// Only presenter and talker are mapped here; for any other role setUserRole is not called,
		// so the User keeps whatever role its class starts with.
		if(userRole.equals("presenter")){
			user.setUserRole(CCInteractSession.PRESENTER);
		}else if(userRole.equals("talker")){
			user.setUserRole(CCInteractSession.TALKER);
		}
		user.setUserAvatar(userAvatar);

		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setMsg(msg);
		chatMsg.setTime(time);
		// Type 1 marks an image message whose text is the content value read above.
		chatMsg.setType(1);

		ChatPublic chatPublic = new ChatPublic();
		chatPublic.setMsg(chatMsg);
		chatPublic.setFrom(user);
		return chatPublic;
	}

	/**
	 *  {
		   action:'updateStatus',
		   announcement:'我号老，别念名字了'
		}
     */
	public static Announcement parseAnnouncement(String responseResult) throws JSONException {
		// Announcement events have no result envelope; both the action and the announcement text
		// are required and copied unchanged into the bean.
		checkJson("parseAnnouncement", responseResult, true);
		JSONObject jsonObject = new JSONObject(responseResult);

		String action = jsonObject.getString("action");
		String msg = jsonObject.getString("announcement");

		Announcement announcement = new Announcement();
		announcement.setAction(action);
		announcement.setMsg(msg);
		return announcement;
	}

	/**
	 * {"result":"OK"} || {"result":"FAIL"}
	 */
	public static void parseLianmaiJson(String responseResult) throws JSONException, ApiException {
		// Validation-only parser: it returns silently on OK and throws ApiException on FAIL, with
		// checkResult choosing the message.
		checkJson("parseLianmaiJson", responseResult, true);
		checkResult(responseResult);
	}
	/**
	 * {"result":"OK"} || {"result":"FAIL"}
	 */
	public static void parseInvite(String responseResult) throws JSONException, ApiException {
		// Runs the same checks as parseLianmaiJson; success returns nothing and FAIL throws
		// ApiException.
		checkJson("parseLianmaiJson", responseResult, true);
		checkResult(responseResult);
	}

	/**
	 * { 'result':'OK'}
	 */
	public static void parseAnnouncementResult(String responseResult) throws JSONException, ApiException {
		checkJson("parseAnnouncementResult", responseResult, true);
		checkResult(responseResult);
	}

	/**
	 * { 'result':'OK'}
	 */
	public static void parseClassUpdateResult(String responseResult) throws JSONException, ApiException {
		// As with the other result-only parsers, any result value besides OK raises ApiException,
		// so returning normally is the only success signal.
		checkJson("parseClassUpdateResult", responseResult, true);
		checkResult(responseResult);
	}

	/**
	 * { 'result':'OK'}
	 */
	public static void parseTalkerBitrateChangeResult(String responseResult) throws JSONException, ApiException {
		checkJson("parseTalkerBitrateChangeResult", responseResult, true);
		checkResult(responseResult);
	}

	/**
	 * { 'result':'OK'}
	 */
	public static void parsePresenterBitrateChangeResult(String responseResult) throws JSONException, ApiException {
		checkJson("parsePresenterBitrateChangeResult", responseResult, true);
		checkResult(responseResult);
	}

	/**
	 * { 'result':'OK'}
	 */
	public static void parseRoomMaxMaiChangeResult(String responseResult) throws JSONException, ApiException {
		checkJson("parseRoomMaxMaiChangeResult", responseResult, true);
		checkResult(responseResult);
	}

	/**
	 * { 'result':'OK'}
	 */
	public static void parseRoomTemplateModeChangeResult(String responseResult) throws JSONException, ApiException {
		checkJson("parseRoomTemplateModeChangeResult", responseResult, true);
		checkResult(responseResult);
	}

	/**
	 * {'userId': '9C6A238C4A3478FD'}
	 */
	public static String parseUserId(String responseResult) throws JSONException {
		// Reads "userId" with a capital I, unlike the "userid" key in chat messages; a missing key
		// throws JSONException.
		checkJson("parseUserId", responseResult, true);
		JSONObject jsonObject = new JSONObject(responseResult);
		return  jsonObject.getString("userId");
	}

	/**
	 * { 'result':'OK'}
	 */
	public static void parseAllKickDownMaiResult(String responseResult) throws JSONException, ApiException {
		checkJson("parseAllKickDownMaiResult", responseResult, true);
		checkResult(responseResult);
	}

	/**
	 * 解析在线用户列表,已在列表中的用户沿用之前的连麦状态和设置
	 */
	private static  ArrayList<User> parseOnlineUserList(JSONArray array,ArrayList<User> curOnLineUsers) throws JSONException{
		// Builds a fresh list in server order. The passed-in list is only read, never modified,
		// and may be null on a first load; an empty array gives an empty list.
		ArrayList<User> onLineUsers = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			String userId = jsonObject.getString("id");
			String userName = jsonObject.getString("name");
			String userRole = jsonObject.getString("role");
			String userIp = jsonObject.getString("ip");
			// streamId is optional and becomes an empty string for a user with no stream. The id,
			// name, role, ip, platform, status, requestTime, publishTime and socketId keys are all
			// required.
			String userStream = jsonObject.optString("streamId");
			String platForm = jsonObject.getString("platform");

			int lianmaiStatus = CCInteractSession.LIANMAI_STATUS_IDLE;
			// Server status codes 0 to 4 map in order to IDLE, IN_MAI, UP_MAI, MAI_ING and
			// INVITE_MAI; any other code keeps the IDLE default.
			int status = jsonObject.getInt("status");
			if (status == 0) {
				lianmaiStatus = CCInteractSession.LIANMAI_STATUS_IDLE;
			} else if (status == 1) {
				lianmaiStatus = CCInteractSession.LIANMAI_STATUS_IN_MAI;
			} else if (status == 2) {
				lianmaiStatus = CCInteractSession.LIANMAI_STATUS_UP_MAI;
			} else if (status == 3) {
				lianmaiStatus = CCInteractSession.LIANMAI_STATUS_MAI_ING;
			} else if (status == 4) {
				lianmaiStatus = CCInteractSession.LIANMAI_STATUS_INVITE_MAI;
			}
			String requestTime = jsonObject.getString("requestTime");
			String publishTime = jsonObject.getString("publishTime");
			String socketId = jsonObject.getString("socketId");

			User user = new User();
			user.setUserId(userId);
			user.setUserName(userName);
			user.setUserIp(userIp);

			// Roles other than presenter and talker leave the role unset here, unlike
			// parseChatMsg, which falls back to AUDITOR.
			if (userRole.equals("presenter")) {
				user.setUserRole(CCInteractSession.PRESENTER);
			} else if (userRole.equals("talker")) {
				user.setUserRole(CCInteractSession.TALKER);
			}

			user.setStreamId(userStream);
			// Platform codes "2" and "3" are stored as 1 and every other code as 0. The comparison
			// is on strings, and getString turns an integer 3 in the JSON into "3", so that still
			// matches.
			if (platForm.equals("3") || platForm.equals("2") ) {
				user.setPlatForm(1);
			} else {
				user.setPlatForm(0);
			}
			user.setLianmaiStatus(lianmaiStatus);
			user.setRequestTime(requestTime);
			user.setPublishTime(publishTime);
			user.setSocketId(socketId);
			// upmai and downmai start false for every user and are set true below only when an
			// already-known user keeps the same status.
			user.setUpmai(false);//连麦特殊,上麦后才改变
			user.setDownmai(false);
			user.setUserSetting(new UserSetting());

			// A user already in the current list is found with contains and indexOf, so matching
			// follows User's equals. A match carries over the previous mic state and settings; any
			// other user keeps the defaults set above.
			if (curOnLineUsers != null && curOnLineUsers.contains(user)) {
				User previous = curOnLineUsers.get(curOnLineUsers.indexOf(user));
				//上一次的连麦状态
				if (lianmaiStatus == previous.getLianmaiStatus()) {
					// When the status is unchanged, the earlier previous-status is kept and the
					// flags follow the current status: an unchanged UP_MAI sets upmai and an
					// unchanged IDLE sets downmai. When the status changed, the old status becomes
					// the previous one. For example, IN_MAI last time and UP_MAI now gives
					// lianmaiStatusPre IN_MAI with both flags false.
					user.setLianmaiStatusPre(previous.getLianmaiStatusPre());
					user.setUpmai(lianmaiStatus == CCInteractSession.LIANMAI_STATUS_UP_MAI);
					user.setDownmai(lianmaiStatus == CCInteractSession.LIANMAI_STATUS_IDLE);
				} else {
					user.setLianmaiStatusPre(previous.getLianmaiStatus());
				}
				// The previous user's settings object is reused only if it is non-null, replacing
				// the fresh default assigned earlier.
				if(previous.getUserSetting() != null){
					user.setUserSetting(previous.getUserSetting());
				}
			}
			onLineUsers.add(user);
		}
		return onLineUsers;
	}

	/**
	 * { 'result':'OK'}
	 */
	public static void parseChangeRoomAudioStateResult(String responseResult) throws JSONException, ApiException {
		checkJson("parseChangeRoomAudioStateResult", responseResult, true);
		checkResult(responseResult);
	}

	/**
	 * 成功返回 { 'time': 1186751829}
     */
	public static long parseTimestamp(String responseResult) throws JSONException {
		// There is no result envelope here; getLong reads the "time" value, also accepting a
		// numeric string, and a missing key throws.
		checkJson("parseTimestamp", responseResult, true);
		return new JSONObject(responseResult).getLong("time");
	}

    /**
     *  成功返回 {
     'onlineUsers': [
     {'id':'14B9611010008',
     'name':'...',
     'role':'presenter',
     'platform' : "3",
     'status': 0,
     'requestTime' : '2016-04-18 14:29:55',
     'socketId' : "kCFbv8D1aM2cUepKAABY"    // Socket.IO ID
     }],
     'userCount': 1
     }
     */
    public static ArrayList<User> parseOnLineUsers(String responseResult,ArrayList<User> curOnLineUsers) throws JSONException {
        // Wraps parseOnlineUserList for a response that holds only onlineUsers; curOnLineUsers may
        // be null, in which case no state is carried over.
        checkJson("parseOnLineUsers", responseResult, true);

        JSONObject jsonObject = new JSONObject(responseResult);
        JSONArray array = jsonObject.getJSONArray("onlineUsers");
        return parseOnlineUserList(array,curOnLineUsers);
    }

    /**
     *  成功返回 {
     'onlineUsers': [
     {'id':'14B9611010008',
     'name':'...',
     'role':'presenter',
     'platform' : "3",
     'status': 0,
     'requestTime' : '2016-04-18 14:29:55',
     'socketId' : "kCFbv8D1aM2cUepKAABY"    // Socket.IO ID
     }],
     'userCount': 1,
     'userSettings': {}
     }
     */
    public static RoomContext parseRoomContext(String responseResult,RoomContext curRoomContext,CCInteractBean interactBean) throws JSONException {
        checkJson("parseRoomContext", responseResult, true);

        JSONObject jsonObject = new JSONObject(responseResult);

        // parseOnlineUserList carries mic state and settings over from the previous context's
        // users, or nothing when curRoomContext is null.
        JSONArray array = jsonObject.getJSONArray("onlineUsers");
		ArrayList<User> users = parseOnlineUserList(array,curRoomContext == null? null:curRoomContext.getOnLineUsers());
		RoomContext roomContext = new RoomContext();
		// userCount and roomId are optional. A zero or absent count and an empty id leave the
		// RoomContext fields unset instead of writing 0 or an empty string.
		int userCount = jsonObject.optInt("userCount");
        String roomId = jsonObject.optString("roomId");
		if(!TextUtils.isEmpty(roomId)){
			roomContext.setRoomId(roomId);
		}
		if(userCount > 0){
			roomContext.setUserCount(userCount);
		}
        // "userSettings" is required. Every user then gets either its entry from this map or a new
        // default UserSetting, so the settings carried over by parseOnlineUserList are replaced
        // here for all users.
        JSONObject userSetting = jsonObject.getJSONObject("userSettings");
        Map<String,UserSetting> idUserSettings = parseUserSettingMap(userSetting);
        //{"M5n69cIxz":{"allow_chat":false,"allow_video":true,"allow_audio":true}}
        for(User user:users){
            if(idUserSettings.get(user.getUserId()) != null){
                user.setUserSetting(idUserSettings.get(user.getUserId()));
            }else{
                user.setUserSetting(new UserSetting());
            }
        }
        // The caller's interactBean is changed in place when the map has its user id. interactBean
        // must be non-null, and its user id must be non-null for the equals call in the loop
        // below.
        if(idUserSettings.get(interactBean.getUserId()) != null){
            interactBean.setUserSetting(idUserSettings.get(interactBean.getUserId()));
        }
		// Walks the same settings object again and builds a new UserSetting for each id, assigning
		// it to every matching user and to interactBean. Because both passes read the same three
		// booleans per id, the final values equal those from the map pass.
		for (Iterator<String> it = userSetting.keys(); it.hasNext(); ) {
			String id = it.next();
			JSONObject value = userSetting.getJSONObject(id);
			boolean allow_chat = value.getBoolean("allow_chat");
			boolean allow_video = value.getBoolean("allow_video");
			boolean allow_audio = value.getBoolean("allow_audio");
			UserSetting setting = new UserSetting(allow_chat,allow_video,allow_audio);
            for(User user:users){
                if(user.getUserId().equals(id)){
                    user.setUserSetting(setting);
                }
            }
            if(interactBean.getUserId().equals(id)){
                interactBean.setUserSetting(setting);
            }
		}
		// The returned context holds the new user list; the previous context passed in is not
		// modified.
		roomContext.setOnLineUsers(users);
        return roomContext;
    }

	/**
	 * 成功返回 { 'live_user_count': ..., 'class_user_count': ...}
	 */
	public static Count parseUserCount(String responseResult) throws JSONException {
		// Passes false to checkJson so this response is not logged; both counts are required
		// integers.
		checkJson("parseUserCount", responseResult, false);
		JSONObject object = new JSONObject(responseResult);
		Count count = new Count();
		int audienceCount = object.getInt("live_user_count");
		int classCount = object.getInt("class_user_count");
		count.setAudienceCount(audienceCount);
		count.setClassCount(classCount);
		return count;
	}

	/**
	 *  成功返回 { 'changed': ['atlas','atlaslite']}
     */
	public static ArrayList<String> parseChangeAction(String responseResult) throws JSONException {
		// Copies the "changed" strings in order; an empty array gives an empty list.
		checkJson("parseChangeAction", responseResult, true);
		JSONObject object = new JSONObject(responseResult);
		JSONArray array = object.getJSONArray("changed");
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			String changed = array.getString(i);
			list.add(changed);
		}
		return list;
	}

    /**
     * 成功返回 {
     'settings': {'chat_table': '',
     'templatetype'： 1,
     'publisher_bitrate': '1750',
     'allow_audio': false,
     'require_session': 'Yes',
     'is_follow': '',
     'video_mode': '1',
     'classtype': '2',
     'talker_bitrate': '500',
     'max_streams': '8',
     'allow_chat': false}
     }
     */
    public static void parseSetting(String responseResult,CCInteractBean bean) throws JSONException {
        // Updates the existing login bean in place from a settings push; user, room and server
        // fields set by parseLogin stay as they were.
        checkJson("parseSetting", responseResult, true);
        JSONObject setting = new JSONObject(responseResult);
        JSONObject object = setting.getJSONObject("settings");
        boolean allow_chat = object.getBoolean("allow_chat");
        String is_follow = object.getString("is_follow");
        // getInt and getBoolean coerce strings, so quoted sample values such as "1750" and "2"
        // parse as numbers. All reads happen before any setter, so a missing or non-numeric value
        // throws JSONException and leaves the bean unchanged.
        int publisher_bitrate = object.getInt("publisher_bitrate");
        int videoMode = object.getInt("video_mode");
        int lianmaiModel = object.getInt("classtype");
        int talker_bitrate = object.getInt("talker_bitrate");
        int templatetype = object.getInt("templatetype");
        int max_streams = object.getInt("max_streams");
        boolean allow_audio = object.getBoolean("allow_audio");

        bean.setRoomMaxMaiCount(max_streams);
        bean.setAollowChat(allow_chat);
        bean.setFollowId(is_follow);
        bean.setPresenterBitrate(publisher_bitrate);
        // Same mapping as parseLogin: video_mode 2 means audio only and classtype 2 means free
        // mode; anything else selects both media and named mode.
        bean.setMediaMode(videoMode == 2 ? CCInteractSession.MEDIA_MODE_AUDIO : CCInteractSession.MEDIA_MODE_BOTH);
        bean.setLianmaiMode(lianmaiModel == 2 ? CCInteractSession.LIANMAI_MODE_FREE : CCInteractSession.LIANMAI_MODE_NAMED);
        bean.setTalkerBitrate(talker_bitrate);
        // Same template code mapping as parseLogin, with unknown codes such as 3 becoming
        // TEMPLATE_SPEAK.
        int template_mode = CCInteractSession.TEMPLATE_SPEAK;
        if(templatetype == 1){
            template_mode = CCInteractSession.TEMPLATE_SPEAK;
        }else if(templatetype == 2){
            template_mode = CCInteractSession.TEMPLATE_SINGLE;
        }else if(templatetype == 4){
            template_mode = CCInteractSession.TEMPLATE_TILE;
        }
        bean.setTemplate(template_mode);
        bean.setAllAllowAudio(allow_audio);
    }

    /**
     *{ 'rollcall',
     'allowRollcall': 'true',
     'userList': []
     }
     */
    public static NamedResult parseNamedResult(String responseResult) throws JSONException{
        checkJson("parseNamedResult", responseResult, true);
        JSONObject object = new JSONObject(responseResult);
        // getBoolean accepts the quoted "true" from the sample as well as a real boolean.
        boolean allowRollcall = object.getBoolean("allowRollcall");
        JSONArray userArray = object.getJSONArray("userList");
        ArrayList<String> users = new ArrayList<>();
        for(int i = 0;i < userArray.length();i++){
            JSONObject userObj = userArray.getJSONObject(i);
			// Entries whose role is exactly "presenter" are skipped, so the result lists only the
			// other participants' ids. An entry without a role is included and must have an id;
			// for example [{role:presenter,id:A},{id:B}] yields [B].
			String role = userObj.optString("role");
			if(!TextUtils.isEmpty(role) && role.equals("presenter")){

			}else{
				String userId = userObj.getString("id");
				users.add(userId);
			}
        }
        return new NamedResult(allowRollcall,users);
    }

    /**
     * 返回 {'duration': 120,
     'rollcallId': '039E1C6FAA7F2526' }
     */
    public static NamedInfo parseNamedInfo(String responseResult) throws JSONException{
        checkJson("parseNamedInfo", responseResult, true);
        JSONObject object = new JSONObject(responseResult);
        // publisherId is read as well, so all three keys are required and any missing one throws
        // JSONException.
        int duration = object.getInt("duration");
        String rollcallId = object.getString("rollcallId");
        String publisherId = object.getString("publisherId");
        return new NamedInfo(duration,rollcallId,publisherId);
    }

    /**
     * {"result": "OK"}
     */
    public static void parseNamedStatus(String responseResult) throws JSONException, ApiException{
        checkJson("parseNamedStatus", responseResult, true);
        checkResult(responseResult);
    }
    /**
     * {"result": "OK"}
     */
    public static void parseAccept(String responseResult) throws JSONException, ApiException{
        checkJson("parseAccept", responseResult, true);
        checkResult(responseResult);
    }

    /**
     * 历史文档
     */
    public static JSONObject parseDocHistoryInfo(String responseResult) throws JSONException, ApiException {
        // Document history uses a different envelope from checkResult: a boolean "success" plus
        // "msg", and msg must exist even on success.
        checkJson("parseDocHistoryInfo", responseResult, true);

        JSONObject historyJsonObject = new JSONObject(responseResult);
        boolean success = historyJsonObject.getBoolean("success");
        String msg = historyJsonObject.getString("msg");
        if (!success) {
            // A false success flag raises ApiException with the server's msg text.
            throw new ApiException(msg);
        }

        // Returns the nested datas.meta object as-is; if either level is missing, JSONException is
        // thrown.
        return  historyJsonObject.getJSONObject("datas").getJSONObject("meta");
    }

    /**
     * {"result":"OK","picDomain":"...","doc":{"id":"91222818483D4380B853EC48F9259651","md5":"b3ccc1192c00b3482632db20c51b7e40","name":"jinnang.doc","pageSize":34,"roomId":"EFA3A5EF025916E49C33DC5901307461","size":1522176,"status":"finish"}}
     * {"result":"FAIL","errorMsg":"Document conversion failed."}
     * {"result":"CONVERT"} 返回 null
     * picDomain: 图片服务器
     * doc:
     *       id: 房间内文档的id
     *       md5: 文档的标识符
     *       name: 文档名字
     *       pageSize: 该文档有多少页
     *       roomId: 房间id
     *       size: 文档的大小
     * 图片Url: picDomain/image/roomId/documentId/{2}.jpg //2：文档页数0开始计算到pageSize
     */
	public static DocInfo parseRoomDoc(String responseResult) throws JSONException, ApiException {
		checkJson("parseRoomDoc", responseResult, true);

		JSONObject jsonObject = new JSONObject(responseResult);
		// Handles the envelope here because "CONVERT" is a third, non-error state that checkResult
		// would reject.
		String result = jsonObject.getString("result");
		switch (result) {
			case "OK":
				String imgHost = jsonObject.getString("picDomain");
				JSONObject docInfoObj = jsonObject.getJSONObject("doc");
				return parseDocInfo(imgHost, docInfoObj);
			case "CONVERT":
				// A document still being converted returns null rather than a DocInfo, so callers
				// must check for null before use.
				return null;
			case "FAIL":
				String errorMsg = jsonObject.optString("errorMsg");
				if(TextUtils.isEmpty(errorMsg)){
					errorMsg = jsonObject.optString("data");
				}
				if(TextUtils.isEmpty(errorMsg)){
					errorMsg = jsonObject.optString("reason");
				}
				// Same fallback chain as checkResult, ending with the raw response when no message
				// field has text.
				throw new ApiException(TextUtils.isEmpty(errorMsg) ? responseResult : errorMsg);
		}
		// Any other result value ends here, with the raw response appended to the message.
		throw new ApiException("unkown error" + " : " + responseResult);
	}

    /**
     * {'result': 'OK',
         'picDomain' : '...',
         'docs': [{'id':'0E1FC6C135C14480BECBC5CCCCB2BEBD','name': 'demo.doc','size': 6656, 'md5':'B6839DFB60B1C77D1342EE5B64C285FF','roomId': 'CE65790E452D9319EF20B00886C43C89','pageSize' : 1, 'status': 'finish'}
         ],
     * 'undoneDocs':[]
     }
     * 图片Url计算方法：picDomain/image/roomId(房间id)/documentId/pagenum(文档页数0开始计算到pageSize).jpg

     */
    public static RoomDocs parseRoomDocs(String responseResult) throws JSONException, ApiException {
        checkJson("parseRoomDocs", responseResult, true);
        // Both "docs" and "undoneDocs" must be present; if either is missing, JSONException is
        // thrown even when the other has entries.
        JSONObject jsonObject = checkResult(responseResult);
        String imgHost = jsonObject.getString("picDomain");
        JSONArray docsArr = jsonObject.getJSONArray("docs");
        ArrayList<DocInfo> docInfos = new ArrayList<>();
        for (int i = 0; i < docsArr.length(); i++) {
            DocInfo docInfo = parseDocInfo(imgHost, docsArr.getJSONObject(i));
            docInfos.add(docInfo);
        }

        JSONArray undoneDocsArr = jsonObject.getJSONArray("undoneDocs");
        ArrayList<DocInfo> undoneDocInfos = new ArrayList<>();
        for (int i = 0; i < undoneDocsArr.length(); i++) {
            // Unfinished documents use the same helper, so they also need every field parseDocInfo
            // reads and get image URLs built from their pageSize.
            DocInfo docInfo = parseDocInfo(imgHost, undoneDocsArr.getJSONObject(i));
            undoneDocInfos.add(docInfo);
        }

        RoomDocs roomDocs = new RoomDocs();
        roomDocs.setImgHost(imgHost);
        roomDocs.setDoneDocs(docInfos);
        roomDocs.setUndoneDocs(undoneDocInfos);
        return roomDocs;
    }

    /**
     * 解析房间文档信息
     */
	private static DocInfo parseDocInfo(String imgHost, JSONObject docInfoObj) throws JSONException {
		// All six fields are required, and size is read as a long.
		String docId = docInfoObj.getString("id");
		String name = docInfoObj.getString("name");
		String md5 = docInfoObj.getString("md5");
		int pageTotalNum = docInfoObj.getInt("pageSize");
		String roomId = docInfoObj.getString("roomId");
		long size = docInfoObj.getLong("size");
		DocInfo docInfo = new DocInfo();
		docInfo.setDocId(docId);
		docInfo.setName(name);
		docInfo.setMD5(md5);
		docInfo.setPageTotalNum(pageTotalNum);
		docInfo.setRoomId(roomId);
		docInfo.setSize(size);
		// The thumbnail always points at page 0, even when pageSize is 0 and the page list below
		// stays empty.
		String thumbnailsUrl = imgHost + "/image/" + roomId + "/" + docId + "/0.jpg";
		docInfo.setThumbnailsUrl(thumbnailsUrl);
		ArrayList<String> allImgUrls = new ArrayList<>();
		//大于0 才容许查看
		for (int i = 0; i < pageTotalNum; i++) {
			// Page URLs take the form host/image/roomId/docId/index.jpg for index 0 to pageSize-1;
			// for example pageSize 3 gives 0.jpg, 1.jpg and 2.jpg, and a zero or negative pageSize
			// gives no URLs.
			String imgUrl = imgHost + "/image/" + roomId + "/" + docId + "/" + i + ".jpg";
			allImgUrls.add(imgUrl);
		}
		docInfo.setAllImgUrls(allImgUrls);
		return docInfo;
	}

    /**
     * { 'result': 'OK'}
     */
    public static void parseDelResult(String responseResult) throws JSONException, ApiException {
		checkJson("parseDelResult", responseResult, true);
		checkResult(responseResult);
    }

	/**
	 * 成功返回 {"data":{"sessionid":"..."},"result":"OK"}
	 */
	public static String parseSessionid(String responseResult) throws JSONException, ApiException {
		checkJson("parseDelResult", responseResult, true);
		// Returns data.sessionid from a successful response; FAIL raises ApiException, and a
		// missing data object or sessionid throws JSONException.
		JSONObject object = checkResult(responseResult);
		JSONObject data = object.getJSONObject("data");
		return data.getString("sessionid");
	}

    /**
     * Builds a map from user id to UserSetting out of a settings object keyed by user id. Each
     * entry needs all three booleans or the whole parse fails, and an empty object yields an empty
     * map.
     */
    private static Map<String,UserSetting> parseUserSettingMap(JSONObject userSetting) throws JSONException {
        Map<String,UserSetting> map = new HashMap<>();
        for (Iterator<String> it = userSetting.keys(); it.hasNext(); ) {
            String id = it.next();
            JSONObject value = userSetting.getJSONObject(id);
            boolean allow_chat = value.getBoolean("allow_chat");
            boolean allow_video = value.getBoolean("allow_video");
            boolean allow_audio = value.getBoolean("allow_audio");
            UserSetting setting = new UserSetting(allow_chat,allow_video,allow_audio);
            map.put(id,setting);
        }
        return map;
    }

    /**
     * 禁言状态
     * {"allow_chat":false,"allow_video":true,"allow_audio":true},
     * "changed":"chat|video|audio|none|reset",
     * "userId":"9C6A238C4A3478FD"
     */
    public static UserSettingResult parseUserSetting(String responseResult)throws JSONException {
        checkJson("parseUserSetting", responseResult, true);
        JSONObject object = new JSONObject(responseResult);
        UserSettingResult result = new UserSettingResult();
        // changed and userId are both required and copied as strings.
        String changed = object.getString("changed");
        String userId = object.getString("userId");
        result.setChanged(changed);
        result.setUserId(userId);
        // The permission flags come from the "settings" object, and allow_chat is always required.
        JSONObject setting = object.getJSONObject("settings");
        boolean allow_chat = setting.getBoolean("allow_chat");
        // On a "reset" change, video and audio are forced to true without reading the payload, so
        // those keys may be absent, while chat is still taken from the payload. For any other
        // change, all three keys must exist.
        boolean allow_video = changed.equals("reset") ? true : setting.getBoolean("allow_video");
        boolean allow_audio = changed.equals("reset")? true : setting.getBoolean("allow_audio");
        UserSetting userSetting = new UserSetting(allow_chat,allow_video,allow_audio);
        result.setUserSetting(userSetting);
        return result;
    }

	/**
	 * 解析图片上传Token
	 */
	public static PicToken parsePicToken(String responseResult) throws JSONException {
		checkJson("parsePicToken", responseResult, true);

		JSONObject jsonObject = new JSONObject(responseResult);
		// All seven fields are required and kept as strings, including expire, so no time
		// conversion happens here.
		String mAccessid = jsonObject.getString("accessid");
		String mCallback = jsonObject.getString("callback");
		String mDir = jsonObject.getString("dir");
		String mExpire = jsonObject.getString("expire");
		String mHost = jsonObject.getString("host");
		String mPolicy = jsonObject.getString("policy");
		String mSignature = jsonObject.getString("signature");

		PicToken mPicToken = new PicToken();
		mPicToken.setAccessid(mAccessid);
		mPicToken.setCallback(mCallback);
		mPicToken.setDir(mDir);
		mPicToken.setExpire(mExpire);
		mPicToken.setHost(mHost);
		mPicToken.setPolicy(mPolicy);
		mPicToken.setSignature(mSignature);

		return mPicToken;
	}

	/**
	 * 解析房间计时
	 * {'start_time': ...,
     'last': ...
     }
	 */
	public static long[] parseRoomTimer(String responseResult) throws JSONException{
		checkJson("parsePicToken", responseResult, true);
		JSONObject jsonObject = new JSONObject(responseResult);
		// Returns {startTime, lastTime} in that order; callers index the array by position.
		long startTime = jsonObject.getLong("start_time");
        long lastTime = jsonObject.getLong("last");
		return new long[]{startTime,lastTime};
	}

	/**
	 * 解析投票开始消息
	 * {
	 * 'voteId':'20408750B7853E742F96D900CFC2C6BE',
	 * 'publisherId':'8pLATN4mI',
	 * 'voteType':0,
	 * 'voteCount':0
	 * }
	 */
	public static Vote parseVote(String responseResult) throws JSONException {
		checkJson("parsePicToken", responseResult, true);
		JSONObject jsonObject = new JSONObject(responseResult);
		// All four keys are required; the count and type are read as ints.
		String publisherId = jsonObject.getString("publisherId");
		int voteCount = jsonObject.getInt("voteCount");
		String voteId = jsonObject.getString("voteId");
		int voteType = jsonObject.getInt("voteType");
		Vote vote = new Vote();
		vote.setPublisherId(publisherId);
		vote.setVoteCount(voteCount);
		vote.setVoteId(voteId);
		vote.setVoteType(voteType);
		return vote;
	}

	/**
	 * 成功返回：
	 * { 'voteId' : '39243D3CB81FD9A734BD5478C4665261'}
	 */
	public static String parseVoteId(String responseResult) throws JSONException {
		checkJson("parsePicToken", responseResult, true);
		JSONObject jsonObject = new JSONObject(responseResult);
		// Returns only the vote id string; a missing key throws JSONException.
		return jsonObject.getString("voteId");
	}

	/**
	 * 解析投票结果
	 * { 'statisics' :
	 * [{'count' : 2 , 'option' : 1 , 'percent' : '33.33'},
	 * {'count' : 0 , 'option' : 2 , 'percent' : '0.00'},
	 * {'count' : 2 , 'option' : 3 , 'percent' : '66.67'},
	 * {'count' : 0 , 'option' : 4 , 'percent' : '0.00'},
     *  ...],
     * 'answerCount' : 4,
     * 'voteId' : 'B68352E1E45D0AD84FA7F20B5EB72528',
     * 'correctOption' : 1/[1,2],        // -1表示未设置
     * 'voteType' : 0,
     * 'voteCount' : 6}
	 */
	public static VoteResult parseVoteResult(String responseResult)throws JSONException{
		checkJson("parsePicToken", responseResult, true);
		JSONObject jsonObject = new JSONObject(responseResult);
		VoteResult voteResult = new VoteResult();
		int answerCount = jsonObject.getInt("answerCount");
		// correctOption is either an array for several answers or a single number; get returns the
		// raw value, and its type picks the branch.
		Object object = jsonObject.get("correctOption");
		if(object instanceof JSONArray){
			// Array answers are copied in order into an int array, so [1,2] gives {1,2}; setSet is
			// not called on this path.
			int[] corrects = new int[((JSONArray) object).length()];
			for(int i = 0;i < ((JSONArray) object).length();i++){
				int correct = ((JSONArray) object).getInt(i);
				corrects[i] = correct;
			}
			voteResult.setCorrectOptionMul(corrects);
		}else{
			// A single value is cast to Integer and -1 means no answer was set: 3 gives set true
			// with option 3, and -1 gives set false.
			int correctOption = (Integer) object;
			voteResult.setSet(correctOption != -1);
			voteResult.setCorrectOptionSingle(correctOption);
		}
		int voteCount = jsonObject.getInt("voteCount");
		String voteId = jsonObject.getString("voteId");
		int voteType = jsonObject.getInt("voteType");
		voteResult.setAnswerCount(answerCount);
		voteResult.setVoteCount(voteCount);
		voteResult.setVoteId(voteId);
		voteResult.setVoteType(voteType);
		// Each statistics entry needs count, option and percent; percent stays a string such as
		// "33.33" and is not converted.
		JSONArray jsonArray = jsonObject.getJSONArray("statisics");
		ArrayList<VoteResult.Statisic> statisics = new ArrayList<>();
		for(int i = 0;i < jsonArray.length();i++){
			JSONObject statisicObj = jsonArray.getJSONObject(i);
			int count = statisicObj.getInt("count");
			int option = statisicObj.getInt("option");
			String percent = statisicObj.getString("percent");
			VoteResult.Statisic statisic = new VoteResult.Statisic();
			statisic.setCount(count);
			statisic.setOption(option);
			statisic.setPercent(percent);
			statisics.add(statisic);
		}
		voteResult.setStatisics(statisics);
		return voteResult;
	}
}
