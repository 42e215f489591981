package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** List rows of a title with a line of text under it. */
public class TwoLineAdapter extends SimpleAdapter {
    private final ArrayList<Map<String, String>> rows;

    public TwoLineAdapter(Context context) {
        this(context, new ArrayList<Map<String, String>>());
    }

    private TwoLineAdapter(Context context, ArrayList<Map<String, String>> rows) {
        super(context, rows, android.R.layout.simple_list_item_2, new String[]{"title", "text"},
                new int[]{android.R.id.text1, android.R.id.text2});
        this.rows = rows;
    }

    public void add(String title, String text) {
        Map<String, String> row = new HashMap<String, String>();
        row.put("title", title);
        row.put("text", text);
        rows.add(row);
        notifyDataSetChanged();
    }
}
