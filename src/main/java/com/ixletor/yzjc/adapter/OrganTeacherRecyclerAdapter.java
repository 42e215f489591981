/*
 * Shows Lecturer entries in a RecyclerView, each row with picture, name, teaching evaluation and
 * follower count. The adapter itself is the click listener of every row: onBindViewHolder stores
 * the row's position in its tag, and onClick reads it back to open LecturerDetailsActivity for
 * that teacher before telling the optional OnItemClickListener.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Lecturer;
import com.ixletor.yzjc.moudle.lecturer.LecturerDetailsActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

import java.util.ArrayList;

/** A school's teachers: picture, name, rank and followers; a tap opens the teacher. */
public class OrganTeacherRecyclerAdapter extends RecyclerView.Adapter<OrganTeacherRecyclerAdapter.ViewHolder>
        implements View.OnClickListener {
    private final ArrayList<Lecturer> listDatas = new ArrayList<Lecturer>();
    private final Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OrganTeacherRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void addAll(ArrayList<Lecturer> list) {
        // Appends and announces just the new range, e.g. 8 rows plus 4 inserts positions 8 to 11.
        int start = listDatas.size();
        listDatas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setDatas(ArrayList<Lecturer> list) {
        listDatas.clear();
        listDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.courses_lecturer_list_item_new, parent, false);
        // Set once per created view; the row's position is not known here, so onClick takes it
        // from the tag that each bind writes.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Lecturer teacher = listDatas.get(position);
        ImageLoaderUtils.displayImage(holder.photo, teacher.getHead_img());
        holder.name.setText(teacher.getName());
        holder.evaluation.setText(teacher.getTeach_evaluation());
        // Appending "" turns the follower count into text for setText.
        holder.fans.setText(teacher.getExt_info().getFollower_count() + "");
        // Rewritten on every bind, since a recycled view may carry the position of the row it
        // showed before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // The teacher is opened whether or not a listener is set; the listener, if any, is told
        // afterwards with the same view and position.
        context.startActivity(new Intent(context, LecturerDetailsActivity.class).putExtra("teacher", listDatas.get(position)));
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Holds the four child views found once at creation, so binding does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;
        final TextView evaluation;
        final TextView fans;

        ViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.list_item_img);
            name = (TextView) view.findViewById(R.id.list_item_title);
            evaluation = (TextView) view.findViewById(R.id.lecturer_teach_evaluation);
            fans = (TextView) view.findViewById(R.id.fans_num);
        }
    }
}
