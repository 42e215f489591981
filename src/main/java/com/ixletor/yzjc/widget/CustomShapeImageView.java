package com.ixletor.yzjc.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The user's picture: an image with rounded corners. */
public class CustomShapeImageView extends RoundAngleImageView {
    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
