package com.ixletor.yzjc.moudle.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;

import java.util.ArrayList;
import java.util.List;

/** Cells of a picture and a name (home_page_hl_item) for the home page's rows; a cell opens its item. */
abstract class HomeItemAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    private List<T> datas;

    HomeItemAdapter(Context context, List<T> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setDatas(ArrayList<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.home_page_hl_item, parent, false);
        }
        final T item = getItem(position);
        bind(item, (ImageView) view.findViewById(R.id.home_hl_img), (TextView) view.findViewById(R.id.home_hl_name));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
        return view;
    }

    protected abstract void bind(T item, ImageView img, TextView name);

    protected abstract void open(T item);
}
