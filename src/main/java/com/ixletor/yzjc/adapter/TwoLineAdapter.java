/*
 * Gives MyBaseAdapter subclasses a row built from android's two-line list item and a helper that
 * writes both lines.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.my.MyBaseAdapter;
import com.ixletor.yzjc.my.MyHolder;

/** Rows of two lines of text (android's simple_list_item_2); subclasses fill them in initView. */
abstract class TwoLineAdapter extends MyBaseAdapter {

    TwoLineAdapter(Context context) {
        super(context);
    }

    @Override
    protected MyHolder createView(int position) {
        MyHolder holder = new MyHolder();
        holder.setView(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, null));
        return holder;
    }

    /**
     * Static so subclasses can call it with any row from createView; it expects the text1 and
     * text2 views of that layout.
     */
    protected static void show(View row, String first, String second) {
        ((TextView) row.findViewById(android.R.id.text1)).setText(first);
        ((TextView) row.findViewById(android.R.id.text2)).setText(second);
    }
}
