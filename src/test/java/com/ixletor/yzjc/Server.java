package com.ixletor.yzjc;

import android.content.Context;

import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.utils.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/** Reads the server stand-in directly, as its admin or a phone's SMS inbox would; signs a seeded user in. */
public class Server {
    /** The reply's data for a path and query such as "/sms?phone=..". */
    public static JSONObject get(String pathAndQuery) {
        return reply(pathAndQuery).optJSONObject("data");
    }

    /** The data, a list, of the reply to "mod=..&act=..&..", asked as the seeded user uid. */
    public static JSONArray list(int uid, String query) {
        return reply("/index.php?app=api&oauth_token=t-" + uid + "&" + query).optJSONArray("data");
    }

    private static JSONObject reply(String pathAndQuery) {
        try (Scanner s = new Scanner(new URL("http://learn.example" + pathAndQuery).openStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The data of the reply to "mod=..&act=..&..", asked as the seeded user uid (uid 0: signed out). */
    public static JSONObject data(int uid, String query) {
        return get("/index.php?app=api&oauth_token=t-" + uid + "&" + query);
    }

    /** The course or live as the server's details give it. */
    public static Courses course(int uid, String query) {
        try {
            return new Courses(data(uid, query));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the seeded user uid in, as LoginActivity leaves it. */
    public static void signIn(Context context, int uid) {
        PreferenceUtil.getInstance(context).saveString("oauth_token", "t-" + uid);
        PreferenceUtil.getInstance(context).saveString("oauth_token_secret", "s-" + uid);
    }
}
