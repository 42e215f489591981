/*
 * Shows the same offline course cards through a ListView adapter, recycling rows through a holder
 * stored in each view's tag. getView fills the title, price, date range, area and image from the
 * course at the given position. The backing list is the caller's own, held by reference, and
 * setData swaps it.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.TimeUtils;

import java.util.ArrayList;

public class OfflineCourseListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<OfflineCourse> mListData;


    public OfflineCourseListAdapter(Context pContext, ArrayList<OfflineCourse> pData) {
        mContext = pContext;
        mListData = pData;
        this.mInflater = LayoutInflater.from(pContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use a row inflates the layout without a parent and caches its views in a holder
        // set as the tag. Recycled rows reuse that holder and skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.offline_recycler_view_item, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.offline_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.offline_title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.offline_price);
            viewHolder.time = (TextView) convertView.findViewById(R.id.offline_time);
            viewHolder.address = (TextView) convertView.findViewById(R.id.offline_address);
            viewHolder.zixun = (TextView) convertView.findViewById(R.id.offline_zixun);
            viewHolder.yuyue = (TextView) convertView.findViewById(R.id.offline_yuyue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OfflineCourse content = mListData.get(position);
        // Same pricing rule as the recycler card: zero shows 免费 in green, otherwise ¥ and the
        // parsed double. For example, "0.00" counts as zero.
        double price = Double.parseDouble(content.getCourse_price());
        viewHolder.title.setText(""+content.getCourse_name());
        if (price == 0) {
            viewHolder.price.setTextColor(mContext.getResources().getColor(R.color.green));
            viewHolder.price.setText("免费");
        } else {
            viewHolder.price.setText("¥" + price);
            viewHolder.price.setTextColor(mContext.getResources().getColor(R.color.home_price_color));
        }
        // Each stamp gets "000" appended, which is ×1000 for a whole number, before TIME3
        // formatting. The two dates are joined by a tilde.
        viewHolder.time.setText(TimeUtils.stampToDate(content.getListingtime()+"000",TimeUtils.TIME3)+"~"+TimeUtils.stampToDate(content.getUctime()+"000",TimeUtils.TIME3));
        viewHolder.address.setText(""+content.getTeach_areas());
        ImageLoaderUtils.displayImage(viewHolder.img, content.getImageurl());
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView title;
        TextView price;
        TextView time;
        TextView address;
        TextView zixun;
        TextView yuyue;
    }

    /**
     * The previous list must be non-null, and it is emptied for anyone else holding it, unless it is
     * the list given here. No notify is sent, so the caller must refresh the view.
     */
    public void setData(ArrayList<OfflineCourse> data){
        if (mListData != data) {
            mListData.clear();
        }
        mListData = null;
        mListData = data;
    }
}
