/*
 * Drives the login screen under Robolectric and checks where each login path leads: a seeded
 * account typed into the form, credentials handed over in the starting intent, a wrong password,
 * blank fields, guest entry and the QQ button. The login helper builds a fresh activity, fills
 * both fields and clicks the button, then returns the activity so a test can read the intents it
 * started. Successful paths are confirmed by the HomeActivity start, the oauth_token stored in
 * preferences and, for the seeded user, the uid held by ChuYouApp.
 */
package com.ixletor.yzjc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the views exist before the
     * fields are filled; callers that expect a server reply then wait for it with Wait.until.
     */
    private LoginActivity login(String name, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.password)).setText(pwd);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void seededUserLogsInAndGoesHome() {
        final LoginActivity activity = login("xiaoming", "123456");
        // peekNextStartedActivity leaves the recorded intent in place, so the
        // getNextStartedActivity call below still receives it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t-xiaoming", PreferenceUtil.getInstance(activity).getString("oauth_token", null));
        assertEquals(1, ChuYouApp.getMy().getUid());
    }

    @Test
    public void anIntentWithFlagNameAndPasswordLogsInAtOnceAndGoesToItsTab() {
        // No clicks here: with name and pwd in the extras, the activity logs in as soon as it is
        // set up, and the current value 2 is expected to reach HomeActivity unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("flag", 0).putExtra("current", 2).putExtra("name", "xiaoming").putExtra("pwd", "123456");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("current", -1));
        assertEquals("t-xiaoming", PreferenceUtil.getInstance(activity).getString("oauth_token", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        final LoginActivity activity = login("xiaoming", "wrong");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must start nothing, even after the toast has appeared.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefused() {
        login("", "123456");
        // No wait before these assertions: the blank checks toast during the click itself, before
        // any request.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // A password of one space is refused too, so whitespace-only input counts as empty.
        LoginActivity activity = login("xiaoming", " ");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guestGoesHome() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.guest_login).performClick();
        // Guest entry needs no server round trip; the HomeActivity start is already recorded when
        // the click returns.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirdPartyLoginShowsTheFailureToast() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.qq_login).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("授权失败！QQ 没有安装应用", ShadowToast.getTextOfLatestToast());
    }
}
