/*
 * Shows the home page's recommended categories as title-only cells by filling the views
 * HomeItemAdapter hands to bind; a tap on a category opens nothing.
 */
package com.ixletor.yzjc.moudle.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.bean.CommonCategory;

import java.util.List;

/** The home page's recommended categories, by name. */
public class HomePageAllGridListAdapter extends HomeItemAdapter<CommonCategory> {
    public HomePageAllGridListAdapter(Context context, List<CommonCategory> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(CommonCategory item, ImageView img, TextView name) {
        // Categories have no picture, so the image view is hidden and the title alone fills the
        // cell.
        img.setVisibility(View.GONE);
        name.setText(item.getTitle());
    }

    /**
     * Left empty, so tapping a category does nothing.
     */
    @Override
    protected void open(CommonCategory item) {
    }
}
