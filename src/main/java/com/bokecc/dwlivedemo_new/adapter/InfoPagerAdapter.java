package com.bokecc.dwlivedemo_new.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Arrays;
import java.util.List;

/** The tabs under a player: one page for each radio button of the group, a tap on either turning both. */
public class InfoPagerAdapter extends PagerAdapter implements RadioGroup.OnCheckedChangeListener {
    private final ViewPager pager;
    private final List<View> pages;

    public InfoPagerAdapter(ViewPager pager, final RadioGroup tags, View... pages) {
        this.pager = pager;
        this.pages = Arrays.asList(pages);
        pager.setOffscreenPageLimit(pages.length);
        pager.setAdapter(this);
        tags.setOnCheckedChangeListener(this);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tags.getChildAt(position)).setChecked(true);
            }
        });
        ((RadioButton) tags.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
