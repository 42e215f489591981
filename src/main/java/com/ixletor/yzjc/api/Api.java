/*
 * Holds the login endpoint and Oauth.authorize, which posts the sign-in form with NetComTools'
 * shared OkHttp client, waits for the reply and turns it into a User or one of three exceptions.
 */
package com.ixletor.yzjc.api;

import android.content.Context;

import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.http.VerifyErrorException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** Calls of the server's api that block until the reply is in: run them off the main thread. */
public class Api {
    /** 密码登录 */
    public static final String LOGIN_URL = MyConfig.DOMAIN_NAME_DAFENGCHE + "app=api&mod=Oauth&act=authorize";

    public static class Oauth {
        /**
         * Signs in with a name and password. The server's message comes back in a
         * VerifyErrorException when it refuses them.
         */
        public User authorize(String uname, String upwd, int loginType, Context context)
                throws DataInvalidException, VerifyErrorException, ApiException {
            FormBody body = new FormBody.Builder()
                    .add("uname", uname)
                    .add("upwd", upwd)
                    .add("login_type", String.valueOf(loginType))
                    .build();
            Request request = new Request.Builder().url(LOGIN_URL).post(body).build();
            String text;
            // try-with-resources closes the response, and with it its body, once the text is read.
            try (Response response = NetComTools.getInstance(context).getClient().newCall(request).execute()) {
                // A non-2xx status and an IOException both end as the same ApiException; the one
                // thrown here is not an IOException, so the catch below does not rewrap it.
                if (!response.isSuccessful()) {
                    throw new ApiException("访问网络错误，请检测网络设置！");
                }
                text = response.body().string();
            } catch (IOException e) {
                throw new ApiException("访问网络错误，请检测网络设置！");
            }
            try {
                JSONObject reply = new JSONObject(text);
                // A "code" other than 0 is a refusal; a reply that is not JSON, lacks "code" or
                // lacks a "data" object ends as DataInvalidException.
                if (reply.getInt("code") != 0) {
                    throw new VerifyErrorException(reply.optString("msg", "登录失败"));
                }
                return new User(reply.getJSONObject("data"));
            } catch (JSONException e) {
                throw new DataInvalidException("数据解析失败，请重试！");
            }
        }
    }
}
