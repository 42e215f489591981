/*
 * Robolectric tests of offline classes covering the details screen, booking through BuyActivity,
 * collecting from the toolbar menu, reviews, the class list and the me tab's lists. Tests sign in
 * as numbered users through Server.signIn and check the result on the server with onServer, which
 * reads the lineClassInfo data for that user. After each test the token and ChuYouApp's user are
 * both cleared. The details helper fixes the order in which the menu and the loaded details
 * arrive, and one test reverses that order on purpose.
 */
package com.ixletor.yzjc.moudle.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.activity.HomeActivity;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.adapter.OffLineRecyclerAdapter;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.owner.orders.BuyActivity;
import com.ixletor.yzjc.utils.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Offline classes: details, booking, collecting, the list and the me tab's bought and collected classes. */
@RunWith(RobolectricTestRunner.class)
public class OfflineClassesTest {
    /**
     * Clears the stored token and ChuYouApp's current user after each test; the signed-out test
     * also calls it first so that it starts signed out.
     */
    @After
    public void signOut() {
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).remove("oauth_token");
        ChuYouApp.setMy(null);
    }

    /** The details of class id as the lists start them, once the server's reply is shown. */
    private static ActivityController<OffLineDetailsActivity> details(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffLineDetailsActivity.class).putExtra("OFFLINEID", id);
        // The screen is drawn (its menu made) before the details, which load on resume, come in.
        ActivityController<OffLineDetailsActivity> controller = Robolectric.buildActivity(OffLineDetailsActivity.class, intent)
                .create().start().postCreate(null).visible();
        // Running main-looper work for 100 ms while the screen is visible lets the menu be made
        // before resume starts the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        final OffLineDetailsActivity a = controller.resume().get();
        // A non-empty title is the sign that the server's reply has been shown.
        Wait.until(() -> text(a, R.id.offline_title).length() > 0);
        return controller;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives the server's lineClassInfo for class id as user uid sees it; the tests read is_buy and
     * is_collect from it.
     */
    private static JSONObject onServer(int uid, String id) {
        return Server.data(uid, "mod=Video&act=lineClassInfo&id=" + id);
    }

    /**
     * With no user signed in, class 202's fields must show these exact strings, including the
     * different formats of the price and the original price.
     */
    @Test
    public void detailsShowTheClassWithItsSchoolTimeAndPrice() {
        OffLineDetailsActivity a = details("202").get();
        assertEquals("Android 项目实战班", text(a, R.id.offline_title));
        assertEquals("主讲人：李老师", text(a, R.id.teacher_name));
        assertEquals("上课地点：示例职业学校（北京市海淀区中关村大街 1 号 305 教室）", text(a, R.id.address));
        assertEquals("开课时间：2030-10-08~2031-01-20", text(a, R.id.time));
        assertEquals("¥1200.0", text(a, R.id.price));
        assertEquals("原价：¥1500", text(a, R.id.tprice));
        assertEquals("预约", text(a, R.id.yuyue));
    }

    /**
     * User 401 books class 201 through BuyActivity: balance payment is chosen, the agree box is
     * ticked and buy is pressed, and the class must then be marked bought on the server.
     */
    @Test
    public void bookingAFreeClassStoresAPaidOrderAndTheButtonTurnsToBought() {
        Server.signIn(RuntimeEnvironment.getApplication(), 401);
        ActivityController<OffLineDetailsActivity> controller = details("201");
        final OffLineDetailsActivity a = controller.get();
        a.findViewById(R.id.yuyue).performClick();
        final BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The balance text appears only once the account is loaded, so the payment choice is made
        // after that.
        Wait.until(() -> text(buy, R.id.balance).contains("当前账户余额"));
        assertEquals("免费", text(buy, R.id.pay_money));
        buy.findViewById(R.id.balance).performClick();
        ((CheckBox) buy.findViewById(R.id.agree)).setChecked(true);
        buy.findViewById(R.id.buy).performClick();
        Wait.until(buy::isFinishing);
        assertEquals(1, onServer(401, "201").optInt("is_buy"));

        // A pause and resume runs the resume-time load again, so the button must pick up the
        // bought state without recreating the screen.
        controller.pause().resume();
        Wait.until(() -> "已购买".equals(text(a, R.id.yuyue)));
        // The button stays in place but no longer accepts clicks.
        assertFalse(a.findViewById(R.id.yuyue).isClickable());
    }

    /**
     * User 400 collects class 203 from the toolbar menu and then uncollects it; each step must
     * show its toast and set the server's is_collect to match.
     */
    @Test
    public void collectFlipsTheServersState() {
        Server.signIn(RuntimeEnvironment.getApplication(), 400);
        OffLineDetailsActivity a = details("203").get();
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.offine_collect, 0);
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, onServer(400, "203").optInt("is_collect"));
        toolbar.getMenu().performIdentifierAction(R.id.offine_collect, 0);
        Wait.until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, onServer(400, "203").optInt("is_collect"));
    }

    /**
     * Here the details load on resume before the screen is made visible, so the menu is made after
     * the data arrives; user 402 is expected to have class 203 collected, so the collect item must
     * get the pressed icon.
     */
    @Test
    public void detailsInBeforeTheMenuShowTheCollectedIconOnceItIsMade() {
        Server.signIn(RuntimeEnvironment.getApplication(), 402);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffLineDetailsActivity.class).putExtra("OFFLINEID", "203");
        ActivityController<OffLineDetailsActivity> controller = Robolectric.buildActivity(OffLineDetailsActivity.class, intent)
                .create().start().postCreate(null).resume();
        final OffLineDetailsActivity a = controller.get();
        Wait.until(() -> text(a, R.id.offline_title).length() > 0);
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem collect = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.offine_collect);
        // The icon is identified by the resource id it was created from.
        assertEquals(R.mipmap.ic_collect_press, shadowOf(collect.getIcon()).getCreatedFromResId());
    }

    /**
     * User 1602 must not see the review input on class 202 and user 402 must; after the loop the
     * pager and reviews belong to 402's screen, where reviews are at pager index 1.
     */
    @Test
    public void onlyABuyerReviewsAndTheTabShowsEveryReview() {
        ViewPager pager = null;
        View reviews = null;
        for (int uid : new int[]{1602, 402}) {
            Server.signIn(RuntimeEnvironment.getApplication(), uid);
            pager = (ViewPager) details("202").get().findViewById(R.id.projectPager);
            reviews = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
            assertEquals(uid == 402 ? View.VISIBLE : View.GONE, reviews.findViewById(R.id.comment_input).getVisibility());
        }
        // The buyer, 402, writes two reviews.
        pager.setCurrentItem(1);
        final ListView list = (ListView) reviews.findViewById(R.id.list);
        String[] texts = {"案例很实用", "答疑及时"};
        // Each send must add exactly one row before the next text is set, so the reviews are
        // posted one at a time; count is a final copy for the lambda.
        for (int i = 0; i < texts.length; i++) {
            ((EditText) reviews.findViewById(R.id.comment_content)).setText(texts[i]);
            reviews.findViewById(R.id.comment_send).performClick();
            final int count = i + 1;
            Wait.until(() -> list.getAdapter().getCount() == count);
        }
        // Two laid-out rows show that the tab lists both reviews.
        Wait.until(() -> list.getChildCount() == 2);
    }

    /**
     * Signed out, the yuyue button and the collect menu item must each start LoginActivity for
     * class 204, whose details still load.
     */
    @Test
    public void signedOutBookingAndCollectingAskForLogin() {
        signOut();
        OffLineDetailsActivity a = details("204").get();
        a.findViewById(R.id.yuyue).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.offine_collect, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The details of a class taken off the server (id 299): its details never come in. */
    private static OffLineDetailsActivity goneClass() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffLineDetailsActivity.class).putExtra("OFFLINEID", "299");
        return Robolectric.buildActivity(OffLineDetailsActivity.class, intent).setup().get();
    }

    /**
     * User 400 opens class 299, whose details never arrive; share and collect must show no toast
     * once posted work has run, and zixun and yuyue must start nothing.
     */
    @Test
    public void sharingCollectingConsultingOrBookingAClassWhoseDetailsAreNotInDoesNothing() {
        Server.signIn(RuntimeEnvironment.getApplication(), 400);
        OffLineDetailsActivity a = goneClass();
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.offine_share, 0);
        menu.performIdentifierAction(R.id.offine_collect, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.zixun).performClick();
        a.findViewById(R.id.yuyue).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * The list must load six classes; a row click opens details with that row's course_id as
     * OFFLINEID, and the row's offline_yuyue button opens BuyActivity with the same class under
     * "offline".
     */
    @Test
    public void theListOpensDetailsAndBooks() {
        Server.signIn(RuntimeEnvironment.getApplication(), 400);
        OfflineListActivity list = Robolectric.buildActivity(OfflineListActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.offline_list);
        // A child count above zero is needed too, because the RecyclerView has no rows to click
        // until layout.
        Wait.until(() -> rows.getAdapter().getItemCount() == 6 && rows.getChildCount() > 0);
        rows.getChildAt(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OffLineDetailsActivity.class.getName(), next.getComponent().getClassName());
        OfflineCourse second = (OfflineCourse) ((OffLineRecyclerAdapter) rows.getAdapter()).getItem(1);
        assertEquals(second.getCourse_id(), next.getExtras().getString("OFFLINEID"));
        rows.getChildAt(1).findViewById(R.id.offline_yuyue).performClick();
        Intent book = shadowOf(list).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(second.getCourse_id(), ((OfflineCourse) book.getSerializableExtra("offline")).getCourse_id());
    }

    /** The me tab's row of that title: the list it opens, scrolled to its end until count classes are in. */
    private static void myClasses(HomeActivity home, String row, int count) {
        ListView me = (ListView) home.findViewById(R.id.me_list);
        int i = 0;
        // The row is found by its title, as in the exam tests.
        while (!row.equals(me.getAdapter().getItem(i))) {
            i++;
        }
        me.performItemClick(null, i, i);
        MyOfflineCoursesActivity mine = Robolectric.buildActivity(MyOfflineCoursesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.listview);
        // The adapter count includes footer views, so a count above the footer count means at
        // least one class row has arrived.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        // Selecting the last class row scrolls the list to its end, and the wait then needs
        // exactly count class rows, footers excluded.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        Wait.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == count);
    }

    /**
     * User 402 is also set as ChuYouApp's current User before the home screen opens; the bought
     * list must reach 6 classes and the collected list 2.
     */
    @Test
    public void myOfflineClassesListBoughtAndCollectedOnesPageByPage() throws Exception {
        Server.signIn(RuntimeEnvironment.getApplication(), 402);
        ChuYouApp.setMy(new User(new JSONObject().put("uid", 402).put("uname", "xianxia")
                .put("oauth_token", "t-402").put("oauth_token_secret", "s-402")));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("current", 3)).setup().get();
        myClasses(home, "我的线下课", 6);
        myClasses(home, "收藏的线下课", 2);
    }

    /**
     * type 1 opens the collected list; after recreate() the rebuilt screen must still list user
     * 402's 2 collected classes.
     */
    @Test
    public void myCollectedClassesStayTheCollectedOnesWhenTheSystemRecreatesTheScreen() {
        Server.signIn(RuntimeEnvironment.getApplication(), 402);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOfflineCoursesActivity.class).putExtra("type", 1);
        ActivityController<MyOfflineCoursesActivity> controller = Robolectric.buildActivity(MyOfflineCoursesActivity.class, intent).setup();
        controller.recreate();
        final ListView list = (ListView) controller.get().findViewById(R.id.listview);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
    }
}
