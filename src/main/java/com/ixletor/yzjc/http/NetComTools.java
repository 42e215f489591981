/*
 * Runs HTTP GET requests through one shared OkHttp client with 20-second connect and read timeouts
 * and delivers each result on the main thread. getNetJson wraps getNetString and parses the body
 * into a JSONObject. A bad URL, a network error, a non-2xx status or unparsable text each reach
 * the listener's OnError instead of OnReceive.
 */
package com.ixletor.yzjc.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL in the background and hands the reply to the listener on the main thread.
 */
public class NetComTools {
    private static NetComTools instance;
    private static final String NET_ERROR = "访问网络错误，请检测网络设置！";
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not used; the first call creates the single instance and later calls return
     * it.
     */
    public static NetComTools getInstance(Context context) {
        if (instance == null) {
            instance = new NetComTools();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void getNetJson(String url, final JsonDataListener listener) {
        getNetString(url, new StringDataListener() {
            @Override
            public void OnReceive(String result) {
                try {
                    listener.OnReceive(new JSONObject(result));
                } catch (JSONException e) {
                    // A body that is not a JSON object becomes a parse-error message instead of an
                    // exception.
                    listener.OnError("数据解析失败，请重试！");
                }
            }

            @Override
            public void OnError(String error) {
                listener.OnError(error);
            }
        });
    }

    public void getNetString(String url, final StringDataListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.OnError(NET_ERROR);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-2xx status becomes a null result and so the network error; the body is
                // read here, on OkHttp's background thread.
                post(listener, response.isSuccessful() ? response.body().string() : null);
            }
        });
    }

    /**
     * Null means failure: the listener gets the shared network message, otherwise the body, both
     * on the main looper so listeners can touch views.
     */
    private void post(final StringDataListener listener, final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    listener.OnError(NET_ERROR);
                } else {
                    listener.OnReceive(result);
                }
            }
        });
    }
}
