/*
 * Drives the school details screen under Robolectric against the test server. A seeded user is
 * signed in with Server.signIn, and the screen is opened either with a full OrganiztionBean (open)
 * or with only a SCHOOLID extra. The tests then reach into the ViewPager's fragments: the home
 * page at position 0, the course list at 1 and the teacher list at 2. Lists page in as they are
 * scrolled, so the helpers scroll inside Wait.until conditions until the expected row count
 * arrives. NetworkDrop makes chosen requests fail, and the follow state is read back from the
 * server rather than from the screen.
 */
package com.ixletor.yzjc.moudle.organ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.NetworkDrop;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.adapter.OrganCourseRecyclerAdapter;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.moudle.more.mall.HeaderAndFooterRecyclerViewAdapter;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class OrganDetailsActivityTest {
    /**
     * Undoes what NetworkDrop.next set up during a test, so a dropped request cannot carry into
     * the next test.
     */
    @After
    public void networkBack() throws Exception {
        NetworkDrop.restore();
    }

    /**
     * Reads school 1's follow flag as the server holds it for uid 303, not as the screen shows it.
     * optInt gives 0 when "following" is absent.
     */
    private static int following() {
        return Server.data(303, "mod=School&act=getSchoolInfo&school_id=1").optJSONObject("follow_state").optInt("following");
    }

    /** The rows the list of page position shows, once it has loaded them all (pages after the first as it scrolls). */
    private static int rows(ViewPager pager, int position, int expected) {
        final RecyclerView list = (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position)
                .getView().findViewById(R.id.list);
        // Wait.until evaluates this condition repeatedly. Each poll scrolls 1000 px further down,
        // which makes the list ask for its next page. The poll stops once the inner adapter, which
        // holds rows without header and footer, has at least expected.
        Wait.until(() -> {
            list.scrollBy(0, 1000);
            return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() >= expected;
        });
        // Returns the real count rather than expected, so a caller asserting equality catches
        // overshoot. With expected 5 and 6 rows loaded, the wait ends, 6 comes back, and
        // assertEquals(5, ...) fails.
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    private static OrganDetailsActivity open(int uid) {
        Server.signIn(RuntimeEnvironment.getApplication(), uid);
        // The extra carries school 1 as built from its info fetched with uid 0, unlike the tests
        // that pass only SCHOOLID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganDetailsActivity.class)
                .putExtra("ORGAN", new OrganiztionBean(Server.data(0, "mod=School&act=getSchoolInfo&school_id=1")));
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        final OrganDetailsActivity a = Robolectric.buildActivity(OrganDetailsActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) a.findViewById(R.id.orangePager);
        // The adapter may be set after setup() returns. Waiting here lets every caller cast it and
        // reach its fragments straight away.
        Wait.until(() -> pager.getAdapter() != null);
        return a;
    }

    @Test
    public void showsTheSchoolItsCoursesAndTeachersAndFollowsIt() {
        final OrganDetailsActivity a = open(303);
        final ViewPager pager = (ViewPager) a.findViewById(R.id.orangePager);
        assertEquals("示例职业学校", ((TextView) a.findViewById(R.id.school_name)).getText().toString());
        // Position 1 is the course list and 2 the teacher list. School 1 has 5 courses and 2
        // teachers.
        assertEquals(5, rows(pager, 1, 5));
        assertEquals(2, rows(pager, 2, 2));

        // The same bottom button toggles. The first click follows and turns the label to the
        // cancel text, and a second click unfollows.
        a.findViewById(R.id.organ_bottom_guanzhu_lay).performClick();
        // The toast is waited for before the server flag is read, so the follow request has been
        // answered by then.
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
        // Page 0 is the school's home page. Its coupon row exists only once the home content is
        // in, hence the wait.
        final View home = ((FragmentStatePagerAdapter) ((ViewPager) a.findViewById(R.id.orangePager)).getAdapter())
                .getItem(0).getView();
        Wait.until(() -> home.findViewById(R.id.organ_discount_coupon) != null);
        home.findViewById(R.id.organ_discount_coupon).performClick();
        // Robolectric does not launch started activities, so the coupon screen is built from the
        // intent the tap produced.
        OrganCouponListActivity coupons = Robolectric.buildActivity(OrganCouponListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The coupon list sits in the coupon screen's first fragment.
        final ListView list = (ListView) coupons.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The single coupon is clicked twice. The first take must succeed, and the second must
        // bring the already-taken message from the server.
        list.performItemClick(null, 0, 0);
        Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        list.performItemClick(null, 0, 0);
        Wait.until(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The course list asks again for a page whose load failed, once it is scrolled to its end again. */
    @Test
    public void aPageOfCoursesThatFailedToLoadComesInOnTheNextScroll() throws Exception {
        // Arms a failure for the course list's request carrying page=2. failed turns true once
        // that request has been dropped.
        AtomicBoolean failed = NetworkDrop.next("act=videoList", "&page=2&");
        final ViewPager pager = (ViewPager) open(303).findViewById(R.id.orangePager);
        final RecyclerView list = (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1)
                .getView().findViewById(R.id.list);
        // Scrolls until the second page has been asked for and has failed.
        Wait.until(() -> {
            list.scrollBy(0, 1000);
            return failed.get();
        });
        // Further scrolling must ask for page 2 again. Reaching exactly 5 rows shows the failed
        // page came in later.
        assertEquals(5, rows(pager, 1, 5));
    }

    /** The courses of the school (page position 1) as its screen lists them. */
    private static RecyclerView courses(OrganDetailsActivity a) {
        final ViewPager pager = (ViewPager) a.findViewById(R.id.orangePager);
        Wait.until(() -> pager.getAdapter() != null);
        final RecyclerView list = (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.list);
        // Waits for the first page, so the caller reads real rows and not an empty adapter.
        Wait.until(() -> ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() > 0);
        return list;
    }

    private static int courseOf(RecyclerView list, int row) {
        // Goes through the header/footer wrapper to the inner OrganCourseRecyclerAdapter, whose
        // items are Courses, and returns that row's id.
        return ((Courses) ((OrganCourseRecyclerAdapter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter())
                .getInnerAdapter()).getItem(row)).getId();
    }

    /** With a second school's screen opened over the first, the first one's list still pages in its own courses. */
    @Test
    public void twoSchoolScreensEachPageTheirOwnCourses() {
        Server.signIn(RuntimeEnvironment.getApplication(), 303);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganDetailsActivity.class);
        // Both screens open with only SCHOOLID, "1" and "2", and each loads its own lists by that
        // id.
        OrganDetailsActivity first = Robolectric.buildActivity(OrganDetailsActivity.class,
                new Intent(intent).putExtra("SCHOOLID", "1")).setup().get();
        final RecyclerView firstList = courses(first);
        final RecyclerView secondList = courses(Robolectric.buildActivity(OrganDetailsActivity.class,
                new Intent(intent).putExtra("SCHOOLID", "2")).setup().get());
        // The second list's count before the first list pages on. It must be unchanged afterwards.
        final int shown = ((HeaderAndFooterRecyclerViewAdapter) secondList.getAdapter()).getInnerAdapter().getItemCount();
        // Scrolling the first list until it holds school 1's 5 courses makes it load later pages
        // while the second screen is alive.
        Wait.until(() -> {
            firstList.scrollBy(0, 1000);
            return ((HeaderAndFooterRecyclerViewAdapter) firstList.getAdapter()).getInnerAdapter().getItemCount() == 5;
        });
        assertEquals(shown, ((HeaderAndFooterRecyclerViewAdapter) secondList.getAdapter()).getInnerAdapter().getItemCount());
        // The second list's first row must still be course 5, so none of school 1's pages replaced
        // or joined its rows.
        assertEquals(5, courseOf(secondList, 0));
    }

    /** Re-created by the system (as after the app's process was ended in the background), the screen shows the same school. */
    @Test
    public void aRecreatedSchoolScreenKeepsItsPages() {
        Server.signIn(RuntimeEnvironment.getApplication(), 303);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganDetailsActivity.class)
                .putExtra("SCHOOLID", "1");
        ActivityController<OrganDetailsActivity> controller = Robolectric.buildActivity(OrganDetailsActivity.class, intent).setup();
        final ViewPager before = (ViewPager) controller.get().findViewById(R.id.orangePager);
        // Lets the first instance set up its pager before recreate() destroys it and builds a new
        // instance from its saved state.
        Wait.until(() -> before.getAdapter() != null);
        controller.recreate();
        final ViewPager pager = (ViewPager) controller.get().findViewById(R.id.orangePager);
        Wait.until(() -> pager.getAdapter() != null);
        // instantiateItem is used rather than getItem. For a position it already holds,
        // FragmentStatePagerAdapter returns the existing fragment, which after recreation is the
        // restored one the pager shows.
        final RecyclerView courses = (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView()
                .findViewById(R.id.list);
        final RecyclerView teachers = (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView()
                .findViewById(R.id.list);
        // Both lists must fill again in the new instance: 5 courses after scrolling through the
        // pages, and 2 teachers.
        Wait.until(() -> {
            courses.scrollBy(0, 1000);
            return ((HeaderAndFooterRecyclerViewAdapter) courses.getAdapter()).getInnerAdapter().getItemCount() == 5
                    && ((HeaderAndFooterRecyclerViewAdapter) teachers.getAdapter()).getInnerAdapter().getItemCount() == 2;
        });
        final View home = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        Wait.until(() -> home.findViewById(R.id.organ_detailse_tag) != null);
        assertEquals("IT 培训", ((TextView) home.findViewById(R.id.organ_detailse_tag)).getText().toString());
    }

    /** The school screen opened with only the school's id (as my school opens it), its details not come in: the network dropped. */
    private static OrganDetailsActivity withoutDetails(int uid) throws Exception {
        Server.signIn(RuntimeEnvironment.getApplication(), uid);
        // Drops the school info request, so the screen has the id but no details.
        AtomicBoolean failed = NetworkDrop.next("act=getSchoolInfo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganDetailsActivity.class)
                .putExtra("SCHOOLID", "1");
        OrganDetailsActivity a = Robolectric.buildActivity(OrganDetailsActivity.class, intent).setup().get();
        // Waits for the drop, then idles the main looper so whatever the screen posted on the
        // failure has run before the caller acts.
        Wait.until(failed::get);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void beforeItsDetailsAreInTheSchoolIsNotSharedFollowedOrContacted() throws Exception {
        OrganDetailsActivity a = withoutDetails(304);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.organ_share, 0);
        // Follow and contact are tried after share. With no details, none of the three may toast,
        // open a dialog or start a screen.
        a.findViewById(R.id.organ_bottom_guanzhu_lay).performClick();
        a.findViewById(R.id.organ_bottom_service_lay).performClick();
        // Runs anything the clicks posted before asserting that nothing happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The follow flag for uid 304 stays 0 on the server, so the follow click sent nothing.
        assertEquals(0, Server.data(304, "mod=School&act=getSchoolInfo&school_id=1").optJSONObject("follow_state").optInt("following"));
    }
}
