/*
 * Base adapter for the home page's picture-and-name cells: it inflates home_page_hl_item for each
 * cell and leaves filling and tap handling to subclasses through bind and open.
 */
package com.ixletor.yzjc.moudle.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.my.MyBaseAdapter;
import com.ixletor.yzjc.my.MyHolder;

import java.util.ArrayList;
import java.util.List;

/** Cells of a picture and a name (home_page_hl_item) for the home page's rows; a cell opens its item. */
abstract class HomeItemAdapter<T> extends MyBaseAdapter {
    /**
     * Copies the incoming list so the caller's later changes don't alter the cells; a null list
     * leaves the data unset.
     */
    HomeItemAdapter(Context context, List<T> datas) {
        super(context);
        if (datas != null) {
            setData(new ArrayList<T>(datas));
        }
    }

    /**
     * Unlike the constructor, this passes the list on without making a copy first.
     */
    public void setDatas(ArrayList<T> datas) {
        setData(datas);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // The unchecked cast holds only while the data was set through this class's T-typed
        // constructor or setDatas.
        return (T) super.getItem(position);
    }

    @Override
    protected MyHolder createView(int position) {
        MyHolder holder = new MyHolder();
        holder.setView(LayoutInflater.from(mContext).inflate(R.layout.home_page_hl_item, null));
        return holder;
    }

    @Override
    protected void initView(int position, View view, MyHolder holder) {
        // Final so the click listener keeps the item bound here, not one from a later position.
        final T item = getItem(position);
        bind(item, (ImageView) view.findViewById(R.id.home_hl_img), (TextView) view.findViewById(R.id.home_hl_name));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
    }

    protected abstract void bind(T item, ImageView img, TextView name);

    protected abstract void open(T item);
}
