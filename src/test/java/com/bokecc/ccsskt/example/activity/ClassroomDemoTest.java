/*
 * Drives the demo's screens under Robolectric. home() clears the SDK's static singletons and
 * starts the home screen. enter() opens the join dialog and fills it, waits for the screen the
 * demo starts, checks its class and builds it from that intent. classStarted() adds a student
 * after the teacher and has the teacher start the class. The sessions of entered screens are
 * collected and released after each test, and roomMsg() reads room settings back to check what the
 * screens stored.
 */
package com.bokecc.ccsskt.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.ccsskt.example.fragment.TilingFragment;
import com.bokecc.ccsskt.example.recycle.ChatAdapter;
import com.bokecc.sskt.CCInteractSession;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Wait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The classroom demo as its users tap through it, against the classroom stand-in: each test has
 * its own room (data.json "classroom"). A teacher and a student are two devices, so each gets its
 * own session of the SDK, as in the SDK's own tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomDemoTest {
    /**
     * JUnit makes a new test object for each test, so this holds only the current test's sessions;
     * enter() and the scan test add to it.
     */
    private final List<CCInteractSession> sessions = new ArrayList<>();

    @After
    public void release() {
        // Lets the debounced clicks' re-enabling run before the next test.
        Wait.until(() -> true);
        // Each session is released, the teacher's and the students' alike, since every entered
        // screen got its own.
        for (CCInteractSession s : sessions) {
            s.releaseAll();
        }
    }

    /**
     * In these tests role presenter opens the teacher's screen and talker opens the student's; the
     * demo refuses a link without the role part.
     */
    private static String link(String role, String room) {
        return "https://class.classroom.example/index/" + role + "/?roomid=" + room;
    }

    /** A new device: the SDK's singletons are cleared, and its demo starts. */
    private HomeActivity home() throws Exception {
        // Sets each class's static instance field to null by reflection (the receiver is null
        // because the field is static), so nothing from an earlier device is reused through them.
        for (Class<?> c : new Class<?>[]{CCInteractSession.class, Class.forName("com.bokecc.sskt.RoomSocket")}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // setup takes the home screen through create, start and resume until it is visible.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Fills in the join dialog and taps 进入. */
    private static void join(String link, String name, String password) {
        // The latest alert is the join dialog opened by the click just before, so join must follow
        // that click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null keeps the link the dialog already holds, as after a scan.
        if (link != null) {
            ((EditText) dialog.findViewById(R.id.id_join_link)).setText(link);
        }
        ((EditText) dialog.findViewById(R.id.id_join_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.id_join_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> true);
    }

    private static Intent nextStarted(Activity activity) {
        final AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each start is
        // returned only once. The wait covers a start that comes only after the join's reply.
        Wait.until(() -> {
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /** Joins the room by its link from a new device, and opens the screen the demo goes to. */
    private <T extends ClassActivity> T enter(String role, String room, String name, Class<T> screen) throws Exception {
        HomeActivity home = home();
        click(home, R.id.id_home_link);
        // Every role joins with the same password.
        join(link(role, room), name, "teacher");
        Intent next = nextStarted(home);
        // The intent's text is the failure message; an intent with no component compares as null
        // and fails.
        assertEquals(next.toString(), screen.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        // Built from the started intent, so the screen gets the extras the demo put in it.
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        sessions.add(activity.mInteractSession);
        return activity;
    }

    private static void grantMedia() {
        // Camera and audio are granted up front for the class tests; the scan tests set the camera
        // permission themselves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Waits once after the tap, so work it posted runs before the next step.
        Wait.until(() -> true);
    }

    /** The teacher and a student in the room, the class started by the teacher. */
    private ClassActivity[] classStarted(String room) throws Exception {
        grantMedia();
        final TeacherActivity teacher = enter("presenter", room, "王老师", TeacherActivity.class);
        final StudentActivity student = enter("talker", room, "小明", StudentActivity.class);
        // The teacher enters first. Waiting until the student's session lists both users makes
        // sure the start reaches a student already in the room.
        Wait.until(() -> student.mInteractSession.getUserList() != null && student.mInteractSession.getUserList().size() == 2);
        // Before the start the student sees the no-class layout; its hiding shows the start has
        // reached the student.
        assertEquals(View.VISIBLE, student.mNoClassLayout.getVisibility());
        click(teacher, R.id.id_teacher_start);
        Wait.until(() -> student.mNoClassLayout.getVisibility() == View.GONE);
        // The teacher is at index 0 and the student at index 1.
        return new ClassActivity[]{teacher, student};
    }

    private static JSONObject roomMsg(CCInteractSession session, String room) throws Exception {
        final AtomicReference<String> msg = new AtomicReference<>();
        // The result comes back through the callback. Success and failure text alike are stored,
        // then parsed as JSON, so a failure text that isn't JSON fails at the parse.
        session.getRoomMsg(room, new CCInteractSession.AtlasCallBack<String>() {
            public void onSuccess(String s) {
                msg.set(s);
            }

            public void onFailure(String err) {
                msg.set(err);
            }
        });
        Wait.until(() -> msg.get() != null);
        return new JSONObject(msg.get());
    }

    @Test
    public void joiningByLinkOpensTheStudentsAndTheTeachersScreen() throws Exception {
        // The student enters first and the teacher after, in the same room. Each session keeps its
        // own user name, and the teacher's list comes to hold both users.
        StudentActivity student = enter("talker", "demo-join", "小红", StudentActivity.class);
        assertEquals("小红", student.mInteractSession.getUserName());
        TeacherActivity teacher = enter("presenter", "demo-join", "李老师", TeacherActivity.class);
        assertEquals("李老师", teacher.mInteractSession.getUserName());
        Wait.until(() -> teacher.mInteractSession.getUserList() != null && teacher.mInteractSession.getUserList().size() == 2);
    }

    @Test
    public void aScannedLinkJoinsAfterTheCameraIsAllowed() throws Exception {
        // Only the camera is granted, so the scan starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = home();
        // With this box ticked, the scan intent carries EXTRA_ZBAR true.
        home.mZbar.setChecked(true);
        click(home, R.id.id_home_scan);
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        // The scan stays among the started screens too: taken off, it can't pass for the next one.
        shadowOf(home).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra(ScanActivity.EXTRA_ZBAR, false));

        // The scan's result hands back a link, and the demo opens the join dialog with it filled
        // in; so join passes null for the link, with an empty password.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(ScanActivity.EXTRA_RESULT, link("talker", "demo-scan")));
        join(null, "小刚", "");
        Intent next = nextStarted(home);
        assertEquals(StudentActivity.class.getName(), next.getComponent().getClassName());
        // No screen was built here, so the session released is the singleton the demo used.
        sessions.add(CCInteractSession.getInstance());
    }

    @Test
    public void aDeniedCameraLeavesTheScanNotStarted() throws Exception {
        HomeActivity home = home();
        // With no permission granted, the scan tap asks for the camera instead of starting the
        // scan.
        click(home, R.id.id_home_scan);
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Clears the started-screen queue, so the check after the denial sees only what the denial
        // started.
        shadowOf(home).getNextStartedActivity();
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        // The toast says the camera permission was denied and asks to allow it in the system
        // settings.
        assertEquals("相机权限已被拒绝，请在系统设置中开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadLinkOrAWrongPasswordDoesNotJoin() throws Exception {
        HomeActivity home = home();
        click(home, R.id.id_home_link);
        // A link without the role part is refused at once, with a toast asking for a correct link.
        // A wrong password is refused later, so that toast is waited for, and no screen starts.
        join("https://class.classroom.example/index/?roomid=demo-join", "小明", "");
        assertEquals("请输入正确的课堂链接", ShadowToast.getTextOfLatestToast());

        click(home, R.id.id_home_link);
        join(link("presenter", "demo-join"), "李老师", "wrong");
        Wait.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theTeacherStartsTheClassAndTheStudentSeesIt() throws Exception {
        final ClassActivity[] ts = classStarted("demo-class");
        final TeacherActivity teacher = (TeacherActivity) ts[0];
        assertEquals(View.VISIBLE, teacher.mStopLayout.getVisibility());
        // The student's session sees the room live. Stopping brings back the student's no-class
        // layout and the teacher's start layout.
        assertTrue(ts[1].mInteractSession.isRoomLive());

        click(teacher, R.id.id_teacher_stop);
        Wait.until(() -> ((StudentActivity) ts[1]).mNoClassLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, teacher.mStartLayout.getVisibility());
    }

    @Test
    public void aChatSentFromTheStudentAppearsOnTheTeachersScreen() throws Exception {
        grantMedia();
        final TeacherActivity teacher = enter("presenter", "demo-chat", "王老师", TeacherActivity.class);
        final StudentActivity student = enter("talker", "demo-chat", "小明", StudentActivity.class);
        Wait.until(() -> teacher.mInteractSession.getUserList() != null && teacher.mInteractSession.getUserList().size() == 2);
        click(student, R.id.id_student_chat);
        assertEquals(View.VISIBLE, student.mChatLayout.getVisibility());
        student.mChatInput.setText("老师好");
        click(student, R.id.id_student_chat_send);
        // Sending clears the input.
        assertEquals("", student.mChatInput.getText().toString());

        final ChatAdapter chat = (ChatAdapter) teacher.mChatList.getAdapter();
        Wait.until(() -> chat.getItemCount() == 1);
        // Measure and layout give the list a 1000px square, so its layout manager makes a view for
        // row 0 that can be read.
        teacher.mChatList.measure(0, 0);
        teacher.mChatList.layout(0, 0, 1000, 1000);
        View item = teacher.mChatList.getLayoutManager().findViewByPosition(0);
        // The sender's name is shown followed by a full-width colon.
        assertEquals("小明：", ((TextView) item.findViewById(R.id.id_chat_item_name)).getText().toString());
        assertEquals("老师好", ((TextView) item.findViewById(R.id.id_chat_item_msg)).getText().toString());

        // Input of spaces only is not sent, and a toast asks for chat content.
        student.mChatInput.setText("  ");
        click(student, R.id.id_student_chat_send);
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStudentsCoHostRequestReachesTheTeacher() throws Exception {
        final ClassActivity[] ts = classStarted("demo-mai");
        final StudentActivity student = (StudentActivity) ts[1];
        // The student's tap asks to co-host. Both screens share one process, so the latest alert
        // is the teacher's request naming the student. Meanwhile the student's button offers to
        // cancel the queue.
        click(student, R.id.id_student_lianmaistyle);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .getMessage().toString().equals("小明 申请连麦"));
        assertEquals("取消排麦", student.mLianmaiStyle.getText().toString());

        // The teacher accepts; the student's button turns to going off the mic, and the student
        // then shows two videos.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "下麦".equals(student.mLianmaiStyle.getText().toString()));
        Wait.until(() -> student.getVideos().size() == 2);
    }

    @Test
    public void theStudentGoesOnAndOffTheMicTwice() throws Exception {
        final ClassActivity[] ts = classStarted("demo-downmai");
        final StudentActivity student = (StudentActivity) ts[1];
        for (int i = 0; i < 2; i++) {
            // The alert from before the tap is kept, so the wait needs a new request, not the
            // previous round's dialog.
            final AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
            click(student, R.id.id_student_lianmaistyle);
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != asked);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> "下麦".equals(student.mLianmaiStyle.getText().toString()) && ts[0].getVideos().size() == 2);
            click(student, R.id.id_student_lianmaistyle);
            // Going off the mic leaves one video on each screen, the teacher's and the student's.
            Wait.until(() -> "申请连麦".equals(student.mLianmaiStyle.getText().toString()) && ts[0].getVideos().size() == 1);
            assertEquals(1, student.getVideos().size());
            // Nothing failed: the requests' toasts are all the screens showed.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void theRollCallCountsEachStudentWhoSigns() throws Exception {
        final ClassActivity[] ts = classStarted("demo-rollcall");
        // A second student joins, so the teacher's list counts three.
        enter("talker", "demo-rollcall", "小红", StudentActivity.class);
        Wait.until(() -> ts[0].mInteractSession.getUserList().size() == 3);
        click(ts[0], R.id.id_teacher_more);
        click(ts[0], R.id.id_teacher_blur_named);
        final List<AlertDialog> calls = new ArrayList<>();
        // Each pass clears and collects again the shown roll-call dialogs, one per student screen,
        // until both are up.
        Wait.until(() -> {
            calls.clear();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && "老师点名".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                    calls.add((AlertDialog) d);
                }
            }
            return calls.size() == 2;
        });
        for (int i = 0; i < 2; i++) {
            final String signed = "已签到" + (i + 1) + "人";
            // Each signing raises the count in the toast: one signed in, then two.
            calls.get(i).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> signed.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void settingsAndMaxCoHostsAreStoredOnTheServer() throws Exception {
        final TeacherActivity teacher = enter("presenter", "demo-set", "王老师", TeacherActivity.class);
        click(teacher, R.id.id_teacher_setting);
        // The settings screen opens from the teacher's started intent; the media label starts as
        // audio and video.
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted(teacher)).setup().get();
        TextView media = setting.findViewById(R.id.id_setting_media);
        assertEquals("媒体模式：音视频", media.getText().toString());
        media.performClick();
        // MEDIA_MODE_AUDIO serves as the list index. The label then turns to audio only, and the
        // room info reads video_mode 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(CCInteractSession.MEDIA_MODE_AUDIO);
        Wait.until(() -> media.getText().toString().equals("媒体模式：仅音频"));
        assertEquals(2, roomMsg(teacher.mInteractSession, "demo-set").getInt("video_mode"));

        click(setting, R.id.id_setting_max_lianmai);
        final MaxLianmaiActivity max = Robolectric.buildActivity(MaxLianmaiActivity.class, nextStarted(setting)).setup().get();
        // The input is the first child of that container. It starts at 16, and emptying it
        // disables the right button.
        final EditText input = (EditText) ((android.view.ViewGroup) max.findViewById(R.id.id_class_name_value)).getChildAt(0);
        assertEquals("16", input.getText().toString());
        input.setText("");
        assertTrue(!max.findViewById(R.id.id_list_right).isEnabled());
        input.setText("5");
        click(max, R.id.id_list_right);
        // Saving finishes the screen; after that, the room info's max_streams and the session's
        // own value both read 5.
        Wait.until(max::isFinishing);
        assertEquals(5, roomMsg(teacher.mInteractSession, "demo-set").getInt("max_streams"));
        assertEquals(5, teacher.mInteractSession.getRoomMaxStreams());
    }

    @Test
    public void theTeachersTemplateIsTheStudentsToo() throws Exception {
        final ClassActivity[] ts = classStarted("demo-layout");
        final TeacherActivity teacher = (TeacherActivity) ts[0];
        click(teacher, R.id.id_teacher_more);
        // The more button shows the menu overlay.
        assertEquals(View.VISIBLE, teacher.mBlurRoot.getVisibility());
        click(teacher, R.id.id_teacher_blur_layout);
        // Item 2 picks the tiling template, and both screens switch to it. The student's single
        // video is tagged with the teacher's pusher user id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Wait.until(() -> ts[1].getTemplateFragment() instanceof TilingFragment
                && ts[0].getTemplateFragment() instanceof TilingFragment);
        Wait.until(() -> ts[1].getVideos().size() == 1);
        assertEquals(teacher.mInteractSession.getUserIdInPusher(), ts[1].getVideos().get(0).getTag());
    }
}
