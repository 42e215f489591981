/*
 * Shows a month calendar for one school, lets the user step between months and returns a tapped
 * date to the caller. setDatas fills datas with leading blank cells followed by one cell per day,
 * and DateGridAdapter draws them. A request for that month's per-day course counts goes out
 * alongside, and ArrangeDateHandler passes the reply to the adapter. mCurrYear and mCurrMonth hold
 * the month on screen and drive both the grid and the request. A valid tap finishes with RESULT_OK
 * and the date as SELECTTIME in yyyy-MM-dd form.
 */
package com.ixletor.yzjc.moudle.organ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.DateGridAdapter;
import com.ixletor.yzjc.bean.ArrangeClassDate;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.TimeUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.GridViewNoScroll;
import com.umeng.socialize.utils.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * 获取每月排课列表
 */
public class ArrangeTimeSelectClassActivity extends MyFragmentActivity implements View.OnClickListener {
    private static final String TAG = "ArrangeTimeSelectClassActivity";

    private TextView select_pre_month;
    private TextView select_next_month;
    private TextView now_month;
    private Context mContext;
    private GridViewNoScroll arrange_time_select_grid;

    private Handler handler;

    private int schoolId = 0;

    private Calendar calendar;
    /**
     * Holds a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday.
     */
    int firdayOfMonthindex;//选中的月份第一天的星号下标

    int mMonthDays;//选中月份的天数总数
    private int mCurrYear;
    /**
     * 1-based, 1 to 12, unlike Calendar.MONTH.
     */
    private int mCurrMonth;
    /**
     * Today's day of month, reused for every month viewed; getTimeSnamp clamps it to the month's
     * length.
     */
    private int mCurrDay;

    /**
     * Cells with day 0 or less are leading blanks with no time; the rest carry the day and its
     * yyyy-MM-dd time. The adapter holds this same list, so it is cleared and refilled in place.
     */
    private ArrayList<ArrangeClassDate> datas = new ArrayList<>();
    private DateGridAdapter dateGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_time_select);
        mContext = this;
        initCenterTitleToolbar(this, true, mContext.getResources().getString(R.string.arrange_class));

        initView();
    }

    private void initView() {
        handler = new ArrangeDateHandler();
        schoolId = getIntent().getExtras().getInt("SCHOOLID");

        select_pre_month = (TextView) findViewById(R.id.select_pre_month);
        now_month = (TextView) findViewById(R.id.now_month);
        select_next_month = (TextView) findViewById(R.id.select_next_month);
        arrange_time_select_grid = (GridViewNoScroll) findViewById(R.id.arrange_time_select_grid);
        LinearLayout fl = (LinearLayout) findViewById(R.id.fragment_place);
        ChuYouApp.getInstance().setNetState(fl);

        select_pre_month.setOnClickListener(this);
        select_next_month.setOnClickListener(this);


        calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);//得到年
        mCurrMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);//获取日期

        setDatas(mCurrYear, mCurrMonth, mCurrDay);//得到天数,和选期月份第一天是星期几


        dateGridAdapter = new DateGridAdapter(mContext, datas);
        arrange_time_select_grid.setAdapter(dateGridAdapter);

        arrange_time_select_grid.setOnItemClickListener(new ItemClickListener());

        time = getTimeSnamp(mCurrYear, mCurrMonth, mCurrDay);
        getDateDatas(time);
    }

    /**
     * Timestamp of the month most recently requested.
     */
    long time = 0;

    /**
     * Sends the school id and time with the token, and the reply reaches ArrangeDateHandler.
     */
    private void getDateDatas(long time) {
        String url = "https://edu.example/index.php?app=api&mod=School&act=getMonthsCourseCount"
                + Utils.getTokenString(mContext);
        url = url + "&school_id=" + schoolId;
        url = url + "&timespan=" + time;
        Log.i(TAG, "每月排课列表 school_id: " + schoolId + " timespan: " + time);
        NetDataHelper.getJSON_1(mContext, handler, url, false);
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            System.out.println("点击" + position);
            // Blank cells fail the day check, and the short-circuit keeps their missing time away
            // from compireTime. A real day is returned only if TimeUtils.compireTime accepts it
            // against today's date in TIME3 format; otherwise the tap does nothing.
            if (datas.get(position).getDay() > 0 && TimeUtils.compireTime(datas.get(position).getTime(), TimeUtils.getCurrentTime(TimeUtils.TIME3))) {
                String time = "" + datas.get(position).getTime();
                setResult(RESULT_OK, new Intent().putExtra("SELECTTIME", time));
                finish();
            }
        }


    }

    /**
     * Appends to datas without clearing it, so callers clear it first; the day argument is not
     * used.
     */
    private void setDatas(int year, int month, int day) {
        firdayOfMonthindex = getFirstDate(year, month, 1);//获取选定月份的第一天是星期几
        mMonthDays = DateUtils.getMonthDays(year, month);//选中月份的天数总数

        System.out.println(year + "," + month + "," + mMonthDays + "," + firdayOfMonthindex);

        // The loop starts at −offset, so the number of cells with day ≤ 0 is DAY_OF_WEEK − 1.
        // Example: a 30-day month starting Wednesday (4) gives offset 2 and total 33; i runs −2 to
        // 32, giving blanks −2, −1 and 0, then days 1 to 30, and 31 and 32 are skipped.
        int offset = firdayOfMonthindex - 2;
        int total = (mMonthDays + offset + 1);

        // A Sunday start gives offset −1 and the loop starts at 1. The general total would equal
        // mMonthDays and stop before the last day, so one is added: 30 days gives total 31 and
        // cells 1 to 30.
        if (offset == -1) {
            total = (mMonthDays + offset + 2);
        }
        for (int i = 0 - offset; i < total; i++) {
            if (i < mMonthDays + 1) {
                ArrangeClassDate arrangeClassDate = new ArrangeClassDate();
                arrangeClassDate.setDay(i);
                if (i > 0) {
                    arrangeClassDate.setTime(year + "-" + setMonthString(month) + "-" + setDayString(i));
                    arrangeClassDate.setPrice("");
                }
                datas.add(arrangeClassDate);
            }
        }
        // Reads the fields, not the parameters, so callers update mCurrYear and mCurrMonth before
        // calling.
        now_month.setText(this.mCurrYear + "年" + this.mCurrMonth + "月");
        System.out.println(",datas.size()==" + datas.size());


    }

    /**
     * Returns seconds at local midnight of the date, or 0 if parsing fails. The day is clamped
     * first: day 31 in a 30-day month becomes 30, which keeps the parsed date inside the requested
     * month.
     */
    private long getTimeSnamp(int year, int month, int day) {
        long timespan = 0;
        DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
        Date date_at;
        day = Math.min(day, DateUtils.getMonthDays(year, month));
        try {
            date_at = fmtDate.parse(year + "-" + setMonthString(month) + "-" + setDayString(day));
            timespan = date_at.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timespan;
    }

    /**
     * Zero-pads to two digits so the text matches yyyy-MM-dd; 3 becomes 03.
     */
    private String setMonthString(int month) {
        if (month < 10) {
            return "0" + month;
        } else {
            return "" + month;
        }

    }

    private String setDayString(int day) {
        if (day < 10) {
            return "0" + day;
        } else {
            return "" + day;
        }

    }

    //获取当前月第一天是星期几
    public int getFirstDate(int year, int month, int day) {
        // Moves the shared calendar to the given date, so it no longer holds today after this
        // call; the result is that date's DAY_OF_WEEK.
        System.out.println(",year==" + year + ",month==" + month);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);

        return calendar.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * Previous and next wrap across years: back from January goes to December of the year before,
     * and forward from December goes to January of the next. Each step clears datas, requests
     * counts for the new month, rebuilds the cells and redraws, and the counts arrive later
     * through the handler.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.select_pre_month:
                if (mCurrMonth < 2) {
                    mCurrMonth = 12;
                    mCurrYear = mCurrYear - 1;
                } else {
                    mCurrMonth = mCurrMonth - 1;
                }
                datas.clear();

                time = getTimeSnamp(mCurrYear, mCurrMonth, mCurrDay);
                getDateDatas(time);

                setDatas(mCurrYear, mCurrMonth, mCurrDay);
                dateGridAdapter.notifyDataSetChanged();
                break;
            case R.id.select_next_month:
                if (mCurrMonth > 11) {
                    mCurrMonth = 1;
                    mCurrYear = mCurrYear + 1;
                } else {
                    mCurrMonth = mCurrMonth + 1;
                }
                datas.clear();
                time = getTimeSnamp(mCurrYear, mCurrMonth, mCurrDay);
                getDateDatas(time);
                setDatas(mCurrYear, mCurrMonth, mCurrDay);
                dateGridAdapter.notifyDataSetChanged();
                break;
            case R.id.title_right:

                dateGridAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * SUCCESS passes the JSONArray to the adapter's setCountData. ERROR, EMPTY and FAIL toast
     * msg.obj, which has to be non-null.
     */
    public class ArrangeDateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS:
                    JSONArray data = (JSONArray) msg.obj;
                    dateGridAdapter.setCountData(data);

                    break;
                case MyConfig.ERROR:
                    System.out.println("GroupHandler;ERROR " + msg.obj + " msg.what =" + msg.what);
                    Toast.makeText(mContext, "" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case MyConfig.EMPTY:
                    Toast.makeText(mContext, "" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case MyConfig.FAIL:
                    System.out.println("GroupHandler;ERROR " + msg.obj + " msg.what =" + msg.what);
                    Toast.makeText(mContext, "" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
