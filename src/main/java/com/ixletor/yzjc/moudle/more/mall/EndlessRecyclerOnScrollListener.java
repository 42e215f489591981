package com.ixletor.yzjc.moudle.more.mall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadNextPage when a list with a LinearLayoutManager shows its last row: after a scroll,
 * and after a layout that brings it into view.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /** The list has reached its end: load the next page. */
    public void onLoadNextPage(android.view.View view) {
    }
}
