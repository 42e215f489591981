/*
 * Shows a school's orders in a three-page ViewPager, with three radio buttons as tabs and an
 * underline image that slides under the selected tab. A click on a tab and a swipe of the pager
 * both set pay_status and call moveLine. moveLine animates the line from the tab in currIndex to
 * the tab in pay_status, then moves the pager to that page. The adapter creates each page's
 * fragment only when it is first asked for, passing it the page position and the school id read
 * from the intent. initView must run before initListener and initImage, because both use the views
 * it looks up.
 */
package com.ixletor.yzjc.moudle.owner;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.moudle.organ.OrganOrderFragment;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.lidroid.xutils.ViewUtils;

/**
 * 机构订单
 */
public class OwnerSchoolOrderActivity extends MyFragmentActivity implements View.OnClickListener {


    private ViewPager vp;

    /**
     * pay_status is the tab the line should move to (0, 1 or 2); currIndex is the tab the line
     * sits under now.
     */
    private int pay_status = 0;
    private RadioButton all_orders, orders_pending, orders_refunded;
    private int currIndex = 0;
    private ImageView line;
    private int offset;
    private int bmpW;
    /**
     * Holds one fragment per page; the array is created in MyAdapter.getCount and filled slot by
     * slot in getItem.
     */
    private MyFragment_v4[] list;
    private String schoolid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_orders);
        initCenterTitleToolbar(this, true, "我的机构订单");
        ViewUtils.inject(this);
        initView();
        initListener();
        initImage();
        moveLine();
    }

    private void initView() {
        // The intent must carry extras with SCHOOLID; if an intent has no extras, getExtras
        // returns null and this line throws.
        schoolid = getIntent().getExtras().getString("SCHOOLID");
        line = (ImageView) findViewById(R.id.line);
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyAdapter(getSupportFragmentManager()));
        all_orders = (RadioButton) findViewById(R.id.all_orders1);
        orders_pending = (RadioButton) findViewById(R.id.orders_pending1);
        orders_refunded = (RadioButton) findViewById(R.id.orders_refunded1);

    }

    public void initImage() {
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.line_coupon_header).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Centres the line image inside one third of the screen width, e.g. screenW 1080 and bmpW
        // 120 give (360 - 120) / 2 = 120 pixels of offset.
        offset = (screenW / 3 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        line.setImageMatrix(matrix);
    }

    private void moveLine() {
        // One tab's width: with offset 120 and bmpW 120 this is 120 * 2 + 120 = 360.
        int margin_offset = (offset * 2 + bmpW);
        // Slides from the current tab's slot to the target's, e.g. from tab 0 to tab 2 with
        // margin_offset 360 moves from x 0 to x 720.
        Animation animation = new TranslateAnimation(currIndex * margin_offset, pay_status * margin_offset, 0, 0);
        // Recorded before the next call so the following animation starts where this one ends;
        // setFillAfter keeps the line there after the 200 ms run.
        currIndex = pay_status;
        animation.setFillAfter(true);
        animation.setDuration(200);
        line.startAnimation(animation);
        setTab();
    }

    private void setTab() {
        vp.setCurrentItem(pay_status);

    }

    private void initListener() {
        all_orders.setOnClickListener(this);
        orders_pending.setOnClickListener(this);
        orders_refunded.setOnClickListener(this);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through the same moveLine path as tab clicks, so line, pager and
                // pay_status stay in step.
                pay_status = position;
                moveLine();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // An id not listed leaves pay_status as it was, and the line animates to its current
        // place.
        switch (v.getId()) {
            case R.id.all_orders1:
                pay_status = 0;
                break;
            case R.id.orders_pending1:
                pay_status = 1;
                break;
            case R.id.orders_refunded1:
                pay_status = 2;
                break;
        }
        moveLine();
    }

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 each get one OrganOrderFragment, created once and reused on later
            // requests.
            if (list[position] == null) {
                list[position] = new OrganOrderFragment(position, schoolid);
            }
            return list[position];
        }

        @Override
        public int getCount() {
            // getItem indexes the array without creating it, so this is where the three slots come
            // into being.
            if (list == null)
                list = new MyFragment_v4[3];
            return list.length;
        }
    }

    ;
}
