package com.ixletor.yzjc.moudle.organ;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.moudle.more.mall.HeaderAndFooterRecyclerViewAdapter;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrganDetailsActivityTest {
    private static int following() {
        return Server.data(303, "mod=School&act=getSchoolInfo&school_id=1").optJSONObject("follow_state").optInt("following");
    }

    /** The rows the list of page position shows, once it has loaded them all (pages after the first as it scrolls). */
    private static int rows(ViewPager pager, int position, int expected) {
        final RecyclerView list = (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position)
                .getView().findViewById(R.id.list);
        Wait.until(() -> {
            list.scrollBy(0, 1000);
            return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() >= expected;
        });
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    private static OrganDetailsActivity open(int uid) {
        Server.signIn(RuntimeEnvironment.getApplication(), uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganDetailsActivity.class)
                .putExtra("ORGAN", new OrganiztionBean(Server.data(0, "mod=School&act=getSchoolInfo&school_id=1")));
        final OrganDetailsActivity a = Robolectric.buildActivity(OrganDetailsActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) a.findViewById(R.id.orangePager);
        Wait.until(() -> pager.getAdapter() != null);
        return a;
    }

    @Test
    public void showsTheSchoolItsCoursesAndTeachersAndFollowsIt() {
        final OrganDetailsActivity a = open(303);
        final ViewPager pager = (ViewPager) a.findViewById(R.id.orangePager);
        assertEquals("示例职业学校", ((TextView) a.findViewById(R.id.school_name)).getText().toString());
        assertEquals(5, rows(pager, 1, 5));
        assertEquals(2, rows(pager, 2, 2));

        a.findViewById(R.id.organ_bottom_guanzhu_lay).performClick();
        Wait.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, following());
        assertEquals("取消关注", ((TextView) a.findViewById(R.id.guanzhu_txt)).getText().toString());
        a.findViewById(R.id.organ_bottom_guanzhu_lay).performClick();
        Wait.until(() -> "取消关注机成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, following());
    }

    @Test
    public void aCouponOfTheSchoolIsTakenOnce() {
        OrganDetailsActivity a = open(301);
        final View home = ((FragmentStatePagerAdapter) ((ViewPager) a.findViewById(R.id.orangePager)).getAdapter())
                .getItem(0).getView();
        Wait.until(() -> home.findViewById(R.id.organ_discount_coupon) != null);
        home.findViewById(R.id.organ_discount_coupon).performClick();
        OrganCouponListActivity coupons = Robolectric.buildActivity(OrganCouponListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) coupons.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        list.performItemClick(null, 0, 0);
        Wait.until(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }
}
