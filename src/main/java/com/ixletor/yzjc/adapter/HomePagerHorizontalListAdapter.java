/*
 * Pages through a fixed list of views, with each view serving as its own page key. instantiateItem
 * adds the view to the container and returns it, isViewFromObject compares by identity, and
 * destroyItem removes the view again. The list is held as given, without a copy.
 */
package com.ixletor.yzjc.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Pages of views, such as the home page's pages of categories; none for a null list. */
public class HomePagerHorizontalListAdapter extends PagerAdapter {
    private final List<View> views;

    public HomePagerHorizontalListAdapter(List<View> views) {
        this.views = views == null ? new ArrayList<View>() : views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
