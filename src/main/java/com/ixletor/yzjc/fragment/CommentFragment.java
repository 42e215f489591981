package com.ixletor.yzjc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.TwoLineAdapter;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.Special;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** 点评: the reviews of a course (fromIndex 2), a live (fromIndex 1) or an album (special). */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class CommentFragment extends MyFragment_v4 {
    private Special special;
    private Courses courses;
    private int fromIndex;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView list;
    private TextView notice;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TwoLineAdapter adapter = new TwoLineAdapter(mContext);
            if (msg.what == 274) {
                JSONArray array = (JSONArray) msg.obj;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject review = array.optJSONObject(i);
                    adapter.add(review.optString("username") + "  评分 " + review.optInt("star") + "  " + review.optString("strtime"),
                            review.optString("review_description"));
                }
            } else {
                notice.setText(msg.what == 276 ? "暂无点评" : (String) msg.obj);
            }
            notice.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            list.setAdapter(adapter);
        }
    };

    public CommentFragment() {
    }

    public CommentFragment(Context context, Special special, Courses courses, int fromIndex, SwipeRefreshLayout swipeRefreshLayout) {
        this.mContext = context;
        this.special = special;
        this.courses = courses;
        this.fromIndex = fromIndex;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.list_with_notice, container, false);
        list = (ListView) main.findViewById(R.id.list);
        notice = (TextView) main.findViewById(R.id.notice);
        setRefreshOnTop(list, swipeRefreshLayout);
        load();
        return main;
    }

    /** Shows the reviews of the course as its details now give it. */
    public void setData(Courses courses) {
        this.courses = courses;
        if (main != null) {
            load();
        }
    }

    private void load() {
        String target;
        if (special != null) {
            target = "&kztype=2&kzid=" + special.getId();
        } else {
            target = "&kztype=1&kzid=" + (fromIndex == 1 && courses.getLiveId() != 0 ? courses.getLiveId() : courses.getId());
        }
        NetDataHelper.getJSON_0(mContext, handler, MyConfig.SPECIAL_NOTE_URL + Utils.getTokenString(mContext) + target + "&type=1", false);
    }
}
