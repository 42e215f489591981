package com.ixletor.yzjc.moudle.more.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The footer of a list shown through a HeaderAndFooterRecyclerViewAdapter. */
public class RecyclerViewUtils {
    /** Puts footer at the end of the list, in place of the footer it had. */
    public static void setFooterView(RecyclerView recyclerView, View footer) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter.getFooterView() != null) {
            adapter.removeFooterView(adapter.getFooterView());
        }
        adapter.addFooterView(footer);
    }
}
