/*
 * Binds organisation rows for a list built on MyBaseAdapter. createView inflates a row and wraps
 * it in an OrganizationListHolder, and initView fills that holder from the OrganiztionBean at the
 * position. Each row shows a logo, name, star image, location, field, short introduction and three
 * counts from the bean's count object.
 */
package com.ixletor.yzjc.moudle.organ.adapter;

import android.content.Context;
import android.view.View;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.moudle.organ.holder.OrganizationListHolder;
import com.ixletor.yzjc.my.MyBaseAdapter;
import com.ixletor.yzjc.my.MyHolder;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

public class OrganizationListAdapter extends MyBaseAdapter {
    public OrganizationListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initView(int position, View convertView, MyHolder holder) {
        OrganizationListHolder olHolder = (OrganizationListHolder) holder;
        OrganiztionBean ob = (OrganiztionBean) getItem(position);
        ImageLoaderUtils.displayImage(olHolder.img, ob.getLogo());
        olHolder.organization_name.setText(ob.getTitle());
        // getCount() must return a non-null object, since it supplies the star rating and the
        // three counts below.
        int comment_star = ob.getCount().getComment_star();
        // Ratings 1 to 5 map to the matching star images.
        if (comment_star == 1) {

            olHolder.organization_rank.setImageResource(R.mipmap.one);
        } else if (comment_star == 2) {

            olHolder.organization_rank.setImageResource(R.mipmap.two);
        } else if (comment_star == 3) {

            olHolder.organization_rank.setImageResource(R.mipmap.three);
        } else if (comment_star == 4) {

            olHolder.organization_rank.setImageResource(R.mipmap.four);
        } else if (comment_star == 5) {

            olHolder.organization_rank.setImageResource(R.mipmap.five);
        } else {// 没有星级时不显示复用行的旧星级
            olHolder.organization_rank.setImageDrawable(null);
        }
        // An empty location, or the literal text null, shows the no-address placeholder; any other
        // location is trimmed before it is shown.
        if ("".equals(ob.getLocation()) || "null".equals(ob.getLocation())) {

            olHolder.organization_location.setText("暂无地址");
        } else {
            olHolder.organization_location.setText(ob.getLocation().toString().trim());
        }
        if (ob.getType() != null) {
            olHolder.organization_tag.setText("领域：" + ob.getType());
        } else {
            olHolder.organization_tag.setVisibility(View.GONE);
        }
        // The introduction follows the same rule: empty text or the literal text null shows the
        // placeholder.
        if ("".equals(ob.getInfo()) || "null".equals(ob.getInfo())) {
            olHolder.organization_info.setText("暂无简介");
        } else {
            olHolder.organization_info.setText(ob.getInfo());
        }
        // Counts are shown with unit suffixes, so a video count of 12 gives 12课程 and a follower
        // count of 30 gives (30人).
        olHolder.organization_course_num.setText(ob.getCount().getVideo_count() + "课程");

        olHolder.organization_learn_num.setText(ob.getCount().getLearn_count() + "次学习");

        olHolder.organization_follower_num.setText("(" + ob.getCount().getFollower_count() + "人)");
    }

    @Override
    protected MyHolder createView(int position) {
        OrganizationListHolder organizationListHolder = new OrganizationListHolder();
        // The row is inflated without a parent and handed to the holder through setView.
        View view = View.inflate(mContext, R.layout.owne_organization_item, null);
        organizationListHolder.setView(view);
        return organizationListHolder;
    }
}
