/*
 * Feeds a grid of at most four offline courses, each cell showing an image, title, price and
 * learner count, and opens the course's detail screen when tapped. setList hands over the list by
 * reference and sends no change notice, so the host must refresh the grid itself. getCount caps
 * the number of cells, and getView binds each cell and attaches its click handler.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.offline.OffLineDetailsActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.widget.RoundAngleImageView;

import java.util.ArrayList;

public class OfflineGridAdapter extends BaseAdapter {
    private ArrayList<OfflineCourse> gridData;
    private LayoutInflater mInflater;
    private Context mContext;

    public OfflineGridAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<OfflineCourse> gridData) {
        this.gridData = gridData;
    }

    @Override
    public int getCount() {
        // A null list is replaced here by an empty one, so the grid shows nothing until setList is
        // called.
        if (gridData == null) {
            gridData = new ArrayList<>();
        }
        // Caps the grid at four cells; for example, 7 courses give positions 0 to 3 only.
        if(gridData.size() <=4){
            return gridData.size();
        }else{
            return 4;
        }
    }

    @Override
    public OfflineCourse getItem(int position) {
        return gridData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final OfflineCourse content = getItem(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.home_page_gridview_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (RoundAngleImageView) view.findViewById(R.id.img_head);
            viewHolder.title = (TextView) view.findViewById(R.id.home_page_grid_name);
            viewHolder.price = (TextView) view.findViewById(R.id.home_page_grid_price);
            viewHolder.count = (TextView) view.findViewById(R.id.home_page_learn_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Uses the numeric getPrice, unlike the list adapters that parse course_price. 0 shows 免费
        // in green; any other value shows ¥ plus the value.
        double price = content.getPrice();
        viewHolder.title.setText(""+content.getCourse_name());
        if (price == 0) {
            viewHolder.price.setTextColor(mContext.getResources().getColor(R.color.green));
            viewHolder.price.setText("免费");
        } else {
            viewHolder.price.setText("¥" + price);
            viewHolder.price.setTextColor(mContext.getResources().getColor(R.color.home_price_color));
        }
        // When the app's market status is open, the count from getCourse_order_count_mark is shown
        // instead of getCourse_order_count.
        if(ChuYouApp.isOpenMarketStatus()){
            viewHolder.count.setText(content.getCourse_order_count_mark() + "人学习");
        }else{
            viewHolder.count.setText(content.getCourse_order_count() + "人学习");
        }
        ImageLoaderUtils.displayImage(viewHolder.image, content.getImageurl());
        // Set on every bind so a recycled cell opens the course it now shows. The id travels as a
        // string under the OFFLINEID key.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OffLineDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OFFLINEID", "" + content.getCourse_id());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    private class ViewHolder {
        RoundAngleImageView image;
        TextView title;
        TextView price;
        TextView count;
    }
}
