package com.ixletor.yzjc.my;

import android.view.View;

/** The views of one list row; subclasses look theirs up in setView. */
public class MyHolder {
    View item;

    public void setView(View item) {
        this.item = item;
    }
}
