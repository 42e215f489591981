package com.ixletor.yzjc.moudle.home;

import android.content.Context;

import com.ixletor.yzjc.adapter.HomePageGridListAdapter;
import com.ixletor.yzjc.bean.Courses;

import java.util.ArrayList;
import java.util.List;

/** The home page's lives, in one row of cells; a cell opens its live. */
public class HomePageLivePlayHorizontalListAdapter extends HomePageGridListAdapter {
    public HomePageLivePlayHorizontalListAdapter(Context context, List<Courses> list) {
        super(context);
        if (list != null) {
            setList(new ArrayList<Courses>(list));
        }
    }
}
