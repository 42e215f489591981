package com.ixletor.yzjc.download;

import android.content.Context;

import com.ixletor.yzjc.db.DBVideoDownload;

/** The app's video downloads, kept by DBVideoDownload. */
public class DownloadService {
    public static DBVideoDownload getDownloadManager(Context context) {
        return DBVideoDownload.getInstance(context);
    }
}
