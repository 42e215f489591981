/*
 * Holds lines of text for one RecyclerView. The constructor gives the list a vertical
 * LinearLayoutManager and this adapter, so owners only call add or setLines. add appends one row,
 * notifies that single insert and scrolls to it; setLines replaces every row. A tap reports the
 * row's current position to an optional listener.
 */
package com.bokecc.dwlivedemo_new.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.ChatMessage;
import com.ixletor.yzjc.R;

import java.util.ArrayList;
import java.util.List;

/** A list of text lines (chat, questions, a conversation, users) in a RecyclerView; a tap reports the line's position. */
public class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> lines = new ArrayList<String>();
    private final RecyclerView list;
    private OnItemClickListener listener;

    public TextListAdapter(RecyclerView list) {
        this.list = list;
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(this);
    }

    /** "name：content", as the lists show a message. */
    public static String line(ChatMessage message) {
        return message.userName + "：" + message.content;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Adds a line at the end and scrolls to it. */
    public void add(String line) {
        lines.add(line);
        // The new row's index is size - 1: with 3 lines, a fourth is inserted at index 3 and
        // scrolled to.
        notifyItemInserted(lines.size() - 1);
        list.scrollToPosition(lines.size() - 1);
    }

    public void setLines(List<String> newLines) {
        lines.clear();
        // Copies the given lines into this adapter's own list, so later additions to the caller's
        // list do not change the rows.
        lines.addAll(newLines);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dw_item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(lines.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at tap time rather than at bind time, so rows inserted
                    // after binding do not shift the reported index.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }
}
