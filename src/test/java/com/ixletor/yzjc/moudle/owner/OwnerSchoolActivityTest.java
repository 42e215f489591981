/*
 * Walks the my-school area reached from the me tab: a user with no school applies for one, and a
 * user with a school opens its orders screen and its timetable. school() signs in, opens the
 * screen and waits for its progress bar to go, and every test starts there. rows() reads one
 * TextView from each adapter row, so the order tabs, the day list and the month grid can all be
 * compared as plain strings. The timetable checks depend on the current date, because the expected
 * lessons and per-day counts differ between weekdays and weekends, which weekend() decides.
 */
package com.ixletor.yzjc.moudle.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.activity.ApplyForOrganActivity;
import com.ixletor.yzjc.bean.ArrangeClassDate;
import com.ixletor.yzjc.moudle.organ.ArrangeClassActivity;
import com.ixletor.yzjc.moudle.organ.ArrangeTimeSelectClassActivity;
import com.ixletor.yzjc.widget.LoadDataListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** My school from the me tab: applying, the school's orders by tab, its timetable by day and by month. */
@RunWith(RobolectricTestRunner.class)
public class OwnerSchoolActivityTest {
    @After
    public void signOut() {
        Me.signOut();
    }

    private static OwnerSchoolActivity school(int uid) throws Exception {
        Me.signIn(uid);
        final OwnerSchoolActivity a = Me.row("我的机构", OwnerSchoolActivity.class);
        // Callers read the message or the school panel only after probar is GONE, so the screen's
        // first load has finished.
        Wait.until(() -> a.findViewById(R.id.probar).getVisibility() == View.GONE);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of that view in the list's (or grid's) rows, footers left out. */
    private static List<String> rows(AbsListView list, int line) {
        List<String> out = new ArrayList<String>();
        // Only a ListView has footers, and they come after the data rows in its wrapped adapter,
        // so subtracting them from the count leaves just the data rows, e.g. 12 items with 1
        // footer gives 11 rows; a GridView keeps every item.
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        for (int i = 0; i < list.getAdapter().getCount() - footers; i++) {
            // Each row is built fresh with getView(i, null, list), so the texts come from the
            // adapter rather than from the rows on screen.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(line)).getText().toString());
        }
        return out;
    }

    @Test
    public void applyingForASchoolPutsItUnderReview() throws Exception {
        final OwnerSchoolActivity school = school(605);
        assertEquals("您还没有入驻机构\n点击申请入驻", text(school, R.id.message));
        school.findViewById(R.id.message).performClick();
        ApplyForOrganActivity apply = Me.next(school, ApplyForOrganActivity.class);
        apply.findViewById(R.id.submit).performClick();
        // Submitting with every field empty must be refused first on the missing name.
        assertEquals("请输入机构名称", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.organ_title)).setText("新东方分校");
        ((EditText) apply.findViewById(R.id.organ_phone)).setText("13800000605");
        apply.findViewById(R.id.submit).performClick();
        Wait.until(apply::isFinishing);
        // Robolectric does not pass results between activities by itself, so the apply screen's
        // result code is handed to the school screen by hand, with no data intent.
        shadowOf(school).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), null);
        Wait.until(() -> "正在审核\n请稍候...".equals(text(school, R.id.message)));
        // getStatus must answer status 0 for the new application, in line with the under-review
        // message.
        assertEquals(0, Server.get("/index.php?app=api&mod=School&act=getStatus&oauth_token=t-605").getInt("status"));
    }

    @Test
    public void theSchoolsOrdersListByTab() throws Exception {
        OwnerSchoolActivity school = school(606);
        assertEquals(View.VISIBLE, school.findViewById(R.id.ll_school).getVisibility());
        school.findViewById(R.id.rl_school_order).performClick();
        OwnerSchoolOrderActivity orders = Me.next(school, OwnerSchoolOrderActivity.class);
        ViewPager vp = (ViewPager) orders.findViewById(R.id.vp);
        // tabs, shown and the pager index line up: tab button i must select page i, and every row
        // on that page must carry shown[i].
        int[] tabs = {R.id.all_orders1, R.id.orders_pending1, R.id.orders_refunded1};
        String[] shown = {"已支付", "退款审核中", "退款成功"};
        for (int tab = 0; tab < 3; tab++) {
            orders.findViewById(tabs[tab]).performClick();
            assertEquals(tab, vp.getCurrentItem());
            final ListView list = (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.listview);
            // More items than footers means at least one data row has arrived; an empty page would
            // leave only the footer and never pass.
            Wait.until(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
            for (String type : rows(list, R.id.type)) {
                assertEquals(shown[tab], type);
            }
        }
        // Scrolled to its end, the paid tab pages through all of the school's paid orders, and
        // the footer goes once the last page is in.
        orders.findViewById(tabs[0]).performClick();
        final LoadDataListView paid = (LoadDataListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView().findViewById(R.id.listview);
        // The same paid-order query, asked with up to 100 per page, gives the full count the list
        // must reach.
        final int all = Server.data(606, "mod=School&act=getOrderInfo&school_id=2&pay_status=3&page=1&count=100")
                .getJSONArray("list").length();
        // The seeded data must hold more than 16 paid orders for school 2 for this paging check to
        // mean anything.
        assertTrue(all > 16);
        Wait.until(() -> {
            // Each poll scrolls to the last data row, which is what pulls the next page, and
            // polling stops once the data rows equal all; e.g. with 20 orders and 1 footer it ends
            // at getCount() 21.
            paid.setSelection(paid.getCount() - paid.getFooterViewsCount() - 1);
            return paid.getCount() - paid.getFooterViewsCount() == all;
        });
        Wait.until(() -> paid.getfooterView().getVisibility() == View.GONE);
    }

    /** Re-created by the system (as after the app's process was ended in the background), the orders screen keeps each tab's orders. */
    @Test
    public void aRecreatedOrdersScreenKeepsItsTabs() throws Exception {
        OwnerSchoolActivity school = school(606);
        school.findViewById(R.id.rl_school_order).performClick();
        // Built with its own controller from the intent the school screen fired, so that
        // recreate() can be called on it.
        ActivityController<OwnerSchoolOrderActivity> controller = Robolectric.buildActivity(OwnerSchoolOrderActivity.class,
                shadowOf(school).getNextStartedActivity()).setup();
        // recreate() saves state, destroys the activity and builds a new one from that state, as
        // the system does; controller.get() then returns the new instance.
        controller.recreate();
        OwnerSchoolOrderActivity orders = controller.get();
        orders.findViewById(R.id.orders_pending1).performClick();
        // Idling the main looper runs the pager change and fragment transactions the tab click
        // posted before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager vp = (ViewPager) orders.findViewById(R.id.vp);
        // instantiateItem returns the fragment the restored pager already holds for page 1, so the
        // check looks at the fragment actually attached rather than a new one from getItem.
        final ListView list = (ListView) ((Fragment) vp.getAdapter().instantiateItem(vp, 1)).getView().findViewById(R.id.listview);
        Wait.until(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        for (String type : rows(list, R.id.type)) {
            assertEquals("退款审核中", type);
        }
    }

    private static ArrangeClassActivity timetable() throws Exception {
        OwnerSchoolActivity school = school(606);
        school.findViewById(R.id.rl_paike).performClick();
        // The paike row of user 606's school is expected to start the timetable screen.
        return Me.next(school, ArrangeClassActivity.class);
    }

    /** The lessons the timetable shows, once a day's are in. */
    private static List<String> lessons(final ListView list, final int count) {
        // The adapter can be null until the day's lessons arrive, and waiting for the exact count
        // means the returned list is the complete day.
        Wait.until(() -> list.getAdapter() != null && rows(list, android.R.id.text1).size() == count);
        return rows(list, android.R.id.text1);
    }

    /**
     * Weekends add one lesson to the day list and one to the grid's count, so the expectations
     * below branch on this.
     */
    private static boolean weekend(Calendar day) {
        return day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    @Test
    public void theTimetableListsTheDaysLessonsByMorningAndAfternoon() throws Exception {
        ListView list = (ListView) timetable().findViewById(R.id.group_list);
        // A weekday shows two section headers and two lessons; on a weekend a third lesson
        // follows, so the expected size is 4 or 5.
        List<String> day = new ArrayList<String>(Arrays.asList("上午", "英语口语", "下午", "日语入门"));
        if (weekend(Calendar.getInstance())) {
            day.add("周末外教课");
        }
        assertEquals(day, lessons(list, day.size()));
        // Row 1 is the first lesson, under the morning header, and its second line joins the time
        // span and the teacher.
        assertEquals("09:00-10:30  李老师", rows(list, android.R.id.text2).get(1));
    }

    /** The grid's cell of that day. */
    private static int cell(GridView grid, Calendar day) {
        // Grid items carry their date as yyyy-MM-dd, so the day is formatted the same way, and the
        // first cell whose date matches is returned.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        int i = 0;
        while (!time.equals(((ArrangeClassDate) grid.getAdapter().getItem(i)).getTime())) {
            i++;
        }
        return i;
    }

    @Test
    public void theMonthGridShowsCountsMovesBetweenMonthsAndPicksADay() throws Exception {
        ArrangeClassActivity a = timetable();
        final ListView list = (ListView) a.findViewById(R.id.group_list);
        Calendar today = Calendar.getInstance();
        // The day list must be loaded before the menu is used: 5 lessons on a weekend, 4
        // otherwise.
        lessons(list, weekend(today) ? 5 : 4);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.arrange_class, 0);
        ArrangeTimeSelectClassActivity pick = Me.next(a, ArrangeTimeSelectClassActivity.class);
        final GridView grid = (GridView) pick.findViewById(R.id.arrange_time_select_grid);
        // Calendar months are zero-based, hence the +1, e.g. MONTH 0 shows as 1月.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(pick, R.id.now_month));
        final int now = cell(grid, today);
        // Each cell shows that day's lesson count, 3 on a weekend and 2 on a weekday, matching the
        // lessons listed for today.
        Wait.until(() -> rows(grid, android.R.id.text2).get(now).equals(weekend(today) ? "3节" : "2节"));

        // past is the first of the previous month, a day that must appear in the grid the
        // previous-month button shows.
        Calendar past = (Calendar) today.clone();
        past.add(Calendar.MONTH, -1);
        past.set(Calendar.DAY_OF_MONTH, 1);
        pick.findViewById(R.id.select_pre_month).performClick();
        assertEquals(past.get(Calendar.YEAR) + "年" + (past.get(Calendar.MONTH) + 1) + "月", text(pick, R.id.now_month));
        grid.performItemClick(null, cell(grid, past), 0);
        // Picking a day in a past month must leave the picker open.
        assertFalse(pick.isFinishing());

        // next starts on the first of the month after this one and steps day by day until its
        // weekend state differs from today's, so the day list visibly changes; e.g. if today is a
        // Tuesday and the first is a Monday, it stops on the Saturday.
        Calendar next = (Calendar) past.clone();
        next.add(Calendar.MONTH, 2);
        while (weekend(next) == weekend(today)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Two taps forward from the previous month land on the month after this one, and next is
        // at most six days past that month's first, so it lies in the grid.
        pick.findViewById(R.id.select_next_month).performClick();
        pick.findViewById(R.id.select_next_month).performClick();
        final int other = cell(grid, next);
        Wait.until(() -> rows(grid, android.R.id.text2).get(other).equals(weekend(next) ? "3节" : "2节"));
        grid.performItemClick(null, other, 0);
        // A future day does finish the picker, unlike the past one.
        assertTrue(pick.isFinishing());
        // The picker's result intent is handed back by hand; the timetable then lists that day's
        // lessons, and the last row must be the weekend lesson or the second weekday lesson.
        shadowOf(a).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals(weekend(next) ? "周末外教课" : "日语入门", lessons(list, weekend(next) ? 5 : 4).get(weekend(next) ? 4 : 3));
    }
}
