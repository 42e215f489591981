package com.ixletor.yzjc.db;

import android.content.Context;
import android.os.Handler;

import com.ixletor.yzjc.http.NetComTools;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.vov.vitamio.DBVideoBean;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps course videos on the device: each section downloads into the app's video folder, named
 * after the section, and tells the handler how it goes (280 downloading, 281 done, 288 failed).
 */
public class DBVideoDownload {
    public static final int DOWNLOADING = 280;
    public static final int DOWNLOAD_SUCCESS = 281;
    public static final int DOWNLOAD_FAIL = 288;
    private static DBVideoDownload instance;
    private final File dir;

    private DBVideoDownload(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "video");
    }

    public static DBVideoDownload getInstance(Context context) {
        if (instance == null) {
            instance = new DBVideoDownload(context);
        }
        return instance;
    }

    /** The entry of a section, with the place its download is kept at. */
    public DBVideoBean getBean(String name, String uri, String tid, int type) {
        int dot = uri.lastIndexOf('.');
        String extensions = dot > uri.lastIndexOf('/') ? uri.substring(dot) : ".mp4";
        return new DBVideoBean(name, uri, tid, type, new File(dir, name).getPath(), extensions);
    }

    /**
     * Downloads a section and answers with its entry. special (its album) and cover (its course's
     * picture) describe where it came from; the file needs neither.
     */
    public DBVideoBean getPath(String name, String uri, Context context, String tid, String special,
                               final Handler handler, String cover, int type) {
        final DBVideoBean bean = getBean(name, uri, tid, type);
        dir.mkdirs();
        handler.sendEmptyMessage(DOWNLOADING);
        Request request;
        try {
            request = new Request.Builder().url(uri).tag(this).build();
        } catch (IllegalArgumentException e) {
            handler.sendEmptyMessage(DOWNLOAD_FAIL);
            return bean;
        }
        NetComTools.getInstance(context).getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(DOWNLOAD_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = new File(bean.getPath() + bean.getExtensions().toLowerCase());
                if (!response.isSuccessful()) {
                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                    return;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    file.delete();
                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                    return;
                } finally {
                    out.close();
                    in.close();
                }
                handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
            }
        });
        return bean;
    }

    /** Stops the downloads under way; each ends as failed, its file dropped. */
    public void stopAllDownload() throws DbException {
        Dispatcher dispatcher = NetComTools.getInstance(null).getClient().dispatcher();
        List<Call> calls = new ArrayList<Call>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (call.request().tag() == this) {
                call.cancel();
            }
        }
    }
}
