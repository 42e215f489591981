package com.ixletor.yzjc.moudle.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.TwoLineAdapter;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.db.DBVideoDownload;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** 章节: the sections of the course CoursesDetailsActivity shows; a tap plays the section there. */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class CoursesSectionFragment extends MyFragment_v4 implements AdapterView.OnItemClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView list;
    private TextView notice;
    private JSONArray sections = new JSONArray();

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            activity().loadDataSuccessData();
            TwoLineAdapter adapter = new TwoLineAdapter(mContext);
            if (msg.what == 274) {
                sections = (JSONArray) msg.obj;
                for (int i = 0; i < sections.length(); i++) {
                    JSONObject section = sections.optJSONObject(i);
                    adapter.add(section.optString("title"),
                            (section.optInt("is_free") == 1 ? "免费试看  " : "") + section.optString("duration"));
                }
            } else {
                notice.setText(msg.what == 276 ? "暂无章节" : (String) msg.obj);
            }
            notice.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            list.setAdapter(adapter);
        }
    };

    public CoursesSectionFragment() {
    }

    public CoursesSectionFragment(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        this.mContext = context;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    private CoursesDetailsActivity activity() {
        return (CoursesDetailsActivity) mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.list_with_notice, container, false);
        list = (ListView) main.findViewById(R.id.list);
        notice = (TextView) main.findViewById(R.id.notice);
        list.setOnItemClickListener(this);
        setRefreshOnTop(list, swipeRefreshLayout);
        NetDataHelper.getJSON_0(mContext, handler, MyConfig.COURSES_List + Utils.getTokenString(mContext)
                + "&id=" + activity().courses.getId(), false);
        return main;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject section = sections.optJSONObject(position);
        activity().play(DBVideoDownload.getInstance(mContext).getBean(section.optString("title"),
                section.optString("video_address"), section.optString("id"), section.optInt("type")));
    }
}
