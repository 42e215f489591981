/*
 * Holds the signed-in user's id, name and OAuth token pair, read once from a JSON object and never
 * changed.
 */
package com.ixletor.yzjc.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** The signed-in user, as the server's login reply gives it. */
public class User implements Serializable {
    private int uid;
    private String uname;
    private String oauthToken;
    private String oauthTokenSecret;

    public User(JSONObject data) throws JSONException {
        // getInt and getString throw when uid or a token is missing; getInt also reads numeric
        // text such as "42", which is how getLoginUser supplies the uid.
        uid = data.getInt("uid");
        uname = data.optString("uname");
        oauthToken = data.getString("oauth_token");
        oauthTokenSecret = data.getString("oauth_token_secret");
    }

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public String getOauthTokenSecret() {
        return oauthTokenSecret;
    }
}
