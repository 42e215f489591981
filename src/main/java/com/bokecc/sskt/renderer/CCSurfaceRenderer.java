/*
 * Adds no behaviour to the WebRTC SurfaceViewRenderer. Its two constructors let it be created in
 * code or inflated from a layout.
 */
package com.bokecc.sskt.renderer;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

/**
 * 显示本地或远程视频流的控件
 */
public class CCSurfaceRenderer extends SurfaceViewRenderer {
    public CCSurfaceRenderer(Context context) {
        super(context);
    }

    public CCSurfaceRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
