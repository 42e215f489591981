/*
 * Turns each ArrangeClassContent into a two-line row. An item with noon_time set is a section
 * heading with an empty second line. Any other item shows its title, its start and end hours, and
 * its teacher.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.View;

import com.ixletor.yzjc.bean.ArrangeClassContent;
import com.ixletor.yzjc.my.MyHolder;
import com.ixletor.yzjc.utils.TimeUtils;

import java.util.ArrayList;

/** 排课: a day's lessons under their headings ("上午", "下午"): each lesson's title, hours and teacher. */
public class ArrangeClassListAdapter extends TwoLineAdapter {

    public ArrangeClassListAdapter(Context context, ArrayList<ArrangeClassContent> list) {
        super(context);
        setData(list);
    }

    @Override
    protected void initView(int position, View convertView, MyHolder holder) {
        ArrangeClassContent item = (ArrangeClassContent) getItem(position);
        if (item.getNoon_time() != null) {
            show(convertView, item.getNoon_time(), "");
        } else {
            show(convertView, item.getTitle(), hour(item.getStart_time()) + "-" + hour(item.getEnd_time())
                    + "  " + item.getTeacher_name());
        }
    }

    /**
     * Timestamps arrive in seconds. Appending "000" to the text makes milliseconds, so 3600
     * becomes "3600000".
     */
    private static String hour(long seconds) {
        return TimeUtils.stampToDate(seconds + "000", "HH:mm");
    }
}
