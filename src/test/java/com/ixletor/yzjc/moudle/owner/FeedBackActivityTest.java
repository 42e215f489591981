/*
 * Checks the feedback screen, reached from the me tab's settings, as a signed-in user. The Me
 * helpers sign in and open the screen, and send() fills the content and contact fields and fires
 * the toolbar's send action. The stored feedback is then read back from the server.
 */
package com.ixletor.yzjc.moudle.owner;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @After
    public void signOut() {
        // Clears the signed-in user so the next test starts signed out.
        Me.signOut();
    }

    private static void send(FeedBackActivity a, String content, String way) {
        ((EditText) a.findViewById(R.id.content)).setText(content);
        ((EditText) a.findViewById(R.id.tel)).setText(way);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.feed_do, 0);
    }

    @Test
    public void feedbackIsCheckedThenStoredOnTheServer() throws Exception {
        Me.signIn(702);
        final FeedBackActivity a = Me.setting(R.id.feedback, FeedBackActivity.class);
        // Content of only a space is refused like empty content. The contact check comes after it,
        // so with content given and contact empty, the contact message shows.
        send(a, " ", "13800000702");
        assertEquals("请输入反馈意见内容！", ShadowToast.getTextOfLatestToast());
        send(a, "视频有时卡顿", "");
        assertEquals("请输入联系方式！", ShadowToast.getTextOfLatestToast());
        send(a, "视频有时卡顿", "13800000702");
        // A valid send finishes the screen. Only then are the toast and the stored record read.
        Wait.until(a::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONObject stored = Server.get("/admin/feedback?uid=702");
        assertEquals("视频有时卡顿", stored.getString("content"));
        assertEquals("13800000702", stored.getString("way"));
    }
}
