package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the live SDK's document view (the SDK is not served anywhere reachable): a plain
 * view where the room's slides would be drawn; no document renderer is rebuilt.
 */
public class DocView extends View {
    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
