package org.webrtc;

/** Stand-in for libwebrtc's EglBase (a renderer's GL context; not served here, and nothing is drawn). */
public class EglBase {
    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
