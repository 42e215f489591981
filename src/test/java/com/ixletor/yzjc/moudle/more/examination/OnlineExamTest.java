/*
 * Robolectric tests of online exams, reached from the home screen's me tab through the exam
 * modules list to a module's paper list. The helpers chain these screens: each takes the intent
 * the previous activity started from its shadow, builds the next activity from it, and waits until
 * its data has loaded. A tap on a paper opens a popup whose buttons start StartExaminationActivity
 * with type 1 for practice or type 2 for the formal exam. The tests cover filtering, popup
 * details, scoring, login and server refusal. signIn, openModule, tapPaper and formalExam are
 * package-visible because OnlineExamFaceTest reuses them.
 */
package com.ixletor.yzjc.moudle.more.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.activity.HomeActivity;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.moudle.more.examination.activity.ExamMoudlesActivity;
import com.ixletor.yzjc.moudle.more.examination.activity.MoreOnlineTestActivity;
import com.ixletor.yzjc.moudle.more.examination.activity.StartExaminationActivity;
import com.ixletor.yzjc.moudle.more.examination.bean.MExamBean;
import com.ixletor.yzjc.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineExamTest {
    /** PreferenceUtil keeps one instance for the whole run: each test starts signed out. */
    @Before
    public void signOut() {
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).remove("oauth_token");
    }

    /**
     * Writes only the stored oauth_token; no other user state is set.
     */
    static void signIn(String token) {
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("oauth_token", token);
    }

    /**
     * Builds and resumes an activity from an intent, which is often one taken from the previous
     * screen's shadow.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The me tab's 在线考试 row, then the module at the given row: the module's paper list once loaded. */
    static MoreOnlineTestActivity openModule(int row) {
        // current=3 starts the home screen on the tab that holds me_list.
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("current", 3));
        ListView me = (ListView) home.findViewById(R.id.me_list);
        int exam = 0;
        // The row is found by its label rather than by a fixed index, so the helper does not
        // depend on the row order.
        while (!"在线考试".equals(me.getAdapter().getItem(exam))) {
            exam++;
        }
        me.performItemClick(null, exam, exam);
        ExamMoudlesActivity moudles = start(ExamMoudlesActivity.class, shadowOf(home).getNextStartedActivity());
        final ListView list = (ListView) moudles.findViewById(R.id.lv_moudles);
        // Two modules are expected; the tests treat row 0 as the practice module and row 1 as the
        // formal exam module.
        Wait.until(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, row, row);
        MoreOnlineTestActivity papers = start(MoreOnlineTestActivity.class, shadowOf(moudles).getNextStartedActivity());
        // The paper list counts as loaded once ll_test_loading is gone.
        Wait.until(() -> papers.findViewById(R.id.ll_test_loading).getVisibility() == View.GONE);
        return papers;
    }

    /**
     * Each title is followed by ';', so papers A and B give "A;B;" and an empty list gives "",
     * which the filter asserts compare against.
     */
    private static String titles(MoreOnlineTestActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_test);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(((MExamBean) list.getAdapter().getItem(i)).getExams_paper_title()).append(';');
        }
        return s.toString();
    }

    /**
     * The popup is looked up right after the click, so it is the one that paper's tap opened.
     */
    static PopupWindow tapPaper(MoreOnlineTestActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.lv_test)).performItemClick(null, position, position);
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Module 0 lists four papers; choosing the third category leaves two, difficulty level_two
     * leaves one, and level_three leaves none, so the empty view tv_test_wu appears.
     */
    @Test
    public void modulePapersFilterByCategoryAndDifficulty() {
        final MoreOnlineTestActivity activity = openModule(0);
        assertEquals("古诗词基础;阅读练习;数学入门;数学提高;", titles(activity));

        activity.findViewById(R.id.live_per).performClick();
        RecyclerView level1 = (RecyclerView) latestPopup()
                .getContentView().findViewById(R.id.live_teacher_list);
        // The category list is a RecyclerView, whose children exist only once laid out, so the
        // wait is on its child count before getChildAt.
        Wait.until(() -> level1.getChildCount() == 3);
        level1.getChildAt(2).performClick(); // 数学, which has no sub-categories
        Wait.until(() -> titles(activity).equals("数学入门;数学提高;"));
        assertEquals("数学", text(activity.getWindow().getDecorView(), R.id.live_title_per));

        activity.findViewById(R.id.live_con_ll).performClick();
        View levels = latestPopup().getContentView();
        // A difficulty takes effect only after sure is pressed; the same popup view is used again
        // for the level_three choice.
        levels.findViewById(R.id.level_two).performClick();
        levels.findViewById(R.id.sure).performClick();
        Wait.until(() -> titles(activity).equals("数学提高;"));

        levels.findViewById(R.id.level_three).performClick();
        levels.findViewById(R.id.sure).performClick();
        Wait.until(() -> activity.findViewById(R.id.tv_test_wu).getVisibility() == View.VISIBLE);
        assertEquals("", titles(activity));
    }

    @Test
    public void paperPopupShowsCountScoreAndTime() {
        signIn("t-kaoshi1");
        MoreOnlineTestActivity practice = openModule(0);
        View popup = tapPaper(practice, 0).getContentView();
        assertEquals("古诗词基础", text(popup, R.id.title));
        assertEquals("3题", text(popup, R.id.question_count));
        assertEquals("10分", text(popup, R.id.score));
        assertEquals("无限制", text(popup, R.id.exam_time));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.test).getVisibility());

        MoreOnlineTestActivity exam = openModule(1);
        popup = tapPaper(exam, 0).getContentView();
        assertEquals("100分", text(popup, R.id.score));
        assertEquals("60分钟", text(popup, R.id.exam_time));
        assertEquals(View.GONE, popup.findViewById(R.id.test).getVisibility());
    }

    /**
     * The practice is answered, two of three questions right, and then handed in; the result line
     * must read 8 of the paper's 10 points, 2/3 right, and the hand_in button must be gone.
     */
    @Test
    public void practiceIsHandedInAndScored() {
        signIn("t-kaoshi2");
        MoreOnlineTestActivity papers = openModule(0);
        tapPaper(papers, 0).getContentView().findViewById(R.id.test).performClick();
        Wait.until(() -> shadowOf(papers).peekNextStartedActivity() != null);
        Intent intent = shadowOf(papers).getNextStartedActivity();
        // Type 1 marks a practice run; formalExam expects 2.
        assertEquals(1, intent.getIntExtra("type", 0));
        StartExaminationActivity exam = start(StartExaminationActivity.class, intent);
        final ListView options = (ListView) exam.findViewById(R.id.lv_options);

        answer(options, 1, 0); // radio: B, then A (right)
        exam.findViewById(R.id.next).performClick();
        answer(options, 0, 1, 2, 1); // multiselect: A, B, C, then B off (right)
        exam.findViewById(R.id.next).performClick();
        answer(options, 1, 1); // judge: B, then B again clears it (wrong)
        exam.findViewById(R.id.hand_in).performClick();

        final TextView result = (TextView) exam.findViewById(R.id.exam_result);
        Wait.until(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("得分：8分，答对2/3题", result.getText().toString());
        assertEquals(View.GONE, exam.findViewById(R.id.hand_in).getVisibility());
    }

    /**
     * Each number is a list position to click in turn; the list is measured and laid out at
     * 1000x2000 before every click, because getChildAt returns only rows that have been laid out
     * and a click may rebuild them.
     */
    private static void answer(ListView options, int... rows) {
        for (int row : rows) {
            options.measure(0, 0);
            options.layout(0, 0, 1000, 2000);
            options.getChildAt(row).performClick();
        }
    }

    /** The formal exam's paper, opened from the popup's 正式考试 once any face check is through. */
    static Intent formalExam(MoreOnlineTestActivity papers, Runnable faceCheck) {
        // faceCheck runs between pressing the formal exam button and waiting for the exam screen;
        // callers pass an empty runnable when no face question should appear.
        tapPaper(papers, 0).getContentView().findViewById(R.id.exam).performClick();
        faceCheck.run();
        Wait.until(() -> shadowOf(papers).peekNextStartedActivity() != null);
        Intent intent = shadowOf(papers).getNextStartedActivity();
        assertEquals(StartExaminationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));
        return intent;
    }

    @Test
    public void formalExamOpensWithoutFaceCheckWhenTheModuleIsOff() {
        signIn("t-kaoshi1");
        Intent intent = formalExam(openModule(1), () -> { });
        // The started exam carries the tapped paper's MExamBean under "data", so the title
        // identifies which paper was opened.
        assertEquals("数学期末考试", ((MExamBean) intent.getSerializableExtra("data")).getExams_paper_title());
    }

    @Test
    public void paperTapWithoutLoginOpensLogin() {
        MoreOnlineTestActivity papers = openModule(0);
        ((ListView) papers.findViewById(R.id.lv_test)).performItemClick(null, 0, 0);
        Intent next = shadowOf(papers).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("SkipToHome", true));
    }

    @Test
    public void paperRefusedByTheServerIsNotOpened() {
        signIn("t-expired");
        MoreOnlineTestActivity papers = openModule(0);
        tapPaper(papers, 0).getContentView().findViewById(R.id.test).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(papers).getNextStartedActivity());
    }
}
