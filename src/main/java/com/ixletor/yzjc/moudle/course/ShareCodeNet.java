/*
 * Sends two POST requests with empty form bodies, each asynchronously on a newly built OkHttp
 * client, and reports results as Message objects. getCode answers to the caller's Handler with
 * what 801 and the response's "data" string, or 793 with a fixed text on request failure or bad
 * JSON. getMarketStatus sends the integer order_switch as what 801 to the app-wide
 * marketStatusHandler and sends nothing if the request or parsing fails or that handler is null.
 */
package com.ixletor.yzjc.moudle.course;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixletor.yzjc.Net;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.utils.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCodeNet {
    /**
     * 获取分享链接
     */
    public static void getCode(Context mcontext, String type, String courseId, String sid, final Handler handler) {
        String url = "https://school.example/index.php?app=api&mod=Video&act=getShareUrl";
        url += Utils.getTokenString(mcontext);
        url += "&type=" + type;
        url += "&vid=" + courseId;
        // sid is added as mhm_id only when non-null and not blank, so null or "  " leaves it out.
        if (sid != null && !sid.trim().isEmpty()) {
            url += "&mhm_id=" + sid;
        }
        Log.i("info", "getCode type = " + type + ", vid = " + courseId);
        //联网获取数据
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .build();

        //1、创建请求体
        FormBody.Builder build = new FormBody.Builder();

        // The form body is empty; every parameter travels in the url query.
        final Request requestPost = new Request.Builder()
                .url(url)
                .post(build.build())
                .build();

        //2、创建请求管道
        client.newCall(requestPost).enqueue(new Callback() {
            // Runs on an OkHttp background thread; the Handler delivers the message on its own
            // looper.
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败时调用
                Message msg = new Message();
                msg.what = 793;
                msg.obj = "分享失败！";
                handler.sendMessage(msg);
            }


            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                Message msg = new Message();
                msg.what = 801;
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    Log.i("info", "成功 : " + obj.toString());
                    // optString gives an empty string when "data" is absent, and the message still
                    // goes out as 801.
                    msg.obj = obj.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure reuses the request-failure code and text, so the caller sees
                    // a single failure path.
                    msg.what = 793;
                    msg.obj = "分享失败！";
                }

                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 获取市场状态开关
     */
    public static void getMarketStatus(Context mcontext) {
        // Takes its token from Net.getHexTimeAndToken instead of Utils.getTokenString and uses
        // 20-second timeouts.
        String url = "http://school.example/index.php?app=api&mod=Config&act=getMarketStatus";
        url += Net.getHexTimeAndToken();
        Log.i("info", "getMarketStatus");
        //联网获取数据
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .build();

        //1、创建请求体
        FormBody.Builder build = new FormBody.Builder();

        final Request requestPost = new Request.Builder()
                .url(url)
                .post(build.build())
                .build();

        //2、创建请求管道
        client.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }


            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                Message msg = new Message();
                msg.what = 801;
                try {
                    JSONObject obj1 = new JSONObject(response.body().string());
                    // Throws if "data" is missing or not an object; the catch below swallows it
                    // and nothing is sent.
                    JSONObject obj = obj1.getJSONObject("data");
                    Log.i("info", "成功 : " + obj.toString());
                    // getInt throws when order_switch is absent or not numeric, which also ends
                    // with no message.
                    msg.obj = obj.getInt("order_switch");
                    // The message goes out only if the app currently holds a marketStatusHandler.
                    if (ChuYouApp.getInstance().marketStatusHandler != null)
                        ChuYouApp.getInstance().marketStatusHandler.sendMessage(msg);
                } catch (JSONException e) {
                }
            }
        });

    }
}
