package com.ixletor.yzjc.moudle.zhibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.moudle.owner.orders.BuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZhiBoDetailsActivityTest {
    @Test
    public void showsTheLiveAndItsSessionsAndASessionLeadsToBuying() {
        Server.signIn(RuntimeEnvironment.getApplication(), 309);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiBoDetailsActivity.class)
                .putExtra("data", Server.course(0, "mod=Live&act=getDetail&live_id=101")).putExtra("sid", "1");
        final ZhiBoDetailsActivity a = Robolectric.buildActivity(ZhiBoDetailsActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) a.findViewById(R.id.projectPager);
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && "Java 直播课".equals(((TextView) a.findViewById(R.id.details_title)).getText().toString()));
        final ListView sessions = (ListView) ((FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(1).getView().findViewById(R.id.list);
        ListAdapter rows = sessions.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("第一讲 面向对象", ((Map<?, ?>) rows.getItem(0)).get("title"));
        assertEquals("2030-01-01 19:00 ~ 21:00", ((Map<?, ?>) rows.getItem(0)).get("text"));

        sessions.performItemClick(null, 0, 0);
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(101, ((Courses) buy.getSerializableExtra("course")).getLiveId());
    }
}
