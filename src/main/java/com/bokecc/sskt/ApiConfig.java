/*
 * Builds each classroom REST endpoint by joining one fixed host prefix with a path. The results
 * are package-private static strings that other code in the package reads directly.
 */
package com.bokecc.sskt;

/**
 * The classroom server's REST addresses (placeholder host, served by the stand-in in stubs/api).
 */
class ApiConfig {
    /**
     * Ends with a slash, so each path below is appended without one. Changing the host moves every
     * endpoint at once.
     */
    private static final String HOST = "https://classroom.api.example/classroom/";

    static final String roomMsgUrl = HOST + "room_msg";
    static final String sessionUrl = HOST + "session";
    static final String loginInfoUrl = HOST + "login_info";
    static final String publishStateUrl = HOST + "publish_state";
    static final String requestLianmaiUrl = HOST + "lianmai/request";
    static final String stopLianmaiUrl = HOST + "lianmai/stop";
    static final String hangUpLianmaiUrl = HOST + "lianmai/hangup";
    static final String announcementUrl = HOST + "announcement";
    static final String clearAnnouncementUrl = HOST + "announcement/clear";
    static final String classUpdateUrl = HOST + "update";
    static final String startClassUrl = HOST + "live/start";
    static final String stopClassUrl = HOST + "live/stop";
    static final String inviteUrl = HOST + "lianmai/invite";
    static final String talkerStatusUrl = HOST + "lianmai/talker_status";
    static final String acceptLianmaiUrl = HOST + "lianmai/accept";
    static final String picTokenUrl = HOST + "chat/pic_token";

    /**
     * The private constructor means the class is never instantiated; it holds constants only.
     */
    private ApiConfig() {
    }
}
