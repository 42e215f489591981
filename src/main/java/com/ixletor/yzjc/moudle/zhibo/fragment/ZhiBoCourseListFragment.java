package com.ixletor.yzjc.moudle.zhibo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.bokecc.dwlivedemo_new.activity.PcLivePlayActivity;
import com.bokecc.dwlivedemo_new.activity.ReplayActivity;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.fragment.JsonListFragment;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;

import org.json.JSONObject;

/**
 * 课程: the sessions of a live, with their times, as its details give them. A session of a live
 * not bought yet leads to buying it; otherwise a session on air opens the live viewer, an ended
 * one its replay.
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
            return;
        }
        JSONObject section = items.optJSONObject(position);
        Intent intent;
        if (section.optLong("end_time") * 1000 < System.currentTimeMillis()) {
            intent = new Intent(mContext, ReplayActivity.class).putExtra("recordid", section.optString("recordid"));
        } else {
            intent = new Intent(mContext, PcLivePlayActivity.class);
        }
        startActivity(intent.putExtra("roomid", section.optString("roomid")));
    }
}
