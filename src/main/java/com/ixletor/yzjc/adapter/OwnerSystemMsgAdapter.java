/*
 * Fills two-line rows from SystemMsg entries, title first with an unread mark, time second, and
 * opens OwnerSystemMsgDetails with the message when a row is tapped.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixletor.yzjc.bean.SystemMsg;
import com.ixletor.yzjc.moudle.owner.OwnerSystemMsgDetails;
import com.ixletor.yzjc.my.MyHolder;

import java.util.ArrayList;
import java.util.List;

/** 系统消息: each message's title (marked while unread) and time; a row opens the message. */
public class OwnerSystemMsgAdapter extends TwoLineAdapter {

    public OwnerSystemMsgAdapter(Context context) {
        super(context);
    }

    public void setList(List<SystemMsg> list) {
        // Copies the messages into a fresh list that replaces the inherited data.
        data = new ArrayList<SystemMsg>(list);
    }

    @Override
    protected void initView(int position, View convertView, MyHolder holder) {
        final SystemMsg msg = (SystemMsg) getItem(position);
        show(convertView, (msg.isRead() ? "" : "[未读] ") + msg.getTitle(), msg.getTime());
        // The listener is replaced on each bind, so a reused row opens the message it now shows,
        // not an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, OwnerSystemMsgDetails.class).putExtra("data", msg));
            }
        });
    }
}
