/*
 * Caches the views of one organization list row. setView runs the base holder's handling and then
 * looks up each child by id inside the given row view. It stores them in public fields that are
 * then filled with one organization's name, tag, info, location, counts, image and rank. Every
 * field stays null until setView has run on a row.
 */
package com.ixletor.yzjc.moudle.organ.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.my.MyHolder;

public class OrganizationListHolder extends MyHolder {
    public TextView organization_name;
    public TextView organization_tag;
    public TextView organization_info;
    public TextView organization_location;
    public TextView organization_course_num;
    public TextView organization_learn_num;
    public TextView organization_follower_num;
    public ImageView img;
    public ImageView organization_rank;
    @Override
    public void setView(View item) {
        super.setView(item);
        // The lookups are scoped to the row view passed in, so each holder points at its own row's
        // children rather than another row's.
        organization_name = (TextView) item.findViewById(R.id.organization_name);
        organization_tag = (TextView) item.findViewById(R.id.organization_tag);
        organization_info = (TextView) item.findViewById(R.id.organization_info);
        organization_location = (TextView)item.findViewById(R.id.organization_location);
        organization_course_num = (TextView)item.findViewById(R.id.organization_course_num);
        organization_learn_num = (TextView)item.findViewById(R.id.organization_learn_num);
        organization_follower_num = (TextView)item.findViewById(R.id.organization_follower_num);
        img = (ImageView) item.findViewById(R.id.img);
        organization_rank = (ImageView)item.findViewById(R.id.organization_rank);
    }
}
