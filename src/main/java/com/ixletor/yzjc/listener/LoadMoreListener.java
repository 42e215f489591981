package com.ixletor.yzjc.listener;

/** Told when a list's "more" footer is tapped. */
public interface LoadMoreListener {
    void onLoadMoreFooterClick();
}
