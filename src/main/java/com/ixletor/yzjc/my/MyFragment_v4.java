package com.ixletor.yzjc.my;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.ixletor.yzjc.R;

/**
 * The app's fragments: their root view (main), their context and activity, and a pull-to-refresh layout
 * (id swipe_container, calling refresh()).
 */
public class MyFragment_v4 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected View main;
    protected Context mContext;
    protected Activity mActivity;
    protected SwipeRefreshLayout mSwipeLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        if (mContext == null) {
            mContext = context;
        }
    }

    public void setSwipeRefreshLayout(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
    }

    public void setRefresh(boolean refreshing) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(refreshing);
        }
    }

    /** Turns pull-to-refresh on or off (off while an inner view scrolls). */
    public void setSlide(boolean enable) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setEnabled(enable);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /** Reloads the fragment's data; called on pull-to-refresh. */
    protected void refresh() {
        setRefresh(false);
    }
}
