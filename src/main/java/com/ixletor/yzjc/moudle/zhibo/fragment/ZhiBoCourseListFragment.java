package com.ixletor.yzjc.moudle.zhibo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.TwoLineAdapter;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;
import com.ixletor.yzjc.my.MyFragment_v4;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程: the sessions of a live, with their times, as its details give them. A session of a live
 * not bought yet leads to buying it.
 */
@SuppressLint("ValidFragment")
public class ZhiBoCourseListFragment extends MyFragment_v4 implements AdapterView.OnItemClickListener {
    private Courses zhibo;
    private SwipeRefreshLayout swipeRefreshLayout;

    public ZhiBoCourseListFragment() {
    }

    public ZhiBoCourseListFragment(Context context, Courses zhibo, SwipeRefreshLayout swipeRefreshLayout) {
        this.mContext = context;
        this.zhibo = zhibo;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.list_with_notice, container, false);
        ListView list = (ListView) main.findViewById(R.id.list);
        TextView notice = (TextView) main.findViewById(R.id.notice);
        TwoLineAdapter adapter = new TwoLineAdapter(mContext);
        JSONArray sections = zhibo.getSections();
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.optJSONObject(i);
            adapter.add(section.optString("title"), section.optString("strtime"));
        }
        notice.setText("暂无课程");
        notice.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setRefreshOnTop(list, swipeRefreshLayout);
        return main;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!zhibo.isBuy() && zhibo.getPrice() > 0) {
            ((ZhiBoDetailsActivity) mContext).show_buy();
        }
    }
}
