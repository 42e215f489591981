/*
 * Shows a list of MemberCourse as grid cells whose layout is inflated here and filled by
 * HomePageGridListAdapter.bind; the adapter keeps its own list, replaced by setDatas or extended
 * by addAll, and reports taps to one OnItemClickListener.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.MemberCourse;

import java.util.ArrayList;

/** Cells of a VIP tier's courses; a tap goes to the OnItemClickListener with the cell's position. */
public class MemberCourseRecylerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final ArrayList<MemberCourse> listDatas = new ArrayList<MemberCourse>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MemberCourseRecylerAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setDatas(ArrayList<MemberCourse> list) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen.
        listDatas.clear();
        listDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<MemberCourse> list) {
        int start = listDatas.size();
        listDatas.addAll(list);
        // Only the new rows are announced: with 10 cells and 5 added, rows 10 to 14 are inserted.
        notifyItemRangeInserted(start, list.size());
    }

    public MemberCourse getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and the cell
        // keeps no view references of its own.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_page_gridview_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomePageGridListAdapter.bind(holder.itemView, listDatas.get(position));
        // The listener is set anew on each bind and captures the position it was bound at; with no
        // listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
