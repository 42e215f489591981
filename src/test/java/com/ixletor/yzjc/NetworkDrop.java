package com.ixletor.yzjc;

import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/** A dropped network for one request of the app (its host is not reached), as on a phone that loses its signal. */
public class NetworkDrop {
    /**
     * The next request whose URL holds all parts fails, later ones go through; the flag turns true
     * once that failure has been handed to the app.
     */
    public static AtomicBoolean next(final String... parts) throws Exception {
        final AtomicBoolean failed = new AtomicBoolean();
        set(new NetComTools() {
            private boolean dropped;

            @Override
            public void getNetJson(String url, final JsonDataListener listener) {
                if (dropped || !Arrays.stream(parts).allMatch(url::contains)) {
                    super.getNetJson(url, listener);
                    return;
                }
                dropped = true;
                super.getNetJson(url.replaceFirst("//[^/]+/", "//unreachable.invalid/"), new JsonDataListener() {
                    public void OnReceive(JSONObject object) {
                        listener.OnReceive(object);
                    }

                    public void OnError(String error) {
                        listener.OnError(error);
                        failed.set(true);
                    }
                });
            }
        });
        return failed;
    }

    /** The app's network as it was (for @After). */
    public static void restore() throws Exception {
        set(null);
    }

    private static void set(NetComTools tools) throws Exception {
        Field f = NetComTools.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, tools);
    }
}
