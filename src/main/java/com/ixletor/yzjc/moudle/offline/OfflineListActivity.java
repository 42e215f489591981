/*
 * Loads offline courses in pages of COUNT through NetDataHelper, keeping the page number in a
 * field so the shared handler knows whether to replace or append rows. onCreate and refresh load
 * page 1. The scroll listener asks for the next page once the list reaches its bottom, the last
 * page was full and no request is running. Row clicks open OffLineDetailsActivity with the course
 * id.
 */
package com.ixletor.yzjc.moudle.offline;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.adapter.OffLineRecyclerAdapter;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.moudle.owner.OwnerPrivateLetterDialog;
import com.ixletor.yzjc.moudle.owner.orders.BuyActivity;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 线下课: the server's offline classes, a page at a time as the list is scrolled to its end. A row
 * opens the class's details; its consult and book buttons come back through ListItemChildClick.
 */
public class OfflineListActivity extends MyActivity {
    private static final int COUNT = 10;
    private OffLineRecyclerAdapter adapter;
    /**
     * The page of the latest request; set before it is sent and read when its reply arrives.
     */
    private int page;
    /**
     * True from a request until its reply, so scrolling cannot send the same page twice.
     */
    private boolean loading;
    /** The last page was full, so another may follow. */
    private boolean more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_list);
        initCenterTitleToolbar(this, true, "线下课");
        setSwipeRefreshLayout();
        RecyclerView list = (RecyclerView) findViewById(R.id.offline_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OffLineRecyclerAdapter(this);
        adapter.setOnItemClickListener(new OffLineRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OfflineCourse course = (OfflineCourse) adapter.getItem(position);
                startActivity(new Intent(mContext, OffLineDetailsActivity.class).putExtra("OFFLINEID", course.getCourse_id()));
            }
        });
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, i.e. at
                // its bottom.
                if (more && !loading && !recyclerView.canScrollVertically(1)) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    @Override
    protected void refresh() {
        load(1);
    }

    /**
     * Also shows the swipe-refresh spinner, which the handler hides on any reply.
     */
    private void load(int page) {
        this.page = page;
        loading = true;
        setRefresh(true);
        NetDataHelper.getJSON_0(this, handler, MyConfig.GET_OFFFLINE_LIST_URL + Utils.getTokenString(this)
                + "&page=" + page + "&count=" + COUNT, false);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared first so the error path and the data path both end the loading state.
            loading = false;
            setRefresh(false);
            if (msg.what == MyConfig.ERROR) {
                ToastUtils.show(mContext, (String) msg.obj);
                return;
            }
            // A reply that is neither SUCCESS nor ERROR leaves this list empty: page 1 then shows
            // no rows and toasts, and a later page adds nothing.
            ArrayList<OfflineCourse> list = new ArrayList<OfflineCourse>();
            if (msg.what == MyConfig.SUCCESS) {
                JSONArray array = (JSONArray) msg.obj;
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // A course that fails to parse is logged and skipped, so a page may hold
                        // fewer rows than were sent.
                        list.add(new OfflineCourse(array.optJSONObject(i)));
                    } catch (DataInvalidException e) {
                        e.printStackTrace();
                    }
                }
            } else if (page == 1) {
                ToastUtils.show(mContext, "暂无线下课");
            }
            // A full page, e.g. 10 of COUNT 10, allows another request; 7 rows, or a skipped bad
            // row, ends paging.
            more = list.size() >= COUNT;
            if (page == 1) {
                // Page 1 replaces the rows, so a refresh drops pages already loaded.
                adapter.setDatas(list);
            } else {
                adapter.addAll(list);
            }
        }
    };

    /** A row's consult (zixun) or book (yuyue) button, which need a signed-in user. */
    public void ListItemChildClick(View view, OfflineCourse course) {
        // A missing or empty oauth_token counts as signed out and opens login instead.
        if (TextUtils.isEmpty(PreferenceUtil.getInstance(this).getString("oauth_token", null))) {
            startActivity(new Intent(this, LoginActivity.class).putExtra("SkipToHome", false));
        } else if (view.getId() == R.id.offline_zixun) {
            OwnerPrivateLetterDialog dialog = new OwnerPrivateLetterDialog(this);
            // parseInt needs the teacher uid as a decimal string.
            dialog.setToUid(Integer.parseInt(course.getTeacher_uid()));
            dialog.setRecvName(course.getTeacher_name());
            dialog.show();
        } else {
            // Any button other than consult is treated as booking and passes the whole course to
            // BuyActivity.
            startActivity(new Intent(this, BuyActivity.class).putExtra("offline", course));
        }
    }
}
