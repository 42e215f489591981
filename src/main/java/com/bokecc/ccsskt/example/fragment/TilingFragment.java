/*
 * Shows the room's video tiles in a two-column grid, each tile the fixed height set by
 * VideoFragment.adapt. The parent fragment supplies the first tile list once the view exists, and
 * later lists arrive through showVideos.
 */
package com.bokecc.ccsskt.example.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.ccsskt.example.recycle.VideoAdapter;
import com.ixletor.yzjc.R;

import java.util.List;

/** The tiling template: every video the same size, two a row. */
public class TilingFragment extends VideoFragment {
    RecyclerView mVideos;
    FrameLayout mReceiveClick;

    private VideoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.cc_fragment_tiling;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Built before super.onViewCreated, because the parent's onViewCreated calls showVideos,
        // which needs mAdapter.
        mAdapter = adapt(mVideos, new GridLayoutManager(getContext(), 2));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showVideos(List<View> videos) {
        mAdapter.setVideos(videos);
    }
}
