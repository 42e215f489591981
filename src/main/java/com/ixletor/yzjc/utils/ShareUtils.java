/*
 * Opens the share library's board for one web link, then reports each platform's outcome as a
 * short toast on the given activity.
 */
package com.ixletor.yzjc.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {
    /** Opens the share board for a link with its title, text and image; the outcome shows as a toast. */
    public static void showShare(final Activity activity, String url, String title, String text, String imageUrl) {
        // The board offers only the four platforms listed. The library loads the image from
        // imageUrl with the activity as context, and open() shows the board; the callback fires
        // later.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(new UMWeb(url, title, text, new UMImage(activity, imageUrl)))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    // Each toast begins with the platform constant's name, then says the share
                    // succeeded, failed or was cancelled. The start of a share shows nothing.
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.show(activity, platform + " 分享成功啦");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.show(activity, platform + " 分享失败啦");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.show(activity, platform + " 分享取消了");
                    }
                })
                .open();
    }
}
