/*
 * Shows one school's class schedule for a single day as a list split into a morning section and an
 * afternoon section. The school id comes from the launching intent. Each request sends school,
 * page, page size and a day timestamp, and the reply reaches ArrangeClassHandler, which passes it
 * through updateArrangeClassList, jsonArrayToList and sordList. listData accumulates every loaded
 * page, and sordList rebuilds newlistData, the list the adapter displays, from it each time. A
 * toolbar item opens ArrangeTimeSelectClassActivity, and the date it returns resets paging and
 * reloads, as pull-to-refresh does, while load-more advances the page.
 */
package com.ixletor.yzjc.moudle.organ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.ArrangeClassListAdapter;
import com.ixletor.yzjc.bean.ArrangeClassContent;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.ListAddUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.TimeUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.LoadDataListView;
import com.ixletor.yzjc.widget.OnRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.umeng.socialize.utils.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 机构排课
 */
public class ArrangeClassActivity extends MyFragmentActivity implements View.OnClickListener, OnRefreshListener {
    private static final String TAG = "ArrangeClassActivity";
    private ArrangeClassListAdapter mArrangeAdapter;
    private LoadDataListView listview;
    /**
     * Every item received since the last reset, across all pages; emptied by refresh() and when a
     * new date is chosen.
     */
    private ArrayList<ArrangeClassContent> listData;
    private Context mContext;
    private String url;
    private Handler mArrangeHandler;
    private String arrangeUrl;
    /**
     * True until the first reply creates the adapter; later replies only hand it fresh data.
     */
    private boolean loaddata_first;
    private LinearLayout group_refresh_layout;
    /**
     * Set when the last reply held at least count items, which lets onLoadMore request the next
     * page.
     */
    private boolean isLoadData;// 是否有数据
    /**
     * 1-based page number sent with each request.
     */
    private int page;
    /**
     * Page size sent to the server and also the threshold jsonArrayToList uses to decide whether
     * more pages may exist.
     */
    private int count;
    /**
     * When true, updateArrangeClassList hides the list footer; onLoadMore sets it and refresh()
     * clears it.
     */
    private boolean refreshFoot;
    private Toolbar mToolbar;

    private TextView title;


    /**
     * Day being shown, sent unchanged with every page request until a new date is picked.
     */
    private long timespan;
    private int schoolId = 0;

    /**
     * Hidden on a successful reply and shown on error, empty or failed replies.
     */
    private TextView kc_wu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_class);
        initToolBar();//初始化toolbar
        ViewUtils.inject(this);
        initView();
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        openOptionsMenu();
        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(false);
        title = (TextView) mToolbar.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.arrange_class));
        initToolbarNav(mToolbar, R.mipmap.arrow_blue);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.arrange_class_menu, menu);
        return true;
    }

    /**
     * Only the arrange_class item acts: it opens the date picker for this school with request code
     * 111, and the picked date comes back in onActivityResult. Returning true marks every item as
     * handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.arrange_class) {
                Intent intent = new Intent(ArrangeClassActivity.this, ArrangeTimeSelectClassActivity.class);
                intent.putExtra("SCHOOLID", schoolId);
                startActivityForResult(intent, 111);
            }

            return true;
        }
    };

    private void initView() {
        setSwipeRefreshLayout();
        mContext = this;
        // getExtras() is dereferenced directly, so the activity has to be started with extras
        // carrying SCHOOLID.
        schoolId = getIntent().getExtras().getInt("SCHOOLID");

        kc_wu= (TextView) findViewById(R.id.kc_wu);

        LinearLayout fl = (LinearLayout) findViewById(R.id.fragment_place);
        ChuYouApp.getInstance().setNetState(fl);

        loaddata_first = true;
        refreshFoot = true;
        page = 1;
        count = 24;
        mArrangeHandler = new ArrangeClassHandler();
        listData = new ArrayList<ArrangeClassContent>();

        listview = (LoadDataListView) findViewById(R.id.group_list);
        group_refresh_layout = (LinearLayout) findViewById(R.id.group_refresh_layout);
        String dateString = TimeUtils.getCurrentTime(TimeUtils.TIME4);

        // If dataToStamp returns null, timespan keeps its default 0 and that is sent. The string
        // goes through Integer.parseInt, so a value outside the int range throws
        // NumberFormatException.
        if (TimeUtils.dataToStamp(dateString, TimeUtils.TIME4) != null) {
            timespan = Integer.parseInt(TimeUtils.dataToStamp(dateString, TimeUtils.TIME4));
        }
        loadArrangeClassData(schoolId, page, count, timespan);
    }

    /**
     * Appends the token string and the four query parameters to the endpoint, then passes the URL
     * and mArrangeHandler to NetDataHelper.getJSON_1; ArrangeClassHandler reacts to the messages
     * it receives.
     */
    private void loadArrangeClassData(int school_id, int page, int count, long timespan) {
        arrangeUrl = "https://edu.example/index.php?app=api&mod=School&act=getArrange" + Utils.getTokenString(mContext);
        arrangeUrl = arrangeUrl + "&school_id=" + school_id;
        arrangeUrl = arrangeUrl + "&page=" + page;
        arrangeUrl = arrangeUrl + "&count=" + count;
        arrangeUrl = arrangeUrl + "&timespan=" + timespan;
        Log.i(TAG, "获取单个机构排课信息 school_id: " + school_id + " page: " + page + " count: " + count
                + " timespan: " + timespan);
        NetDataHelper.getJSON_1(mContext, mArrangeHandler, arrangeUrl, false);
    }

    /**
     * list first receives a copy of everything already in listData, then each new item is added to
     * both list and listData through ListAddUtils.add, and sordList regroups all of listData. A
     * JSONException partway through skips the remaining items and sordList, so parsed items stay
     * in listData but are not regrouped until the next reply.
     */
    private void jsonArrayToList(JSONArray data, ArrayList<ArrangeClassContent> list) {
        Log.i(count + "////" + data.length() + "///" + data.toString());
        try {
            // Example: with count 24, a reply of 24 items sets isLoadData and load-more asks for
            // page + 1; a reply of 10 clears it and load-more only shows the no-data footer.
            if (data.length() >= count) {
                Log.i("还有数据");
                isLoadData = true;
            } else {
                Log.i("没有数据");
                isLoadData = false;
            }
            for (int i = 0; i < listData.size(); i++) {
                list.add(listData.get(i));
            }
            for (int i = 0; i < data.length(); i++) {


                ArrangeClassContent arrangeClass = new ArrangeClassContent(data.getJSONObject(i));
                ListAddUtils.add(list, arrangeClass);
                ListAddUtils.add(listData, arrangeClass);

            }
            System.out.println("listData.size()=" + listData.size());
            sordList(listData);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ArrayList<ArrangeClassContent> newlistData = new ArrayList<>();
    ArrayList<ArrangeClassContent> plistData = new ArrayList<>();
    ArrayList<ArrangeClassContent> nlistData = new ArrayList<>();

    /**
     * Lays out newlistData as a 上午 header, the morning items in listData order, a 下午 header, then
     * the afternoon items.
     */
    private void sordList(ArrayList<ArrangeClassContent> listData) {
        // listData holds every loaded page, so the grouped lists are rebuilt from scratch
        newlistData.clear();
        plistData.clear();
        nlistData.clear();

        for (int i = 0; i < listData.size(); i++) {
            // Three zeros are appended to start_time, scaling it by 1000, before stampToDate
            // formats it with TIME10; compareTime reads the result as HH:mm:ss. Only starts
            // strictly before 12:00:00 count as morning, so a class at exactly noon goes to the
            // afternoon.
            if (compareTime(TimeUtils.stampToDate(listData.get(i).getStart_time() + "000", TimeUtils.TIME10), "12:00:00")) {
                plistData.add(listData.get(i));//上午数据
            } else {
                nlistData.add(listData.get(i));
            }
        }
        System.out.println("1 plistData.size()=" + plistData.size() + "nlistData.size() = " + nlistData.size() + "newlistData.size() =" + newlistData.size());

        // One step per output row, the two headers included. Example: 3 morning and 2 afternoon
        // items give i = 0 header, 1 to 3 morning items, 4 the 下午 header, 5 and 6 afternoon items
        // 0 and 1, so 7 rows. Both headers appear even when a section or listData is empty.
        for (int i = 0; i < listData.size() + 2; i++) {

            if (i == 0) {
                ArrangeClassContent header = new ArrangeClassContent();
                header.setNoon_time("上午");
                newlistData.add(header);
            }
            if (i > 0 && i < plistData.size() + 1) {
                newlistData.add(plistData.get(i - 1));
            }
            if (i == plistData.size() + 1) {
                ArrangeClassContent header = new ArrangeClassContent();
                header.setNoon_time("下午");
                newlistData.add(header);
            }
            if (i > plistData.size() + 1) {
                newlistData.add(nlistData.get(i - plistData.size() - 2));
            }
        }
        System.out.println("2 plistData.size()=" + plistData.size() + "nlistData.size() = " + nlistData.size() + "newlistData.size() =" + newlistData.size());
    }

    /*time1时间早于time2返回ture*/
    private boolean compareTime(String time1, String time2) {
        // Both strings are parsed as HH:mm:ss, so only time of day is compared, and equal times
        // return false. If a parse fails, that calendar keeps the current date and time and the
        // comparison uses it.
        DateFormat df = new SimpleDateFormat("HH:mm:ss");//设置时间格式
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(time1));
            c2.setTime(df.parse(time2));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = c1.compareTo(c2);
        if (result == 0)
            return false;
        else if (result < 0)
            return true;
        else
            return false;
    }


    /**
     * A null array only clears isLoadData. The first call creates the adapter over newlistData and
     * registers this activity for load-more, and later calls hand newlistData to the adapter again
     * and redraw. In both cases the list is then shown, the loading layout hidden and the refresh
     * indicator stopped.
     */
    private void updateArrangeClassList(JSONArray data) {
        ArrayList<ArrangeClassContent> list = new ArrayList<ArrangeClassContent>();
        if (data != null) {
            jsonArrayToList(data, list);
            list.size();
        } else {
            isLoadData = false;
        }
        if (loaddata_first) {
            mArrangeAdapter = new ArrangeClassListAdapter(mContext, newlistData);
            listview.setAdapter(mArrangeAdapter);
            listview.setOnRefreshListener(this);
            loaddata_first = false;
        } else {
            mArrangeAdapter.setData(newlistData);
            mArrangeAdapter.notifyDataSetChanged();
        }
        // The footer is hidden after the first load and after load-more, but not after refresh(),
        // which clears refreshFoot.
        if (refreshFoot) {
            listview.footerHiden();
        }
        listview.setIsRefreshable(false);
        listview.setVisibility(View.VISIBLE);
        group_refresh_layout.setVisibility(View.GONE);
        setRefresh(false);
    }

    /**
     * Any request code is accepted when the result is RESULT_OK. SELECTTIME holds the picked day
     * as yyyy-MM-dd. Every list is emptied and paging restarts at page 1, so the new day's reply
     * builds the display from nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String time = data.getStringExtra("SELECTTIME");
            System.out.println("KKKKKKKKKKKKKKKK" + time);

            newlistData.clear();
            plistData.clear();
            nlistData.clear();
            listData.clear();
            page = 1;// 新日期从第一页加载

            // Midnight of the chosen day in the default time zone; a string that does not parse as
            // yyyy-MM-dd gives 0.
            timespan = getTimeSnamp(time);
            // The default-locale date format parses the string again only to put month and day in
            // the title; Calendar.MONTH is zero-based, hence the + 1. If this parse fails the
            // title stays unchanged, but the load still runs.
            SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
            try {
                sdf.parse(time);
                System.out.println(sdf.getCalendar().get(Calendar.MONTH));

                title.setText((sdf.getCalendar().get(Calendar.MONTH) + 1) + "月" + sdf.getCalendar().get(Calendar.DATE) + "日" + mContext.getResources().getString(R.string.arrange_class));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            loadArrangeClassData(schoolId, page, count, timespan);
        }

    }

    /**
     * Parses yyyy-MM-dd in the default time zone and divides the milliseconds by 1000, giving
     * seconds at that day's midnight. Returns 0 when parsing fails.
     */
    private long getTimeSnamp(String time) {
        long timespan = 0;
        DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
        Date date_at;
        try {
            date_at = fmtDate.parse(time);
            timespan = date_at.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timespan;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * With isLoadData clear it only shows the no-data footer. Otherwise it advances page and
     * requests it for the same timespan, and the reply is appended through listData.
     */
    @Override
    public void onLoadMore() {
        Log.i("1111", "loadmore");
        if (!isLoadData) {
            listview.footerHiden();
            listview.setNoData();
        } else {
            Log.i("2222", "loadmore");
            listview.setHasData();
            refreshFoot = true;
            page++;
            loadArrangeClassData(schoolId, page, count, timespan);
        }
    }

    /**
     * Restarts at page 1 for the current day and empties every list first, so the reply does not
     * land on top of stale items.
     */
    @Override
    protected void refresh() {
        super.refresh();
        page = 1;
        refreshFoot = false;
        newlistData.clear();
        plistData.clear();
        nlistData.clear();
        listData.clear();
        newlistData.clear();
        loadArrangeClassData(schoolId, page, count, timespan);
    }

    /**
     * Created in initView with no Looper argument, so it runs on the UI thread. SUCCESS hides
     * kc_wu and expects msg.obj to be a JSONArray. ERROR, EMPTY and FAIL show kc_wu and toast
     * msg.obj, which has to be non-null.
     */
    public class ArrangeClassHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MyConfig.SUCCESS:
                    kc_wu.setVisibility(View.GONE);
                    updateArrangeClassList((JSONArray) msg.obj);
                    break;
                case MyConfig.ERROR:
                    kc_wu.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case MyConfig.EMPTY:
                    kc_wu.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case MyConfig.FAIL:
                    kc_wu.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
