package com.bokecc.ccsskt.example.recycle;

import android.support.v7.widget.RecyclerView;

/** What a list item's touches tell its owner. */
public interface ITouchListener {
    void onTouchDown(RecyclerView.ViewHolder holder);

    void onTouchUp(RecyclerView.ViewHolder holder);

    void onLongPress(RecyclerView.ViewHolder holder);

    void onClick(RecyclerView.ViewHolder holder);
}
