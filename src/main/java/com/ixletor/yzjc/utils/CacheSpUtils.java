package com.ixletor.yzjc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ixletor.yzjc.common.MyConfig;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * The app's cache: server replies kept under their URL in the cache preferences, and the files of
 * the app's cache folder.
 */
public class CacheSpUtils {
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyConfig.CACHE_SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setCacheByString(Context context, String url, String value) {
        sp(context).edit().putString(url, value).apply();
    }

    /** The cache's size in KB, with two decimals. */
    public static String getCacheSize(Context context) {
        long bytes = size(context.getCacheDir());
        for (Map.Entry<String, ?> e : sp(context).getAll().entrySet()) {
            if (e.getKey().startsWith("http")) {
                bytes += e.getKey().length() + String.valueOf(e.getValue()).length();
            }
        }
        return String.format(Locale.US, "%.2f", bytes / 1024.0);
    }

    /** Empties the cache, then tells the handler. */
    public static void clearAll(Context context, Handler handler) {
        cliearCache(context, true);
        handler.sendEmptyMessage(0);
    }

    /** Drops the kept replies and, when withFiles, the cache folder's files. */
    public static void cliearCache(Context context, boolean withFiles) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (String key : sp(context).getAll().keySet()) {
            if (key.startsWith("http")) {
                editor.remove(key);
            }
        }
        editor.commit();
        if (withFiles) {
            delete(context.getCacheDir());
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
