package com.ixletor.yzjc.moudle.more.group;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a tabbed pager, titled for PagerSlidingTabStrip. A screen that builds new pages
 * sets a new adapter: the old pages are removed with it.
 */
public class VPFragmentAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<FragmentBean> list;

    public VPFragmentAdapter(FragmentManager fm, ArrayList<FragmentBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }
}
