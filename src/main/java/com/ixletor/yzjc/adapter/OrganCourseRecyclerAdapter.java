/*
 * Binds course entries into RecyclerView rows and opens a details screen for each row. An
 * adapter-wide type from setType, when set, overrides each item's own type. Rows of type "1" show
 * learners and section count and open CoursesDetailsActivity; rows of type "2" show sign-ups and
 * open ZhiBoDetailsActivity. The school id from setSid travels with the selected course to that
 * screen. Data enters through setDatas or addAll.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.course.CoursesDetailsActivity;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class OrganCourseRecyclerAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {
    private ArrayList<Courses> listDatas = new ArrayList<>();
    Context context;
    /**
     * Null means each item's own getType decides the label and target; any other value applies to
     * every row.
     */
    private String type = null;
    /**
     * Sent as the sid extra; it stays empty until setSid is called.
     */
    private String sid ="";
    private OnItemClickListener mOnItemClickListener = null;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setSid(String value){
        sid = value;
    }
    public OrganCourseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends and announces only the new range; an empty list sends no notice.
     */
    public void addAll(ArrayList<Courses> list){
        int lastIndex = listDatas.size();
        if(listDatas.addAll(list)){
            notifyItemRangeInserted(lastIndex, list.size());
        }

    }
    /**
     * Clears, copies the given items in, then refreshes all rows.
     */
    public void setDatas(ArrayList<Courses> list){
        listDatas.clear();
        listDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setType(String type){
        this.type = type;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.courses_list_item_new, parent, false);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Courses item = listDatas.get(position);
        holder.title.setText(item.getVideo_title());
        // Rows whose is_tlimit is 0 hide the trial label. Any other value shows it with the fixed
        // 试听 text.
        if(item.getIs_tlimit() == 0){
            holder.contents.setVisibility(View.GONE);
        }else{
            holder.contents.setVisibility(View.VISIBLE);
            holder.contents.setText("试听");
        }
        // The shown count is the real order count unless the app's market status is open, in which
        // case the marked count is used. For example, 120 real and 500 marked shows 500.
        int studyNumber = item.getVideo_order_count();
        if (ChuYouApp.isOpenMarketStatus()) {
            studyNumber = item.getVideo_order_count_mark();
        }
        // With no adapter type, each item's type must be non-null or equals throws. A type other
        // than "1" or "2" leaves the label unwritten.
        if (type == null) {
            if (item.getType().equals("1")) {
                holder.course_apply_num.setText(studyNumber + "人在学.共" + item.getSection_count() + "节");
            } else if (item.getType().equals("2")) {
                holder.course_apply_num.setText(studyNumber + "人报名");
            }
        } else {
            if (type.equals("1")) {
                holder.course_apply_num.setText(studyNumber + "人在学.共" + item.getSection_count() + "节");
            } else if (type.equals("2")) {
                holder.course_apply_num.setText(studyNumber + "人报名");
            }
        }
        // getPrice goes straight into the text with no zero check, so a free course shows its
        // numeric value.
        holder.course_price.setText("￥" + item.getPrice());
        String url = item.getImg_url();
        ImageLoaderUtils.displayImage(holder.image_head,url);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the same screen as the label logic. For any other type the intent stays
                // null and the click does nothing.
                Intent intent = null;
                if (type == null) {
                    if(item.getType().equals("1")) {
                        intent = new Intent(context, CoursesDetailsActivity.class);
                    }else if (item.getType().equals("2")) {
                        intent = new Intent(context, ZhiBoDetailsActivity.class);
                    }
                } else {
                    if (type.equals("1")) {
                        intent = new Intent(context, CoursesDetailsActivity.class);
                    } else if (type.equals("2")) {
                        intent = new Intent(context, ZhiBoDetailsActivity.class);
                    }
                }
                if (intent == null) {
                    return;
                }
                Bundle bundle=new Bundle();
                // The whole Courses object goes as a Serializable under data, with the school id
                // under sid.
                bundle.putSerializable("data",item);
                bundle.putString("sid",sid);
                intent.putExtras(bundle);
                // NEW_TASK lets the launch work from a non-activity context, and
                // EXCLUDE_FROM_RECENTS keeps the opened screen out of the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });


        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount () {
        return listDatas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public TextView contents;
        public TextView read_count;
        public TextView xuebi_count;
        public TextView course_apply_num;
        public TextView course_price;
        public ImageView image_head;

        public ViewHolder(View convertView) {
            super(convertView);
            image_head = (ImageView)convertView.findViewById(R.id.course_cover);
            title = (TextView) convertView.findViewById(R.id.course_title);
            contents  = (TextView) convertView.findViewById(R.id.course_content);
            course_apply_num = (TextView)convertView.findViewById(R.id.course_apply_num);
            course_price = (TextView)convertView.findViewById(R.id.course_price);
        }
    }
}
