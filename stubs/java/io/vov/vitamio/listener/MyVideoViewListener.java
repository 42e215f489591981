package io.vov.vitamio.listener;

/** Stand-in for the player module's callbacks. */
public class MyVideoViewListener {
    public interface OnFullScreenListener {
        /** The user asked for full screen (true) or back (false). */
        void onFullScreenListener(boolean fullScreen);

        /** Playing of section tid stopped after time seconds. */
        void addRecode(String tid, long time);
    }
}
