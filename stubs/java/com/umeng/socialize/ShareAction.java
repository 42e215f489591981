package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * Stand-in for the umeng social SDK's ShareAction (not served anywhere reachable). Sharing to QQ,
 * WeChat or Sina is a service that is not rebuilt here: the board is not shown and every share
 * answers as cancelled on the first platform offered.
 */
public class ShareAction {
    private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        open();
    }

    public void open() {
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA platform = platforms[0];
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onCancel(platform);
            }
        });
    }
}
