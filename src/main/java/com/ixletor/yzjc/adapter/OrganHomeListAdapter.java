/*
 * Shows a single organisation's profile as the one row of a RecyclerView: its info, location and
 * type text, a grid of recommended items and a coupon entry. The bean passed to the constructor is
 * held for the adapter's lifetime, and every bind reads from it, so getItem returns it for any
 * position. Tapping the coupon entry opens OrganCouponListActivity with the bean under SCHOOL.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.moudle.organ.OrganCouponListActivity;
import com.ixletor.yzjc.moudle.organ.adapter.OrgaClassGridAdapter;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.widget.GridViewNoScroll;

public class OrganHomeListAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {
    private Context context;
    private OrganiztionBean data;
    private OrganTeacherRecyclerAdapter.OnItemClickListener mOnItemClickListener = null;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public OrganHomeListAdapter(Context context, OrganiztionBean data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.organ_home_list_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    public OrganiztionBean getItem(int position) {
        return data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder Holder, int position) {
        ViewHolder viewHolder = (ViewHolder) Holder;
        // Info falls back to the placeholder only for the literal text "null". Location and type
        // below also fall back for empty text and a real null.
        if("null".equals(data.getInfo())){
            viewHolder.organ_detailse_info.setText("暂无数据");
        }else{
            viewHolder.organ_detailse_info.setText(data.getInfo());
        }

        // The two equals checks are called on constant strings, so they are null-safe, and the
        // null test at the end still catches a null location before trim.
        if("".equals(data.getLocation()) || "null".equals(data.getLocation()) || data.getLocation() == null){
            viewHolder.organ_detailse_location.setText("暂无数据");
        }else{
            viewHolder.organ_detailse_location.setText(data.getLocation().toString().trim());
        }
        if("".equals(data.getType()) || "null".equals(data.getType()) || data.getType() == null){
            viewHolder.organ_detailse_tag.setText("暂无数据");
        }else{
            viewHolder.organ_detailse_tag.setText(data.getType());
        }
        // A new grid adapter is built on every bind from the recommended list, with the school id
        // turned into a string sid; for example, id 42 becomes "42".
        OrgaClassGridAdapter adapter = new OrgaClassGridAdapter(context,data.getRecommendLists()).setSid(""+data.getSchool_id());
        viewHolder.organ_grid.setAdapter(adapter);
        viewHolder.organ_discount_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(context, OrganCouponListActivity.class);
                // putExtra needs the bean to be Serializable or Parcelable; the receiving screen
                // reads it back under SCHOOL.
                intent.putExtra("SCHOOL", data);
                context.startActivity(intent);
            }
        });
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount () {
        // Always one row, whatever the bean holds.
        return 1;
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    /**
     * Takes OrganTeacherRecyclerAdapter's listener type, not this class's own interface. The
     * listener gets the row view and position 0.
     */
    public void setOnItemClickListener(OrganTeacherRecyclerAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        GridViewNoScroll organ_grid;
        TextView organ_detailse_info;
        TextView organ_detailse_location;
        TextView organ_detailse_tag;
        LinearLayout organ_discount_coupon;
        public ViewHolder(View view) {
            super(view);
            organ_grid = (GridViewNoScroll) view.findViewById(R.id.organ_grid);
            organ_detailse_info = (TextView)view.findViewById(R.id.organ_detailse_info);
            organ_detailse_location = (TextView)view.findViewById(R.id.organ_detailse_location);
            organ_detailse_tag = (TextView)view.findViewById(R.id.organ_detailse_tag);
            organ_discount_coupon = (LinearLayout) view.findViewById(R.id.organ_discount_coupon);
        }
    }
}
