/*
 * Shows two swipeable tabs of BuyCouponFragment for the course passed in the intent: one built
 * with 0 and titled usable coupons, one built with 1 and titled unusable coupons. initView must
 * run before initFragment, which wires the adapter to the pager and the tab strip. setTitle
 * replaces a tab's title by index and refreshes both the adapter and the strip.
 */
package com.ixletor.yzjc.moudle.owner.orders;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.moudle.more.group.FragmentBean;
import com.ixletor.yzjc.moudle.more.group.VPFragmentAdapter;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class BuyCouponAvtivity extends MyFragmentActivity {


    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private VPFragmentAdapter vpFragmentAdapter;

    /**
     * Holds the pages in tab order: index 0 is usable coupons and index 1 is unusable.
     */
    private ArrayList<FragmentBean> fragmenList = new ArrayList<FragmentBean>();
    private Courses course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_vp_f);
        initCenterTitleToolbar(this, true, "使用优惠券");
        course = (Courses) getIntent().getSerializableExtra("course");
        initView();
        initFragment();
    }


    private void initFragment() {
        fragmenList.add(new FragmentBean("可用优惠券( )", new BuyCouponFragment(0, course)));
        fragmenList.add(new FragmentBean("不可用优惠券( )", new BuyCouponFragment(1, course)));

        vpFragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(),
                fragmenList);

        tabs.setShouldExpand(true);
        viewPager.setAdapter(vpFragmentAdapter);
        // With two pages this limit is 1, which keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragmenList.size() - 1);
        tabs.setViewPager(viewPager);
    }

    /**
     * position must be 0 or 1, matching fragmenList; both notifications are needed so the stored
     * title also appears on the strip.
     */
    public void setTitle(int position, String title) {
        fragmenList.get(position).setTitle(title);
        vpFragmentAdapter.notifyDataSetChanged();
        tabs.notifyDataSetChanged();
    }


    protected void initView() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.projectPager);
    }
}
