/*
 * Each row is a frame built in code, full width and mHeight tall, and binding moves the tile for
 * that position into it. A View can have only one parent, so a tile is first removed from wherever
 * it is shown; this lets the same View objects move between frames and layouts. setVideos copies
 * the given list and rebinds every row.
 */
package com.bokecc.ccsskt.example.recycle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Video tiles in a list, each in a frame of the given height. */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    private final List<View> mVideos = new ArrayList<>();
    private final int mHeight;

    public VideoAdapter(int height) {
        mHeight = height;
    }

    public void setVideos(List<View> videos) {
        mVideos.clear();
        mVideos.addAll(videos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        return new Holder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        View video = mVideos.get(position);
        FrameLayout frame = (FrameLayout) holder.itemView;
        // Drops the tile that a recycled frame held for another position.
        frame.removeAllViews();
        // addView throws if the tile still has a parent, so it must be detached first.
        detach(video);
        frame.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    /** Takes a tile out of the layout that shows it. */
    public static void detach(View video) {
        if (video.getParent() != null) {
            ((ViewGroup) video.getParent()).removeView(video);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
