package com.bokecc.sdk.mobile.push.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for the push SDK's camera preview view (the SDK is not served anywhere reachable): a
 * plain TextureView; no camera is rebuilt, so nothing is drawn into it.
 */
public class DWTextureView extends TextureView {
    public DWTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
