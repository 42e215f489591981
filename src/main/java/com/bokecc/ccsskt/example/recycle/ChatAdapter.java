/*
 * Holds the chat as two parallel lists, the sender and the message at the same index, so one
 * position reads both. add always extends the two lists together. Each row shows the sender's
 * name, with a suffix for the presenter, and either the message text or an image loaded from the
 * message string. A tap on a row goes to the listener's onClick with that row's holder, and getMsg
 * lets the owner look the message up by position.
 */
package com.bokecc.ccsskt.example.recycle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.sskt.CCInteractSession;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.User;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

import java.util.ArrayList;

/** The room's chat: who wrote, and the text or the picture. A tap goes to the listener. */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
    private final ArrayList<User> mFroms = new ArrayList<>();
    private final ArrayList<ChatMsg> mMsgs = new ArrayList<>();
    private final ITouchListener mListener;

    public ChatAdapter(ITouchListener listener) {
        mListener = listener;
    }

    public void add(User from, ChatMsg msg) {
        mFroms.add(from);
        mMsgs.add(msg);
        // Only the new last row is announced, so earlier rows are not rebound.
        notifyItemInserted(mMsgs.size() - 1);
    }

    public ChatMsg getMsg(int position) {
        return mMsgs.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        User from = mFroms.get(position);
        ChatMsg msg = mMsgs.get(position);
        holder.name.setText(from.getUserName() + (from.getUserRole() == CCInteractSession.PRESENTER ? "（老师）" : "") + "：");
        // A message of type 1 is shown as a picture, and its getMsg string is passed to the image
        // loader; any other type is shown as text.
        boolean image = msg.getType() == 1;
        holder.msg.setVisibility(image ? View.GONE : View.VISIBLE);
        holder.msg.setText(image ? "" : msg.getMsg());
        holder.image.setVisibility(image ? View.VISIBLE : View.GONE);
        // Clears the picture a recycled row may still hold, so a text row or a slow load does not
        // show the previous message's image.
        holder.image.setImageDrawable(null);
        if (image) {
            ImageLoaderUtils.displayImage(holder.image, msg.getMsg());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMsgs.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView msg;
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.id_chat_item_name);
            msg = itemView.findViewById(R.id.id_chat_item_msg);
            image = itemView.findViewById(R.id.id_chat_item_img);
        }
    }
}
