/*
 * Drives the live viewer, the replay player and the broadcaster screens under Robolectric, each
 * started through start with string extras. The signed-in user is a global set by signIn through
 * ChuYouApp.setMy and cleared after every test, and chat and question lines are expected to carry
 * that user's name as prefix. Replies come in asynchronously, so tests poll with Wait.until, and
 * shows reads only the rows the RecyclerView has laid out. The broadcaster test opens a viewer in
 * the same process, and a line must reach both chat lists.
 */
package com.bokecc.dwlivedemo_new.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.global.ChuYouApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The live viewer, the replay and the broadcaster, each started with the intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {
    private static void signIn(int uid, String name) throws Exception {
        ChuYouApp.setMy(new User(new JSONObject().put("uid", uid).put("uname", name)
                .put("oauth_token", "t-" + name).put("oauth_token_secret", "s-" + name)));
    }

    /**
     * Extras are key, value pairs in order; an odd count throws ArrayIndexOutOfBoundsException at
     * extras[i + 1]. setup() takes the activity through create, start and resume before it is
     * returned.
     */
    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static PcLivePlayActivity view(String roomId) {
        final PcLivePlayActivity activity = start(PcLivePlayActivity.class, "roomid", roomId);
        // The room counts as loaded once its intro title is non-empty, and the tests that read the
        // activity's controllers rely on this wait.
        Wait.until(() -> activity.introController.title.length() > 0);
        return activity;
    }

    /**
     * Matches the whole text of a laid-out row exactly: the sender name, a full-width colon, then
     * the message. Every child must be a TextView or the cast throws.
     */
    private static boolean shows(RecyclerView list, String line) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(line)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses window coordinates, so views under different parents can be compared; index 1 is the y
     * of the top edge.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** A tap, then the main looper runs: ButterKnife drops a second tap within the same frame. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        // Runs after every test so the next one starts with no signed-in user;
        // emptyChatAndQuestionAreNotSent signs in no one.
        ChuYouApp.setMy(null);
    }

    @Test
    public void viewerSeesTheRoomAndItsChatAndQuestions() throws Exception {
        // The uname given here is the prefix that the later chat and question lines must carry.
        signIn(1202, "xueyuan12");
        final PcLivePlayActivity activity = view("room1201");
        assertEquals("初级会计实务第一讲", activity.introController.title.getText().toString());
        assertEquals(View.VISIBLE, activity.livingSign.getVisibility());

        activity.chatController.mInput.setText("老师好");
        click(activity.chatController.mChatLayout.findViewById(R.id.id_push_chat_send));
        Wait.until(() -> shows(activity.chatController.mChatList, "xueyuan12：老师好"));

        activity.qaController.qaInput.setText("会计等式怎么记？");
        // The question send button is a sibling of the input, so it is looked up from the input's
        // parent.
        click(((View) activity.qaController.qaInput.getParent()).findViewById(R.id.id_qa_send));
        Wait.until(() -> shows(activity.qaController.mQaList, "xueyuan12：会计等式怎么记？"));
    }

    @Test
    public void emptyChatAndQuestionAreNotSent() {
        PcLivePlayActivity activity = view("room1201");
        // Blanks alone count as empty: the toast below is shown and nothing is added.
        activity.chatController.mInput.setText("  ");
        click(activity.chatController.mChatLayout.findViewById(R.id.id_push_chat_send));
        assertEquals("聊天内容不能为空", ShadowToast.getTextOfLatestToast());
        // The question input was never filled, so its send is refused as well.
        click(((View) activity.qaController.qaInput.getParent()).findViewById(R.id.id_qa_send));
        assertEquals("问题内容不能为空", ShadowToast.getTextOfLatestToast());
        // Adapter counts, not laid-out children, show that nothing was queued for either list.
        assertEquals(0, activity.chatController.mChatList.getAdapter().getItemCount());
        assertEquals(0, activity.qaController.mQaList.getAdapter().getItemCount());
    }

    @Test
    public void unknownRoomShowsTheServersMessageAndCloses() {
        final PcLivePlayActivity activity = start(PcLivePlayActivity.class, "roomid", "no-such-room");
        // The activity closes itself for a room the server does not know, and the latest toast
        // then holds the server's message.
        Wait.until(activity::isFinishing);
        assertEquals("直播间不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replayPlaysPausesAndSeeks() {
        ReplayActivity activity = start(ReplayActivity.class, "roomid", "room1201", "recordid", "rec1201");
        final TextView duration = activity.findViewById(R.id.replay_duration);
        TextView position = activity.findViewById(R.id.replay_current_time);
        View play = activity.findViewById(R.id.replay_play_icon);
        Wait.until(() -> duration.getText().toString().equals("10:00"));
        // Playback starts by itself once loaded; a selected play icon means playing.
        assertTrue(play.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // The clock moved 3.5 s and the label shows whole seconds, so 3500 ms reads 00:03.
        assertEquals("00:03", position.getText().toString());

        click(play);
        assertFalse(play.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // While paused, three more seconds leave the label unchanged.
        assertEquals("00:03", position.getText().toString());

        SeekBar bar = activity.findViewById(R.id.replay_progressbar);
        // Progress is in milliseconds, so 120000 ms is 02:00.
        bar.setProgress(120000);
        // Setting progress from code is not a touch, so the listener's onStopTrackingTouch is
        // called directly, as when a finger lifts.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("02:00", position.getText().toString());
        click(play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Resumed at 02:00, the label reads 02:02 after 2500 ms more.
        assertEquals("02:02", position.getText().toString());
    }

    @Test
    public void broadcasterPreviewsSwitchesCameraAndChatsWithViewers() throws Exception {
        signIn(1200, "zhubo12");
        final PushActivity push = start(PushActivity.class);
        assertTrue(push.session.isPreviewing());
        click(push.findViewById(R.id.id_push_camera));
        // After one tap on the camera button, the session no longer uses the front camera.
        assertFalse(push.session.isFrontCamera());
        // The room count label fills once the room answers; below, the chat list must stay beneath
        // it.
        Wait.until(() -> push.mRoomCount.length() > 0);

        final PcLivePlayActivity viewer = view("room1200");
        // The viewer, started in the same process, sees the broadcast as live.
        assertEquals(View.VISIBLE, viewer.livingSign.getVisibility());
        click(push.findViewById(R.id.id_push_chat));
        // The chat list stays over the open chat bar, below the broadcaster's labels.
        assertTrue(top(push.mChatList) + push.mChatList.getHeight() <= top(push.mChatLayout));
        assertTrue(top(push.mChatList) >= top(push.mRoomCount) + push.mRoomCount.getHeight());
        push.mInput.setText("欢迎大家");
        click(push.findViewById(R.id.id_push_chat_send));
        // The line must reach both the broadcaster's own list and the viewer's.
        Wait.until(() -> shows(push.mChatList, "zhubo12：欢迎大家") && shows(viewer.chatController.mChatList, "zhubo12：欢迎大家"));
    }
}
