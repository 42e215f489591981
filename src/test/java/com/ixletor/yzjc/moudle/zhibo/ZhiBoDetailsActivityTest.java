/*
 * Tests the live-course details screen. open() signs a user in, starts the screen with the live
 * course from the server and sid 1, and waits until its three-page pager is set and the title
 * matches; sessions() reaches the list on page 1. A session row leads to the buying screen, the
 * replay player or the live viewer, depending on the session and on whether the user owns the
 * course. The last test buys course 101 from the balance, then reopens the screen to check that
 * the same row now opens the live room.
 */
package com.ixletor.yzjc.moudle.zhibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.activity.PcLivePlayActivity;
import com.bokecc.dwlivedemo_new.activity.ReplayActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZhiBoDetailsActivityTest {
    private static ZhiBoDetailsActivity open(int uid, int liveId, final String title) {
        Server.signIn(RuntimeEnvironment.getApplication(), uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiBoDetailsActivity.class)
                .putExtra("data", Server.course(0, "mod=Live&act=getDetail&live_id=" + liveId)).putExtra("sid", "1");
        final ZhiBoDetailsActivity a = Robolectric.buildActivity(ZhiBoDetailsActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) a.findViewById(R.id.projectPager);
        // Waiting for the title as well as the pager means the detail data, not just the layout,
        // has arrived.
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && title.equals(((TextView) a.findViewById(R.id.details_title)).getText().toString()));
        return a;
    }

    private static ListView sessions(ZhiBoDetailsActivity a) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.projectPager);
        return (ListView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.list);
    }

    @Test
    public void showsTheLiveAndItsSessionsAndASessionLeadsToBuying() {
        ZhiBoDetailsActivity a = open(309, 101, "Java 直播课");
        ListView sessions = sessions(a);
        ListAdapter rows = sessions.getAdapter();
        assertEquals(2, rows.getCount());
        // Each row is a map with title and text keys, and the text joins the date with the start
        // and end times.
        assertEquals("第一讲 面向对象", ((Map<?, ?>) rows.getItem(0)).get("title"));
        assertEquals("2030-01-01 19:00 ~ 21:00", ((Map<?, ?>) rows.getItem(0)).get("text"));

        sessions.performItemClick(null, 0, 0);
        // User 309 does not own course 101, so a session leads to buying, with the live id carried
        // in the Courses extra.
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(101, ((Courses) buy.getSerializableExtra("course")).getLiveId());
    }

    @Test
    public void aSessionOnAirOpensTheViewerAndAnEndedOneItsReplay() {
        ZhiBoDetailsActivity a = open(309, 102, "会计直播课");
        ListView sessions = sessions(a);
        // In course 102, row 0 opens the replay with its room and record ids, and row 1 opens the
        // live viewer in the same room.
        sessions.performItemClick(null, 0, 0);
        Intent replay = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("room1201", replay.getStringExtra("roomid"));
        assertEquals("rec1201", replay.getStringExtra("recordid"));
        sessions.performItemClick(null, 1, 1);
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(PcLivePlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("room1201", live.getStringExtra("roomid"));
    }

    @Test
    public void comingBackToTheScreenTheSpinnerStopsOnceTheLiveIsIn() {
        Server.signIn(RuntimeEnvironment.getApplication(), 309);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiBoDetailsActivity.class)
                .putExtra("data", Server.course(0, "mod=Live&act=getDetail&live_id=102")).putExtra("sid", "1");
        // Kept as a controller so the lifecycle can be driven again after the first load.
        ActivityController<ZhiBoDetailsActivity> screen = Robolectric.buildActivity(ZhiBoDetailsActivity.class, intent).setup();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.get().findViewById(R.id.swipe_container);
        Wait.until(() -> !swipe.isRefreshing()
                && "会计直播课".equals(((TextView) screen.get().findViewById(R.id.details_title)).getText().toString()));
        // Going back through pause, stop, restart, start and resume must start a refresh at once,
        // and the spinner must stop when the reload is in.
        screen.pause().stop().restart().start().resume();
        assertEquals(true, swipe.isRefreshing());
        Wait.until(() -> !swipe.isRefreshing());
    }

    @Test
    public void onceBoughtFromTheBalanceASessionOpensItsRoom() {
        // User 1604 does not own the course yet, so row 1 first leads to the buying screen.
        ZhiBoDetailsActivity a = open(1604, 101, "Java 直播课");
        sessions(a).performItemClick(null, 1, 1);
        // The buying screen is built from the intent the details screen fired.
        final BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Wait.until(() -> ((TextView) buy.findViewById(R.id.balance)).getText().toString().contains("当前账户余额"));
        buy.findViewById(R.id.balance).performClick();
        ((CheckBox) buy.findViewById(R.id.agree)).setChecked(true);
        buy.findViewById(R.id.buy).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(buy::isFinishing);

        // A fresh details screen reads the new ownership from the server.
        a = open(1604, 101, "Java 直播课");
        sessions(a).performItemClick(null, 1, 1);
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(PcLivePlayActivity.class.getName(), live.getComponent().getClassName());
        final PcLivePlayActivity room = Robolectric.buildActivity(PcLivePlayActivity.class, live).setup().get();
        final TextView title = (TextView) room.findViewById(R.id.tv_intro_title);
        // The room's title arriving proves the viewer loaded that room's data.
        Wait.until(() -> "主播12的直播间".equals(title.getText().toString()));
    }
}
