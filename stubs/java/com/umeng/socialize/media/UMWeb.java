package com.umeng.socialize.media;

/**
 * Stand-in for the umeng social SDK's web link to share (its address, title, text and image).
 * Nothing is sent anywhere, so nothing of it is kept.
 */
public class UMWeb {
    public UMWeb(String url, String title, String description, UMImage thumb) {
    }
}
