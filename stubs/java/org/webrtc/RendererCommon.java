package org.webrtc;

/** Stand-in for libwebrtc's RendererCommon (not served here): only the renderer events type. */
public class RendererCommon {
    public interface RendererEvents {
    }
}
