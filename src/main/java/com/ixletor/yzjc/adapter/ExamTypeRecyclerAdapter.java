/*
 * Lists exam categories as plain text rows and reports taps by position. The adapter itself is the
 * click listener on every row. Binding stores the row's position as the view tag, and onClick
 * reads it back, so a recycled row always reports the position it was last bound to. setDatas
 * replaces the list outright and redraws.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixletor.yzjc.moudle.more.examination.bean.TestClassify;

import java.util.ArrayList;

/** One level of the exam categories (TestClassify), a title a row; a tap goes to the listener. */
public class ExamTypeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Context context;
    private ArrayList<TestClassify> datas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ExamTypeRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(ArrayList<TestClassify> datas) {
        // The caller's list is held directly, not copied, and it must not be null because
        // getItemCount calls size on it.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public TestClassify getItem(int position) {
        return datas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's simple_list_item_1 layout has a TextView as its root, which is why
        // onBindViewHolder casts itemView.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setOnClickListener(this);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(datas.get(position).getTitle());
        // The tag is refreshed on every bind, because a recycled view may have held another row
        // before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
