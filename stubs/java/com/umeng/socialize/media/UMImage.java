package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the umeng social SDK's image to share, by its address; nothing is sent anywhere. */
public class UMImage {
    public UMImage(Context context, String url) {
    }
}
