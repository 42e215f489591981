/*
 * Robolectric tests for the home screen's tabs and for the lists and detail screens they open.
 * HomeActivity is built on a tab chosen through the "current" extra, the test waits until the
 * lists are filled from the server's fixed replies, and then it checks the titles shown and the
 * intents that clicks start. The helpers read row titles straight from adapters, wait for them
 * with Wait.until, fake item clicks and find the list inside the latest popup window. The two
 * @After methods undo state that outlives a test: the NetComTools instance swapped by NetworkDrop,
 * the saved search history and the open HomeActivity.
 */
package com.ixletor.yzjc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.NetworkDrop;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.bean.CommonCategory;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.Group;
import com.ixletor.yzjc.bean.Lecturer;
import com.ixletor.yzjc.moudle.course.CoursesDetailsActivity;
import com.ixletor.yzjc.moudle.home.fragment.HomeCourseFragment;
import com.ixletor.yzjc.moudle.lecturer.LectureListActivity;
import com.ixletor.yzjc.moudle.lecturer.LecturerDetailsActivity;
import com.ixletor.yzjc.moudle.more.GroupTopciListActivity;
import com.ixletor.yzjc.moudle.offline.OfflineListActivity;
import com.ixletor.yzjc.moudle.organ.OrganDetailsActivity;
import com.ixletor.yzjc.moudle.organ.OrganListActivity;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;
import com.ixletor.yzjc.moudle.zhibo.ZhiboListActivity;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.widget.HorizontalListView;
import com.ixletor.yzjc.widget.banner.RollPagerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** The home tabs: the home page, course search, the groups, the me tab's VIP tiers, and the lists they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * The activity built by tab(); it stays null in tests that build other activities directly,
     * and closeHome then has nothing to destroy.
     */
    private ActivityController<HomeActivity> controller;

    /** Closes the home screen, as leaving the app does: the home tab is one fragment for the app's life. */
    @After
    public void networkBack() throws Exception {
        // Clears the NetComTools instance that NetworkDrop.next installed, so a drop that never
        // fired can't fail a request in a later test.
        NetworkDrop.restore();
    }

    @After
    public void closeHome() {
        // Search words are saved in preferences under "SEARCHHISTORY"; removing them keeps one
        // test's searches out of the next test's history list.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).remove("SEARCHHISTORY");
        if (controller != null) {
            // Calls go in lifecycle order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    private HomeActivity tab(int current) {
        // The tests use index 0 for the home page, 1 for course search, 2 for groups and 3 for the
        // me tab.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("current", current)).setup();
        return controller.get();
    }

    /** The screen the activity started last, checked to be of class cls. */
    private static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so repeated calls check
        // started screens in the order they were started. If nothing was started it returns null
        // and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // The new activity is built from the captured intent, so its extras arrive as the real
        // start would pass them.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** The titles a list of JsonListFragment rows (or of categories, groups or plain texts) shows. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Footer rows, such as a "no more data" row, are excluded from the count, and a missing
        // adapter counts as no rows. Map items give their "title" key, categories their title,
        // groups their name, and anything else its String.valueOf.
        for (int i = 0; list.getAdapter() != null && i < list.getCount() - list.getFooterViewsCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            titles.add(item instanceof Map ? (String) ((Map<?, ?>) item).get("title")
                    : item instanceof CommonCategory ? ((CommonCategory) item).getTitle()
                    : item instanceof Group ? ((Group) item).getName() : String.valueOf(item));
        }
        return titles;
    }

    /** The titles of the list once it shows count rows. */
    private static List<String> titles(final ListView list, final int count) {
        // Waits for an exact count; a list that grows past count without stopping there would time
        // out.
        Wait.until(() -> titles(list).size() == count);
        return titles(list);
    }

    /** Waits until the list shows these titles. */
    private static void shows(final ListView list, String... expected) {
        final List<String> want = Arrays.asList(expected);
        // On timeout, the list is compared once more with assertEquals, so the failure shows the
        // expected and actual titles instead of the generic timeout message.
        try {
            Wait.until(() -> titles(list).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, titles(list));
        }
    }

    /** Scrolls the list to its last row, as a user does for the next page. */
    private static void scrollToEnd(ListView list) {
        // Selects the last data row: for example 10 rows plus 1 footer give a count of 11 and
        // selection 9. Advancing the clock 100 ms lets posted scroll callbacks run, which trigger
        // the next page.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The list a fragment of the activity shows. */
    private static ListView list(Activity activity) {
        // Idling first lets pending fragment transactions commit, so R.id.list exists before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.list);
    }

    /** The list of the search result fragment the course tab shows. */
    private static ListView results(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        // The course tab is expected to be the first fragment in the support manager. Its child
        // fragments are result lists, and only the one that isn't hidden is returned.
        HomeCourseFragment tab = (HomeCourseFragment) home.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return (ListView) f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no results shown");
    }

    /** The list of groups on the groups tab's page that shows, once its first page is in. */
    private static ListView groups(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.projectPager);
        // The adapter's getItem is asked for the current position, and that fragment must already
        // have a view; the list only counts as ready once it is VISIBLE.
        final ListView groups = (ListView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.group_list);
        Wait.until(() -> groups.getVisibility() == View.VISIBLE);
        return groups;
    }

    private static void click(AdapterView<?> list, int position) {
        // A fresh row view is built from the adapter with no convertView, and the position doubles
        // as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static ListView popupList(int id) {
        // The popup looked up is the most recent one, so this must be called right after the click
        // that opens it.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void homeShowsEachSectionsServerItemsAndOpensThem() {
        HomeActivity home = tab(0);
        final AdapterView<?> newest = (AdapterView<?>) home.findViewById(R.id.newest_list);
        final HorizontalListView schools = (HorizontalListView) home.findViewById(R.id.home_organ_hl);
        final ViewPager banner = ((RollPagerView) home.findViewById(R.id.loop_view_pager)).getViewPager();
        // All four sections are waited on together (4 newest, 12 schools, 2 banners, 4 offline),
        // so none of the checks below reads a half-loaded section.
        Wait.until(() -> newest.getCount() == 4 && schools.getAdapter().getCount() == 12 && banner.getAdapter().getCount() == 2
                && ((AdapterView<?>) home.findViewById(R.id.offline_list)).getCount() == 4);
        assertEquals("新学期课程上线", banner.getChildAt(0).getContentDescription());
        assertEquals(View.VISIBLE, home.findViewById(R.id.live_lay).getVisibility());
        assertEquals(Arrays.asList("Java 直播课", "会计直播课"), names(home, R.id.homepage_viewpager_horizontal_liveplay, COURSE));
        assertEquals(Arrays.asList("英语口语", "设计模式", "数据结构", "Android 开发实战"), names(home, R.id.newest_list, COURSE));
        assertEquals("Java 入门", names(home, R.id.recommend_list, COURSE).get(0));
        assertEquals(Arrays.asList("IT 编程", "外语", "财会"), names(home, R.id.cate_list, CELL));
        assertEquals(Arrays.asList("王老师", "李老师", "Smith"), names(home, R.id.home_teacher_hl, CELL));
        assertEquals("示例职业学校", names(home, R.id.home_organ_hl, CELL).get(0));

        // Row 1 of the newest list is "设计模式", whose course has id 4.
        newest.getAdapter().getView(1, null, newest).performClick();
        assertEquals(4, ((Courses) started(home, CoursesDetailsActivity.class).getSerializableExtra("data")).getId());
        AdapterView<?> lives = (AdapterView<?>) home.findViewById(R.id.homepage_viewpager_horizontal_liveplay);
        // Cell 0 of the lives row is "Java 直播课", with id 101.
        lives.getAdapter().getView(0, null, lives).performClick();
        assertEquals(101, ((Courses) started(home, ZhiBoDetailsActivity.class).getSerializableExtra("data")).getId());
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.home_teacher_hl)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals("Smith", ((Lecturer) started(home, LecturerDetailsActivity.class).getSerializableExtra("teacher")).getName());

        // Parallel arrays: clicking more[i] must start lists[i], and each started() call takes the
        // next queued intent.
        int[] more = {R.id.live_more, R.id.teacher_more, R.id.organ_more, R.id.offline_course_more, R.id.home_fragment_search_lay};
        Class<?>[] lists = {ZhiboListActivity.class, LectureListActivity.class, OrganListActivity.class, OfflineListActivity.class,
                CommonSearchNewActivity.class};
        for (int i = 0; i < more.length; i++) {
            home.findViewById(more[i]).performClick();
            started(home, lists[i]);
        }
    }

    @Test
    public void courseTabSearchesByKeywordAndKind() {
        HomeActivity home = tab(1);
        shows(results(home), "Java 入门", "Android 开发实战", "数据结构", "设计模式", "英语口语");
        ((TextView) home.findViewById(R.id.search_edit_text)).setText("  ");
        home.findViewById(R.id.search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        ((TextView) home.findViewById(R.id.search_edit_text)).setText("java");
        home.findViewById(R.id.search).performClick();
        shows(results(home), "Java 入门");
        home.findViewById(R.id.course_cate_select).performClick();
        // Picking the live kind in the popup switches the results to lives and renames the kind
        // label.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.live_course).performClick();
        shows(results(home), "Java 直播课");
        assertEquals("直播课程", ((TextView) home.findViewById(R.id.course_name)).getText().toString());

        ((TextView) home.findViewById(R.id.search_edit_text)).setText("物理");
        home.findViewById(R.id.search).performClick();
        // The notice sits beside the result list in the same parent and shows when a search finds
        // nothing.
        final TextView notice = (TextView) ((View) results(home).getParent()).findViewById(R.id.notice);
        Wait.until(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("暂无相关课程", notice.getText().toString());
    }

    @Test
    public void courseTabCategoryAndSortChangeTheResults() {
        HomeActivity home = tab(1);
        home.findViewById(R.id.sort_cate_select).performClick();
        // Sort option 4 orders by falling price, and its label becomes "价格递减".
        click(popupList(R.id.sort_window_list), 4);
        shows(results(home), "Android 开发实战", "设计模式", "英语口语", "数据结构", "Java 入门");
        assertEquals("价格递减", ((TextView) home.findViewById(R.id.course_sort)).getText().toString());

        home.findViewById(R.id.professional_cate_select).performClick();
        // The category popup is three levels deep, and each pick at one level fills the next.
        final ListView first = popupList(R.id.category_f);
        shows(first, "IT 编程", "外语", "财会");
        click(first, 0);
        ListView second = popupList(R.id.category_t);
        shows(second, "全部", "Java", "Android");
        click(second, 1);
        ListView third = popupList(R.id.category_th);
        shows(third, "全部", "Java 基础", "Java 进阶");
        // "全部" on the third level keeps the second-level "Java" filter, so the label reads "Java"
        // and three courses match.
        click(third, 0);
        assertEquals("Java", ((TextView) home.findViewById(R.id.course_profession)).getText().toString());
        shows(results(home), "设计模式", "数据结构", "Java 入门");
        // Row 2, "Java 进阶", narrows the results to two courses.
        click(third, 2);
        shows(results(home), "设计模式", "数据结构");
    }

    @Test
    public void homeSearchKeepsTheHistoryAndSearchesAWordAgain() {
        CommonSearchNewActivity search = Robolectric.buildActivity(CommonSearchNewActivity.class,
                new Intent().putExtra("TOSEARCHTYPE", "1")).setup().get();
        // "数据" is searched twice to check that the history keeps it only once.
        for (String word : new String[]{"数据", "英语", "数据"}) {
            ((TextView) search.findViewById(R.id.search_edit_text)).setText(word);
            search.findViewById(R.id.search).performClick();
        }
        // Opened again with TOSEARCHTYPE "0", the screen shows the saved history, and clicking
        // "英语" searches it again.
        search = Robolectric.buildActivity(CommonSearchNewActivity.class, new Intent().putExtra("TOSEARCHTYPE", "0")).setup().get();
        ListView history = list(search);
        shows(history, "数据", "英语");
        click(history, 1);
        shows(list(search), "英语口语");
    }

    @Test
    public void schoolListFiltersSortsAndPages() {
        final OrganListActivity schools = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        final ListView list = (ListView) schools.findViewById(R.id.home_more_organ_list);
        // The first page holds 10 schools; scrolling to the end loads 2 more, 12 in all.
        titles(list, 10);
        scrollToEnd(list);
        titles(list, 12);
        assertEquals("示例职业学校", ((OrganiztionBean) list.getAdapter().getItem(0)).getTitle());

        schools.findViewById(R.id.live_con_ll).performClick();
        // Sort option 2 moves "Python 训练营" to row 1.
        click(popupList(R.id.sort_window_list), 2);
        Wait.until(() -> "Python 训练营".equals(((OrganiztionBean) list.getAdapter().getItem(1)).getTitle()));

        schools.findViewById(R.id.live_per).performClick();
        ListView first = popupList(R.id.category_f);
        shows(first, "职业技能", "语言");
        click(first, 1);
        // The "语言" category has 3 schools, and row 2 is opened with its school id in the "ORGAN"
        // extra.
        titles(list, 3);
        assertEquals("语言", ((TextView) schools.findViewById(R.id.live_title_per)).getText().toString());
        OrganiztionBean school = (OrganiztionBean) list.getAdapter().getItem(2);
        assertEquals("韩语学院", school.getTitle());
        click(list, 2);
        assertEquals(school.getSchool_id(), ((OrganiztionBean) started(schools, OrganDetailsActivity.class)
                .getSerializableExtra("ORGAN")).getSchool_id());
    }

    /** A new order asked for while the network drops ends the refresh, and the schools in the former order go. */
    @Test
    public void aSchoolOrderThatFailsToLoadEndsTheRefresh() throws Exception {
        final OrganListActivity schools = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        final ListView list = (ListView) schools.findViewById(R.id.home_more_organ_list);
        titles(list, 10);
        // Only the next getSchoolList request fails, which is the one that sort option 1 sends.
        AtomicBoolean failed = NetworkDrop.next("act=getSchoolList");
        schools.findViewById(R.id.live_con_ll).performClick();
        click(popupList(R.id.sort_window_list), 1);
        Wait.until(failed::get);
        // One more idle runs whatever the error handler posted before the refresh state and rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((SwipeRefreshLayout) schools.findViewById(R.id.swipe_container)).isRefreshing());
        assertEquals(0, titles(list).size());
    }

    @Test
    public void listsOfLivesAndTeachersOpenTheirItems() {
        ZhiboListActivity lives = Robolectric.buildActivity(ZhiboListActivity.class).setup().get();
        ListView list = (ListView) lives.findViewById(R.id.list);
        shows(list, "Java 直播课", "会计直播课");
        click(list, 1);
        // Row 1 of the lives is "会计直播课", id 102; row 1 of the teachers below is "李老师", id 2.
        assertEquals(102, ((Courses) started(lives, ZhiBoDetailsActivity.class).getSerializableExtra("data")).getId());

        LectureListActivity teachers = Robolectric.buildActivity(LectureListActivity.class).setup().get();
        list = (ListView) teachers.findViewById(R.id.list);
        shows(list, "王老师", "李老师", "Smith");
        click(list, 1);
        assertEquals(2, ((Lecturer) started(teachers, LecturerDetailsActivity.class).getSerializableExtra("teacher")).getId());
    }

    @Test
    public void groupsTabListsAPageAtATimeAndOpensAGroupsTopics() {
        HomeActivity home = tab(2);
        ListView groups = groups(home);
        // Groups come 5 per page: the first scroll brings 7 in all, and the second finds no more,
        // so position 7 is the footer's text.
        titles(groups, 5);
        scrollToEnd(groups);
        titles(groups, 7);
        scrollToEnd(groups);
        assertEquals("没有更多数据了", ((TextView) groups.getAdapter().getView(7, null, groups)).getText().toString());
        click(groups, 0);
        Intent topics = started(home, GroupTopciListActivity.class);
        assertEquals("Java 学习小组", topics.getStringExtra("GROUPNAME"));
        // Groups opened from the default page carry the category name "全部小组".
        assertEquals("全部小组", topics.getStringExtra("GROUPCATEGORYNAME"));
        GroupTopciListActivity group = Robolectric.buildActivity(GroupTopciListActivity.class, topics).setup().get();
        shows(list(group), "JDK 17 有哪些新特性？", "分享一份集合框架笔记");
    }

    @Test
    public void groupsTabShowsEachCategorysOwnGroups() {
        HomeActivity home = tab(2);
        // The tab strip's first child holds one view per category; three are expected.
        final ViewGroup categories = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
        Wait.until(() -> categories.getChildCount() == 3);
        assertEquals("语言考证", ((TextView) categories.getChildAt(2)).getText().toString());
        // Category 2 shows two groups and category 1 shows five, and a group opened from category
        // 1 carries "技术交流".
        categories.getChildAt(2).performClick();
        shows(groups(home), "英语角", "会计考证");
        categories.getChildAt(1).performClick();
        ListView groups = groups(home);
        shows(groups, "Java 学习小组", "Android 开发者", "数据结构讨论", "设计模式研习", "Python 爱好者");
        click(groups, 4);
        assertEquals("技术交流", started(home, GroupTopciListActivity.class).getStringExtra("GROUPCATEGORYNAME"));
    }

    @Test
    public void aTurnOnEachTabKeepsTheScreenAsItWas() {
        HomeActivity home = tab(1);
        shows(results(home), "Java 入门", "Android 开发实战", "数据结构", "设计模式", "英语口语");
        int[] tabs = {R.id.tab_course, R.id.tab_home, R.id.tab_group, R.id.tab_me};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Even passes switch to landscape and odd ones to portrait, so each tab sees a real
            // orientation change.
            RuntimeEnvironment.setQualifiers(i % 2 == 0 ? "+land" : "+port");
            controller.configurationChange();
            // The same instance after configurationChange shows the activity handles the change
            // itself rather than being recreated; exactly one fragment must stay visible.
            assertSame(home, controller.get());
            int shown = 0;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                shown += f.isHidden() ? 0 : 1;
            }
            assertEquals(1, shown);
        }
        // The course tab's five results survive all four turns.
        assertEquals(5, titles(results(home)).size());
    }

    @Test
    public void aVipTiersRowListsItsCoursesAndItsMoreSearchesThem() {
        HomeActivity home = tab(3);
        final ListView me = (ListView) home.findViewById(R.id.me_list);
        // Waiting for a tier title ensures the tier rows are in before the row index is looked up.
        Wait.until(() -> titles(me).contains("钻石会员课程"));
        int row = titles(me).indexOf("黄金会员课程");
        // A null view is passed, so the item click listener must not depend on the clicked view.
        me.performItemClick(null, row, row);
        MemberCoursesActivity tier = open(home, MemberCoursesActivity.class);
        final RecyclerView courses = (RecyclerView) tier.findViewById(R.id.list);
        // The child count is waited on too, so laid-out rows exist to click: row 1 is course 2,
        // row 2 is live 101, and row 3 opens a search.
        Wait.until(() -> courses.getAdapter().getItemCount() == 4 && courses.getChildCount() == 4);
        courses.getChildAt(1).performClick();
        assertEquals(2, ((Courses) started(tier, CoursesDetailsActivity.class).getSerializableExtra("data")).getId());
        courses.getChildAt(2).performClick();
        assertEquals(101, ((Courses) started(tier, ZhiBoDetailsActivity.class).getSerializableExtra("data")).getId());

        courses.getChildAt(3).performClick();
        CommonSearchNewActivity search = open(tier, CommonSearchNewActivity.class);
        // The search started from the tier lists its three courses and lives.
        shows(list(search), "Java 入门", "Android 开发实战", "Java 直播课");
    }

    @Test
    public void aVipTiersCoursesStayItsOwnWhenTheScreenIsRecreated() {
        HomeActivity home = tab(3);
        final ListView me = (ListView) home.findViewById(R.id.me_list);
        Wait.until(() -> titles(me).contains("钻石会员课程"));
        int row = titles(me).indexOf("黄金会员课程");
        me.performItemClick(null, row, row);
        ActivityController<MemberCoursesActivity> tier = Robolectric.buildActivity(MemberCoursesActivity.class,
                started(home, MemberCoursesActivity.class)).setup();
        final RecyclerView before = (RecyclerView) tier.get().findViewById(R.id.list);
        Wait.until(() -> before.getAdapter().getItemCount() == 4);
        // recreate builds a new activity instance, so the list must reload the same tier's four
        // items from the original intent.
        tier.recreate();
        final RecyclerView after = (RecyclerView) tier.get().findViewById(R.id.list);
        Wait.until(() -> after.getAdapter().getItemCount() == 4 && after.getChildCount() == 4);
        after.getChildAt(1).performClick();
        assertEquals(2, ((Courses) started(tier.get(), CoursesDetailsActivity.class).getSerializableExtra("data")).getId());
    }

    /**
     * COURSE is the name view id in grid course cells, and CELL the one in horizontal-list cells.
     */
    private static final int COURSE = R.id.home_page_grid_name, CELL = R.id.home_hl_name;

    /** The names (the texts of id name) the cells of a home section show. */
    private static List<String> names(Activity home, int section, int name) {
        ViewGroup cells = (ViewGroup) home.findViewById(section);
        // A HorizontalListView wraps its cells in its first child, so the walk goes one level
        // deeper; other sections hold their cells directly.
        if (cells instanceof HorizontalListView) {
            cells = (ViewGroup) cells.getChildAt(0);
        }
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            // Every cell must contain a TextView with that id, or this throws.
            names.add(((TextView) cells.getChildAt(i).findViewById(name)).getText().toString());
        }
        return names;
    }
}
