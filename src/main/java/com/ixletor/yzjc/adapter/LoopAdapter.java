/*
 * Serves the banner's ViewPager with one ImageView per AdvertBean, built afresh in instantiateItem
 * and removed again in destroyItem; setData swaps in a new list and, because getItemPosition
 * answers POSITION_NONE, every page is rebuilt from it.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.AdvertBean;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.widget.banner.RollPagerView;

import java.util.ArrayList;

/** The banner's pages: an advert's picture each (its title read out as the page's description). */
public class LoopAdapter extends PagerAdapter {
    private final Context mContext;
    private ArrayList<AdvertBean> data = new ArrayList<AdvertBean>();

    /** An adapter for the pages of the banner view. */
    public LoopAdapter(Context context, RollPagerView view) {
        mContext = context;
    }

    public void setData(ArrayList<AdvertBean> data) {
        // Keeps the given list itself rather than a copy, so getCount and instantiateItem read
        // whatever the caller's list holds.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView as the page's key, so a page matches its key only
        // when they are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundResource(R.color.line);
        image.setContentDescription(data.get(position).getTitle());
        ImageLoaderUtils.displayImage(image, data.get(position).getBanner());
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
