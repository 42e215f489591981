/*
 * Sends one form POST or query-string GET through a shared OkHttp client and hands the outcome to
 * a listener on the main thread. accessNetwork builds the request from OKHttpOptions and enqueues
 * it. OkHttp then calls back on a background thread. Each callback posts a Runnable to a Handler
 * on the context's main looper, so onSuccessed or onFailed always runs on the main thread.
 */
package com.bokecc.sskt.net;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * sdk的http请求，结果在主线程回调
 */
public class OKHttpUtil {
    /**
     * One client is shared by every call, so all requests use the same connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OKHttpUtil() {
    }

    public static void accessNetwork(Context context, OKHttpOptions options, final OKHttpStatusListener listener) {
        // The handler is created before enqueueing so that both callbacks can reach the main
        // looper.
        final Handler handler = new Handler(context.getMainLooper());
        Request.Builder request = new Request.Builder();
        // Any other method value falls through to GET. For example, params {a=1} become the form
        // field a=1 for POST, or ?a=1 appended to options.url for GET.
        if (options.method == OKHttpOptions.POST) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> param : options.params.entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
            request.url(options.url).post(body.build());
        } else {
            HttpUrl.Builder url = HttpUrl.get(options.url).newBuilder();
            for (Map.Entry<String, String> param : options.params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            request.url(url.build()).get();
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Code, success flag and body are read here on the OkHttp thread. string() reads
                // the whole body, which is blocking I/O and must not run on the main thread.
                final int code = response.code();
                final boolean successful = response.isSuccessful();
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (successful) {
                            listener.onSuccessed(body);
                        } else {
                            listener.onFailed(code, body);
                        }
                    }
                });
            }
        });
    }
}
