package com.ixletor.yzjc.moudle.zhibo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.fragment.JsonListFragment;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;

import org.json.JSONObject;

/**
 * 课程: the sessions of a live, with their times, as its details give them. A session of a live
 * not bought yet leads to buying it.
 */
@SuppressLint("ValidFragment")
public class ZhiBoCourseListFragment extends JsonListFragment {
    private Courses zhibo;

    public ZhiBoCourseListFragment() {
    }

    public ZhiBoCourseListFragment(Context context, Courses zhibo, SwipeRefreshLayout swipeRefreshLayout) {
        this.mContext = context;
        this.zhibo = zhibo;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected void load() {
        show(zhibo.getSections(), emptyText());
    }

    @Override
    protected String emptyText() {
        return "暂无课程";
    }

    @Override
    protected String[] row(JSONObject section) {
        return new String[]{section.optString("title"), section.optString("strtime")};
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!zhibo.isBuy() && zhibo.getPrice() > 0) {
            ((ZhiBoDetailsActivity) mContext).show_buy();
        }
    }
}
