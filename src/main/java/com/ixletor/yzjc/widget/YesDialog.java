package com.ixletor.yzjc.widget;

import android.content.Context;

/** A notice with one button. */
public class YesDialog {
    public static class Builder extends YesOrNoDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
