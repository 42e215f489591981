/*
 * Fills each two-line row from a Group. For example, 12 members and 3 topics give "12位成员 · 3个话题"
 * under the name.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.View;

import com.ixletor.yzjc.bean.Group;
import com.ixletor.yzjc.my.MyHolder;

/** Rows of groups: the name, and the counts of members and topics. */
public class GroupFragmentListAdapter extends TwoLineAdapter {
    public GroupFragmentListAdapter(Context context) {
        super(context);
    }

    @Override
    public Group getItem(int position) {
        return (Group) super.getItem(position);
    }

    @Override
    protected void initView(int position, View convertView, MyHolder holder) {
        Group group = getItem(position);
        show(convertView, group.getName(), group.getMembercount() + "位成员 · " + group.getThreadcount() + "个话题");
    }
}
