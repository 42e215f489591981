package com.ixletor.yzjc.widget;

/** Told when a LoadDataListView is scrolled to its end and wants the next page. */
public interface OnRefreshListener {
    void onLoadMore();
}
