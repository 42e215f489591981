package com.ixletor.yzjc.moudle.more.mall;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Shows the state of a paged list in the LoadingFooter of its HeaderAndFooterRecyclerViewAdapter. */
public class RecyclerViewStateUtils {

    /**
     * Sets the footer's state, adding the footer first. A list shorter than one page (pageSize
     * rows) gets no footer: it has no further page. A tap on the footer calls listener (a retry),
     * when there is one.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener listener) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        if (activity == null || adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(activity);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(listener);
    }

    /** Sets the state of the footer the list already has. */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
        if (footer != null) {
            footer.setState(state);
        }
    }

    /** The footer's state; Normal while the list has none. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }
}
