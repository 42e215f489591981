/*
 * Downloads images with the shared OkHttp client and decodes them into bitmaps. loadImage queues
 * the request, and the body is read and decoded on OkHttp's background thread. The bitmap is then
 * posted to a main-thread handler so listeners can touch views. displayImage uses this to fill an
 * ImageView. A bad URL, a network failure, an error status or undecodable data all end without
 * calling the listener.
 */
package com.ixletor.yzjc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ixletor.yzjc.http.NetComTools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Loads an image from its URL in the background and shows it in the view. */
public class ImageLoaderUtils {
    /**
     * This handler is bound to the main looper, so posted runnables run on the UI thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void displayImage(final ImageView view, String url) {
        loadImage(url, new BitmapListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    public interface BitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    /** Hands the decoded image to the listener on the main thread; nothing when it can't be had. */
    public static void loadImage(String url, final BitmapListener listener) {
        Request request;
        try {
            // The builder throws a RuntimeException for a null or malformed URL; such a URL loads
            // nothing.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            return;
        }
        NetComTools.getInstance(null).getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // bytes() reads the whole body into memory and closes it.
                byte[] bytes = response.body().bytes();
                // An error status, or bytes that decodeByteArray can't read as an image, gives
                // null, and the listener is not called.
                final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                if (bitmap != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
