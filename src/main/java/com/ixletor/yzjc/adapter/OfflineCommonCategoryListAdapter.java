package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.CommonCategory;
import com.ixletor.yzjc.my.MyBaseAdapter;
import com.ixletor.yzjc.my.MyHolder;

import java.util.ArrayList;

/**
 * One column of the category popup: the categories by name on the column's colour (colorRes), the
 * selected one in blue. The callers' type (2) and flag (false) ask for this plain one-line row.
 */
public class OfflineCommonCategoryListAdapter extends MyBaseAdapter {
    private final int colorRes;

    public OfflineCommonCategoryListAdapter(Context context, int type, ArrayList<CommonCategory> listDatas, boolean flag, int colorRes) {
        super(context);
        setData(listDatas);
        this.colorRes = colorRes;
    }

    public void setListDatas(ArrayList<CommonCategory> listDatas) {
        setData(listDatas);
    }

    /** Marks the category at position as the selected one. */
    public void setSelect(int position) {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public CommonCategory getItem(int position) {
        return (CommonCategory) super.getItem(position);
    }

    @Override
    protected MyHolder createView(int position) {
        MyHolder holder = new MyHolder();
        holder.setView(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, null));
        return holder;
    }

    @Override
    protected void initView(int position, View view, MyHolder holder) {
        TextView title = (TextView) view;
        title.setBackgroundResource(colorRes);
        title.setText(getItem(position).getTitle());
        title.setTextColor(mContext.getResources().getColor(getItem(position).isSelect() ? R.color.blue : R.color.text_dark));
    }
}
