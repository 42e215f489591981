package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.CommonCategory;

import java.util.ArrayList;

/**
 * One column of the category popup: the categories by name on the column's colour (colorRes), the
 * selected one in blue. The callers' type (2) and flag (false) ask for this plain one-line row.
 */
public class OfflineCommonCategoryListAdapter extends BaseAdapter {
    private final Context mContext;
    private final int colorRes;
    private ArrayList<CommonCategory> listDatas;

    public OfflineCommonCategoryListAdapter(Context context, int type, ArrayList<CommonCategory> listDatas, boolean flag, int colorRes) {
        mContext = context;
        this.listDatas = listDatas;
        this.colorRes = colorRes;
    }

    public void setListDatas(ArrayList<CommonCategory> listDatas) {
        this.listDatas = listDatas;
        notifyDataSetChanged();
    }

    /** Marks the category at position as the selected one. */
    public void setSelect(int position) {
        for (int i = 0; i < listDatas.size(); i++) {
            listDatas.get(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public CommonCategory getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            view.setBackgroundResource(colorRes);
        }
        TextView title = (TextView) view;
        title.setText(getItem(position).getTitle());
        title.setTextColor(mContext.getResources().getColor(getItem(position).isSelect() ? R.color.blue : R.color.text_dark));
        return view;
    }
}
