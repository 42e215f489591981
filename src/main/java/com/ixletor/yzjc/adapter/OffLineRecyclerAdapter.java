/*
 * Binds a list of offline courses into RecyclerView cards showing title, price, date range,
 * teaching area and cover image. Data enters through setDatas, which replaces the contents, or
 * through addAll, which appends and announces only the inserted range. onCreateViewHolder makes
 * the adapter the click listener of each card, and onBindViewHolder tags the card with its
 * position, so onClick can hand that position to the listener from setOnItemClickListener. The two
 * action buttons on each card call back into the hosting OfflineListActivity instead.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.moudle.offline.OfflineListActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.TimeUtils;

import java.util.ArrayList;

    public class OffLineRecyclerAdapter
            extends RecyclerView.Adapter
            implements View.OnClickListener {
        /**
         * The adapter owns this list: setDatas and addAll copy elements in, so later changes to a
         * caller's list do not reach it.
         */
        private ArrayList<OfflineCourse> listDatas = new ArrayList<>();
        /**
         * Used for colour lookups and, on button clicks, cast to OfflineListActivity, so it must
         * be that activity.
         */
        Context context;
        private OnItemClickListener mOnItemClickListener = null;
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
        public OffLineRecyclerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Appends after the current end and announces only that range. For example, with 10 items
         * and 5 new ones it reports positions 10 to 14 as inserted. An empty list changes nothing
         * and sends no notice, and a null list throws.
         */
        public void addAll(ArrayList<OfflineCourse> list){
            int lastIndex = listDatas.size();
            if(listDatas.addAll(list)){
                notifyItemRangeInserted(lastIndex, list.size());
            }

        }
        /**
         * Replaces everything and refreshes the whole list, which also rebinds every position tag.
         */
        public void setDatas(ArrayList<OfflineCourse> list){
            listDatas.clear();
            listDatas.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_recycler_view_item, parent, false);
            ViewHolder vh = new ViewHolder(view);
            view.setOnClickListener(this);
            return vh;
        }

        public Object getItem(int position) {
            return listDatas.get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder Holder, int position) {
            ViewHolder viewHolder=(ViewHolder)Holder;
            final OfflineCourse content = listDatas.get(position);
            // course_price is a string, and parseDouble throws on null or non-numeric text. A zero
            // value shows 免费 in green; anything else shows ¥ plus the double, so "12" appears as
            // ¥12.0.
            double price = Double.parseDouble(content.getCourse_price());
            viewHolder.title.setText(""+content.getCourse_name());
            if (price == 0) {
                viewHolder.price.setTextColor(context.getResources().getColor(R.color.green));
                viewHolder.price.setText("免费");
            } else {
                viewHolder.price.setText("¥" + price);
                viewHolder.price.setTextColor(context.getResources().getColor(R.color.home_price_color));
            }
            // Appending "000" to each stamp's text multiplies a whole-number stamp by 1000
            // (1500000000 becomes 1500000000000) before stampToDate formats it with TIME3. The two
            // dates are joined by a tilde.
            viewHolder.time.setText(TimeUtils.stampToDate(content.getListingtime()+"000",TimeUtils.TIME3)+"~"+TimeUtils.stampToDate(content.getUctime()+"000",TimeUtils.TIME3));
            viewHolder.address.setText(""+content.getTeach_areas());
            ImageLoaderUtils.displayImage(viewHolder.img, content.getImageurl());
            // Both buttons pass the clicked view and this row's course to the same activity
            // method, which can tell them apart by the view.
            viewHolder.zixun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((OfflineListActivity)context).ListItemChildClick(view,content);
                }
            });
            viewHolder.yuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((OfflineListActivity)context).ListItemChildClick(view,content);
                }
            });
            // Read back in onClick as the item position as it stood at bind time.
            viewHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount () {

            return listDatas.size();
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Unboxes the tag set in onBindViewHolder; clicks do nothing until a listener is
                // set.
                mOnItemClickListener.onItemClick(v,(int)v.getTag());
            }
        }
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        private class ViewHolder extends RecyclerView.ViewHolder{
            ImageView img;
            TextView title;
            TextView price;
            TextView time;
            TextView address;
            TextView zixun;
            TextView yuyue;
            public ViewHolder(View itemView) {
                super(itemView);
                img= (ImageView)itemView.findViewById(R.id.offline_img);
                title= (TextView)itemView.findViewById(R.id.offline_title);
                price= (TextView)itemView.findViewById(R.id.offline_price);
                time= (TextView)itemView.findViewById(R.id.offline_time);
                address= (TextView)itemView.findViewById(R.id.offline_address);
                zixun= (TextView)itemView.findViewById(R.id.offline_zixun);
                yuyue= (TextView)itemView.findViewById(R.id.offline_yuyue);
            }
        }
    }
