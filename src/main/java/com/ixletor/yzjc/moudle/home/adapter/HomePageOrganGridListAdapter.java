/*
 * Shows the home page's recommended schools, each as its logo and title, in the views
 * HomeItemAdapter passes to bind. A tap starts OrganDetailsActivity with the tapped school
 * attached as an extra.
 */
package com.ixletor.yzjc.moudle.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.moudle.organ.OrganDetailsActivity;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

import java.util.List;

/** The home page's recommended schools; a school opens its page. */
public class HomePageOrganGridListAdapter extends HomeItemAdapter<OrganiztionBean> {
    public HomePageOrganGridListAdapter(Context context, List<OrganiztionBean> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(OrganiztionBean item, ImageView img, TextView name) {
        // The logo is loaded from the bean's logo URL through ImageLoaderUtils, so the cell does
        // not wait on the network while it is bound.
        ImageLoaderUtils.displayImage(img, item.getLogo());
        name.setText(item.getTitle());
    }

    @Override
    protected void open(OrganiztionBean item) {
        // The whole school bean travels as the extra "ORGAN", so the detail screen gets the item
        // without another lookup. mContext comes from HomeItemAdapter.
        mContext.startActivity(new Intent(mContext, OrganDetailsActivity.class).putExtra("ORGAN", item));
    }
}
