/*
 * Robolectric tests for the course details screen, which each test opens with a course from the
 * test Server for a videoInfo query and an empty "sid" extra. A test first sets who is signed in,
 * either by Server.signIn with a numbered user or by removing the stored oauth_token. It then
 * clicks views and polls with Wait.until, because the screen loads its data after it starts. Where
 * a click should reach the server, the test reads that user's data back through Server.data or
 * Server.list, so the check does not rest on the screen alone.
 */
package com.ixletor.yzjc.moudle.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.Lecturer;
import com.ixletor.yzjc.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoursesDetailsActivityTest {
    /**
     * Puts the course for the given id under "data" with an empty "sid", then setup() takes the
     * activity through create, start and resume before it is returned.
     */
    private static CoursesDetailsActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursesDetailsActivity.class)
                .putExtra("data", Server.course(0, "mod=Video&act=videoInfo&id=" + id)).putExtra("sid", "");
        return Robolectric.buildActivity(CoursesDetailsActivity.class, intent).setup().get();
    }

    /**
     * The cast assumes the id names a TextView; any other view type would fail with a
     * ClassCastException.
     */
    private static String text(CoursesDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * As user 301, course 1 must show its title, its school and a single lecturer, and each
     * like_btn click must toggle that user's server-side iscollect flag.
     */
    @Test
    public void showsTheCourseWithItsTeacherAndSchoolAndCollectFlips() {
        Server.signIn(RuntimeEnvironment.getApplication(), 301);
        final CoursesDetailsActivity a = open(1);
        // Both texts come from the loaded details, so waiting on both keeps the asserts from
        // running before the reply is bound.
        Wait.until(() -> "Java 入门".equals(text(a, R.id.details_title)) && "示例职业学校".equals(text(a, R.id.organization_name)));
        final ListView teachers = (ListView) a.findViewById(R.id.lecturer_listview);
        // The adapter is checked for null before its count, since the lecturer list may have no
        // adapter until the lecturers arrive.
        Wait.until(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() == 1);
        assertEquals("王老师", ((Lecturer) teachers.getAdapter().getItem(0)).getName());

        a.findViewById(R.id.like_btn).performClick();
        // The server's copy is polled instead of the button, so the click must really have sent
        // the request; the second click must then turn it back to 0.
        Wait.until(() -> Server.data(301, "mod=Video&act=videoInfo&id=1").getInt("iscollect") == 1);
        a.findViewById(R.id.like_btn).performClick();
        Wait.until(() -> Server.data(301, "mod=Video&act=videoInfo&id=1").getInt("iscollect") == 0);
    }

    /**
     * Expects user 1601 to see the review input on course 3; an empty send is refused, and a send
     * with stars and text is listed and stored with its star count.
     */
    @Test
    public void aBuyerReviewsTheCourseWithStars() throws Exception {
        Server.signIn(RuntimeEnvironment.getApplication(), 1601);
        CoursesDetailsActivity a = open(3);
        ViewPager pager = (ViewPager) a.findViewById(R.id.projectPager);
        // The reviews page is taken from the pager adapter at index 2, and its view is searched
        // directly without switching pages.
        final View reviews = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView();
        Wait.until(() -> reviews.findViewById(R.id.comment_input).getVisibility() == View.VISIBLE);
        reviews.findViewById(R.id.comment_send).performClick();
        // The toast must appear at once, before anything is posted, when no review text has been
        // entered.
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());

        ((RatingBar) reviews.findViewById(R.id.comment_star)).setRating(4);
        ((EditText) reviews.findViewById(R.id.comment_content)).setText("例子多，讲得清楚");
        reviews.findViewById(R.id.comment_send).performClick();
        final ListView list = (ListView) reviews.findViewById(R.id.list);
        Wait.until(() -> list.getAdapter().getCount() == 1);
        // Each listed review is a Map whose "text" key holds the sent content.
        assertEquals("例子多，讲得清楚", ((Map<?, ?>) list.getAdapter().getItem(0)).get("text"));
        // The render list for kzid=3 is read back from the server, so a pass shows that the rating
        // of 4 travelled with the text.
        assertEquals(4, Server.list(1601, "mod=Video&act=render&kztype=1&kzid=3&type=1").getJSONObject(0).getInt("star"));
    }

    /**
     * With no token stored, like_btn and shopping_button must each start LoginActivity with
     * SkipToHome false; getNextStartedActivity removes each intent, so each loop pass checks its
     * own click.
     */
    @Test
    public void signedOutCollectingAndBuyingAskForLogin() {
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).remove("oauth_token");
        CoursesDetailsActivity a = open(2);
        for (int button : new int[]{R.id.like_btn, R.id.shopping_button}) {
            a.findViewById(button).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(next.getBooleanExtra("SkipToHome", true));
        }
    }

    @Test
    public void moreOpensTheCoursesNotes() {
        CoursesDetailsActivity a = open(2);
        a.findViewById(R.id.more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_biji).performClick();
        Intent notes = shadowOf(a).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(2, ((Courses) notes.getSerializableExtra("data")).getId());
    }
}
