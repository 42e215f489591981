/*
 * Lays out the main-video template: showVideos puts the first video full size in
 * mSurfaceContainer, labels it with its content description as the name, and hands the rest to a
 * horizontal RecyclerView adapter.
 */
package com.bokecc.ccsskt.example.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccsskt.example.recycle.VideoAdapter;
import com.ixletor.yzjc.R;

import java.util.List;

/** The main-video template: the first video large with its user's name, the others small below. */
public class MainVideoFragment extends VideoFragment {
    RecyclerView mVideos;
    RelativeLayout mMainVideoLayout;
    RelativeLayout mMainVideoTop;
    LinearLayout mTopUserInfoLayout;
    TextView mMainVideoName;
    RelativeLayout mSurfaceContainer;
    RelativeLayout mOtherLayout;
    ImageView mMicClose;

    private VideoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.cc_fragment_main_video;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter is built before super.onViewCreated, so showVideos can use it from its first
        // call.
        mAdapter = adapt(mVideos, new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showVideos(List<View> videos) {
        mSurfaceContainer.removeAllViews();
        // An empty list hides the name bar and leaves the container empty; the adapter then gets
        // the empty list.
        mTopUserInfoLayout.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
        if (!videos.isEmpty()) {
            View main = videos.get(0);
            VideoAdapter.detach(main);
            mSurfaceContainer.addView(main, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            mMainVideoName.setText(main.getContentDescription());
            // The rest of the list goes to the row below, so four videos give one large and three
            // small; subList is a view of the caller's list, not a copy.
            videos = videos.subList(1, videos.size());
        }
        mAdapter.setVideos(videos);
    }
}
