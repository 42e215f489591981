package com.ixletor.yzjc.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its OnRefreshListener for the next page when it is scrolled to the end,
 * with a footer that says whether more is loading or there is no more.
 */
public class LoadDataListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView footer;
    private OnRefreshListener listener;
    /** The list is being loaded anew (the screens ignore taps meanwhile). */
    private boolean isRefreshable = true;
    /** Another page may follow. */
    private boolean hasData = true;
    private boolean loading;
    /** The number of rows when the last page was asked for, and when a page came in with none. */
    private int askedAt;
    private int endAt = -1;

    /**
     * Ends the loading once a page has come in, for a screen that doesn't end it itself
     * (footerHiden); after a page with no rows, no other is asked for until the rows change.
     */
    private final Runnable pageIn = new Runnable() {
        @Override
        public void run() {
            if (loading) {
                if (getCount() == askedAt) {
                    endAt = askedAt;
                }
                footerHiden();
            }
        }
    };

    public LoadDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setPadding(0, 24, 0, 24);
        footer.setGravity(android.view.Gravity.CENTER);
        addFooterView(footer, null, false);
        footerHiden();
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                post(pageIn);
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Hides the footer: the page asked for has come in. */
    public void footerHiden() {
        loading = false;
        footer.setVisibility(View.GONE);
    }

    /** There is no more to load. */
    public void setNoData() {
        hasData = false;
        footer.setText("没有更多数据了");
        footer.setVisibility(View.VISIBLE);
    }

    /** There may be more to load. */
    public void setHasData() {
        isRefreshable = true;
        hasData = true;
    }

    public void setIsRefreshable(boolean refreshable) {
        isRefreshable = refreshable;
    }

    public boolean getIsRefreshable() {
        return isRefreshable;
    }

    public View getfooterView() {
        return footer;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null && hasData && !loading && totalItemCount > getFooterViewsCount() && totalItemCount != endAt
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            askedAt = totalItemCount;
            footer.setText("正在加载...");
            footer.setVisibility(View.VISIBLE);
            listener.onLoadMore();
        }
    }
}
