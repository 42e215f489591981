package com.ixletor.yzjc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text of a list row that ends with "…" when it runs past its lines. */
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
