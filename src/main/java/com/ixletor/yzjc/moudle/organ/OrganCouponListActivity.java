/*
 * Shows an organization's coupons on two swipeable pages, with two radio buttons acting as tabs.
 * onCreate reads the organization from the "SCHOOL" extra and closes the screen if it is missing.
 * It then runs initView, initFragment and initLinstenr in that order, because the adapter needs vp
 * and the listeners need the buttons. A button click moves the pager, and a page change checks the
 * matching button, which keeps the two in step.
 */
package com.ixletor.yzjc.moudle.organ;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.moudle.owner.coupon.CouponTypeFragment;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.my.MyFragment_v4;

import java.util.ArrayList;

public class OrganCouponListActivity extends MyFragmentActivity implements View.OnClickListener {

    private ArrayList<MyFragment_v4> list;
    private ViewPager vp;
    private RadioButton coupon;
    private RadioButton discount;
    private TabPageIndicatorAdapter adapter;
    private OrganiztionBean school;

    public OrganCouponListActivity() {
        // The list is created in the constructor so that it already exists when initFragment fills
        // it in onCreate.
        list = new ArrayList<MyFragment_v4>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_coupon_list);
        school = (OrganiztionBean) getIntent().getSerializableExtra("SCHOOL");
        if (school == null) {
            exit();
            return;
        }
        initCenterTitleToolbar(this, true, school.getTitle() + "的优惠券");

        initView();
        initFragment();
        initLinstenr();
    }

    private void initFragment() {
        // The position in the list is the page index: 0 pairs with the coupon button and 1 with
        // the discount button in setTab and onClick.
        list.add(new CouponTypeFragment(1, this, false, school.getSchool_id() + ""));
        list.add(new CouponTypeFragment(2, this, false, school.getSchool_id() + ""));
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
    }

    /**
     * 初始化 控件
     */
    private void initView() {
        vp = (ViewPager) findViewById(R.id.vp);
        coupon = (RadioButton) findViewById(R.id.coupon);
        discount = (RadioButton) findViewById(R.id.discount);
    }

    private void initLinstenr() {
        coupon.setOnClickListener(this);
        discount.setOnClickListener(this);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                setTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * When called from onPageSelected the pager is already on this position, so checking the
     * matching radio button is the visible effect.
     */
    private void setTab(int position) {
        vp.setCurrentItem(position);
        switch (position) {
            case 0:
                coupon.setChecked(true);
                break;
            case 1:
                discount.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon:
                vp.setCurrentItem(0);
                break;
            case R.id.discount:
                vp.setCurrentItem(1);
                break;
        }
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instances held in list rather than creating new ones.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * The empty override skips the default removal, so a page's fragment is left in place when
         * the pager lets it go.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
