package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.View;

import com.ixletor.yzjc.bean.ArrangeClassDate;
import com.ixletor.yzjc.my.MyHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The timetable's month grid: each day and, under it, the number of lessons held that day. */
public class DateGridAdapter extends TwoLineAdapter {

    public DateGridAdapter(Context context, ArrayList<ArrangeClassDate> list) {
        super(context);
        setData(list);
    }

    /** Takes the server's counts, {"time": "yyyy-MM-dd", "count": n} a day. */
    public void setCountData(JSONArray counts) {
        for (int i = 0; i < counts.length(); i++) {
            JSONObject count = counts.optJSONObject(i);
            for (Object cell : data) {
                ArrangeClassDate date = (ArrangeClassDate) cell;
                if (count.optString("time").equals(date.getTime())) {
                    date.setPrice(count.optInt("count") + "节");
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void initView(int position, View convertView, MyHolder holder) {
        ArrangeClassDate date = (ArrangeClassDate) getItem(position);
        show(convertView, date.getDay() > 0 ? String.valueOf(date.getDay()) : "", date.getPrice());
    }
}
