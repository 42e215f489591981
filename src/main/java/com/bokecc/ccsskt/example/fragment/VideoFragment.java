/*
 * Base for the classroom templates: a subclass names its layout, and the base inflates and binds
 * it. Once the view exists, the base passes the host activity's current video list to the
 * subclass's showVideos. The host is taken to be a ClassActivity, and getClassActivity casts
 * without a check. adapt gives subclasses a RecyclerView adapter whose frames have the
 * cc_tile_height dimension, and animateTopAndBottom flips the activity's top and bottom bars.
 */
package com.bokecc.ccsskt.example.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.ccsskt.example.activity.ClassActivity;
import com.bokecc.ccsskt.example.recycle.VideoAdapter;
import com.ixletor.yzjc.R;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** A classroom template: lays out the room's video tiles that its ClassActivity hands it. */
public abstract class VideoFragment extends Fragment {
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    /** Lays out the tiles; the first is the main one. */
    public abstract void showVideos(List<View> videos);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept so onDestroyView can release the bindings to this view.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showVideos(getClassActivity().getVideos());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /** Shows the list's tiles through a new adapter, laid out by the manager. */
    protected VideoAdapter adapt(RecyclerView list, RecyclerView.LayoutManager manager) {
        VideoAdapter adapter = new VideoAdapter(getResources().getDimensionPixelSize(R.dimen.cc_tile_height));
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        return adapter;
    }

    protected ClassActivity getClassActivity() {
        return (ClassActivity) getActivity();
    }

    /**
     * Reads the activity's current state and asks for the opposite, so each call flips the bars.
     */
    void animateTopAndBottom() {
        ClassActivity activity = getClassActivity();
        activity.showTopAndBottom(!activity.isTopAndBottomShown());
    }
}
