/*
 * Supplies empty touch-down, touch-up and long-press callbacks for ITouchListener, so subclasses
 * override only the ones they need.
 */
package com.bokecc.ccsskt.example.recycle;

import android.support.v7.widget.RecyclerView;

public abstract class OnClickListener implements ITouchListener {

    @Override
    public void onTouchDown(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onTouchUp(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onLongPress(RecyclerView.ViewHolder holder) {
    }
}
