/*
 * Keeps a ViewPager and a RadioGroup in step: the page at index i belongs to the group's child at
 * index i. Checking a button moves the pager; a swipe checks the matching button, whose change
 * then sets the pager to the page it is already on.
 */
package com.bokecc.dwlivedemo_new.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixletor.yzjc.adapter.HomePagerHorizontalListAdapter;

import java.util.Arrays;

/** The tabs under a player: one page for each radio button of the group, a tap on either turning both. */
public class InfoPagerAdapter extends HomePagerHorizontalListAdapter implements RadioGroup.OnCheckedChangeListener {
    private final ViewPager pager;

    public InfoPagerAdapter(ViewPager pager, final RadioGroup tags, View... pages) {
        super(Arrays.asList(pages));
        this.pager = pager;
        // The offscreen limit equals the number of pages, so every page stays alive and the lists
        // keep their rows while hidden.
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
}
