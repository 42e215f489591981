/*
 * Asks the session for an upload token, reads the picture's bytes through the content resolver,
 * and posts them as a multipart form to the token's host under a fresh random key in the token's
 * directory. The network outcome is posted to a Handler on the main looper before the callback
 * runs. A read failure or a token failure calls the callback directly from the session's callback.
 * Each path ends in a single call to either onUploaded with the picture's address or onFailed with
 * a message.
 */
package com.bokecc.ccsskt.example.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.sskt.CCInteractSession;
import com.bokecc.sskt.bean.PicToken;
import com.ixletor.yzjc.http.NetComTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture with the room's upload token (a signed form upload to the picture host) and
 * hands back its address, on the main thread.
 */
public class PicUploader {
    public interface Callback {
        void onUploaded(String url);

        void onFailed(String err);
    }

    public static void upload(final Context context, final Uri image, final Callback callback) {
        // Created on the calling thread but bound to the main looper, so results posted to it run
        // on the main thread whatever thread okhttp calls back on.
        final Handler main = new Handler(Looper.getMainLooper());
        CCInteractSession.getInstance().getPicUploadToken(new CCInteractSession.AtlasCallBack<PicToken>() {
            @Override
            public void onSuccess(PicToken token) {
                byte[] bytes;
                try (InputStream in = context.getContentResolver().openInputStream(image)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Reads in 8 KB chunks until read returns -1 at end of stream. If
                    // openInputStream gives null, the read throws a NullPointerException, which
                    // the RuntimeException catch reports as a read failure.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    bytes = out.toByteArray();
                } catch (IOException | RuntimeException e) {
                    callback.onFailed("图片读取失败");
                    return;
                }
                // No separator is added between directory and name. For example, a directory
                // "pics/" gives a key like "pics/<uuid>.jpg", and the address handed back is the
                // host, a slash, then that key.
                final String key = token.getDir() + UUID.randomUUID() + ".jpg";
                final String url = token.getHost() + "/" + key;
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("key", key)
                        .addFormDataPart("policy", token.getPolicy())
                        .addFormDataPart("OSSAccessKeyId", token.getAccessid())
                        .addFormDataPart("signature", token.getSignature())
                        .addFormDataPart("callback", token.getCallback())
                        .addFormDataPart("file", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes))
                        .build();
                Request request = new Request.Builder().url(token.getHost() + "/" + token.getDir()).post(body).build();
                NetComTools.getInstance(context).getClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        done(false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Any HTTP status outside 200–299 counts as a failure; the response is
                        // closed after the result is posted.
                        done(response.isSuccessful());
                        response.close();
                    }

                    private void done(final boolean ok) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ok) {
                                    callback.onUploaded(url);
                                } else {
                                    callback.onFailed("图片上传失败");
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String err) {
                callback.onFailed(err);
            }
        });
    }
}
