package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Stand-in for libwebrtc's SurfaceViewRenderer (a video renderer; not served here): a plain SurfaceView that draws nothing. */
public class SurfaceViewRenderer extends SurfaceView {
    private boolean mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}
