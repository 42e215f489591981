package com.ixletor.yzjc;

import android.content.Context;

import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.utils.PreferenceUtil;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the server stand-in holds now, asked the way the app asks it; and signing a seeded user in. */
public class Server {
    private static final OkHttpClient client = new OkHttpClient();

    /** The data of the reply to "mod=..&act=..&..", for the seeded user uid. */
    public static JSONObject data(int uid, String query) {
        try (Response r = client.newCall(new Request.Builder()
                .url("http://edu.example/index.php?app=api&oauth_token=t-" + uid + "&" + query).build()).execute()) {
            return new JSONObject(r.body().string()).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
