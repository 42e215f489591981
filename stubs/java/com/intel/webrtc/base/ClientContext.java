package com.intel.webrtc.base;

import android.content.Context;

import org.webrtc.EglBase;

/** Stand-in for Intel CS for WebRTC's ClientContext (the vendor SDK is not served here): keeps what it is given. */
public class ClientContext {
    private static Context applicationContext;
    private static EglBase.Context encoderContext, decoderContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static void setVideoHardwareAccelerationOptions(EglBase.Context encoder, EglBase.Context decoder) {
        encoderContext = encoder;
        decoderContext = decoder;
    }
}
