package com.ixletor.yzjc.moudle.more.group;

import android.support.v4.app.Fragment;

/** One page of a tabbed pager: its tab title and its fragment. */
public class FragmentBean {
    private String title;
    private final Fragment fragment;

    public FragmentBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
