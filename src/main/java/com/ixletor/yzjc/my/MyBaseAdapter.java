/*
 * A base list adapter over an untyped ArrayList that reuses row views. getView asks createView for
 * a holder only when there is no view to recycle, and keeps the holder as the view's tag. It then
 * always has initView fill the holder for the current position. setData replaces the list and
 * addData appends to it; both refresh the list.
 */
package com.ixletor.yzjc.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** A list adapter over a list of items: createView makes a row's holder, initView fills it. */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected ArrayList data = new ArrayList();

    public MyBaseAdapter(Context context) {
        mContext = context;
    }

    protected abstract void initView(int position, View convertView, MyHolder holder);

    protected abstract MyHolder createView(int position);

    public void setData(ArrayList data) {
        // A null list becomes an empty one, so getCount and getItem keep working.
        this.data = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addData(ArrayList more) {
        // Unlike setData, this needs a non-null list.
        data.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            holder = createView(position);
            // createView must have called setView on the holder; its item becomes the row view and
            // carries the holder as its tag.
            convertView = holder.item;
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        initView(position, convertView, holder);
        return convertView;
    }
}
