/*
 * Checks the settings screen and the screens it opens for several seeded users: the user name and
 * cache size, clearing the cache, the video toggle, logging out, the version check, editing the
 * profile, changing the password and the binding list. Confirmations go through ok(), which
 * presses the latest dialog's positive button and drains the main looper, so the work the press
 * started has run before the next assertion. The @After hook signs out after each test, and saved
 * changes are proved by reading them back from the server through Server.data.
 */
package com.ixletor.yzjc.moudle.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.owner.binding_manage.BingdingManageActivity;
import com.ixletor.yzjc.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OwnerSettingsActivityTest {
    @After
    public void signOut() {
        Me.signOut();
    }

    private static String text(OwnerSettingsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void ok() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the button posted, so the cache size or the next
        // started activity can be read right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowTheUserAndTheCacheAndLogOutReturnsToLogin() throws Exception {
        Me.signIn(701);
        // A 2048-byte file in the app's cache directory gives a known size: 2048 / 1024 = 2.00KB,
        // and 0.00KB once cleared.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page"))) {
            out.write(new byte[2048]);
        }
        final OwnerSettingsActivity a = Me.row("设置", OwnerSettingsActivity.class);
        Wait.until(() -> text(a, R.id.user_name).equals("shezhi"));
        assertEquals("2.00KB", text(a, R.id.cache_size));
        a.findViewById(R.id.cleancache).performClick();
        ok();
        assertEquals("0.00KB", text(a, R.id.cache_size));
        // The toggle's starting state is not fixed, so the test reads it and expects the other
        // label after one tap.
        String video = text(a, R.id.isOpen);
        a.findViewById(R.id.isOpen).performClick();
        assertEquals(video.equals("关闭") ? "打开" : "关闭", text(a, R.id.isOpen));

        a.findViewById(R.id.exit_btn).performClick();
        ok();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out must clear both the stored token and the app's current user.
        assertNull(PreferenceUtil.getInstance(a).getString("oauth_token", null));
        assertNull(ChuYouApp.getMy());
    }

    @Test
    public void theVersionCheckAnswers() throws Exception {
        Me.signIn(701);
        OwnerSettingsActivity a = Me.row("设置", OwnerSettingsActivity.class);
        a.findViewById(R.id.updata).performClick();
        Wait.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theUserInfoShowsAndSaves() throws Exception {
        Me.signIn(706);
        final OwnerUserInfo info = Me.setting(R.id.user_info, OwnerUserInfo.class);
        Wait.until(() -> ((TextView) info.findViewById(R.id.uname)).getText().toString().equals("gaimi"));
        ((EditText) info.findViewById(R.id.intro)).setText("每天进步一点");
        // Choosing sex_woman must be saved on the server as sex 2.
        info.findViewById(R.id.sex_woman).performClick();
        info.findViewById(R.id.save).performClick();
        Wait.until(info::isFinishing);
        assertEquals("每天进步一点", Server.data(706, "mod=User&act=show&user_id=706").getString("intro"));
        assertEquals(2, Server.data(706, "mod=User&act=show&user_id=706").getInt("sex"));
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() throws Exception {
        Me.signIn(706);
        final OwnerChangePwd pwd = Me.setting(R.id.change_pwd, OwnerChangePwd.class);
        ((EditText) pwd.findViewById(R.id.old_pwd)).setText("123456");
        ((EditText) pwd.findViewById(R.id.new_pwd)).setText("654321");
        // With the repeat field still empty, the mismatch check fires before any request is sent.
        pwd.findViewById(R.id.save).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.re_pwd)).setText("654321");
        ((EditText) pwd.findViewById(R.id.old_pwd)).setText("000000");
        // The new password is now repeated but the old one is wrong, so the server's reply decides
        // the toast.
        pwd.findViewById(R.id.save).performClick();
        Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pwd.findViewById(R.id.old_pwd)).setText("123456");
        pwd.findViewById(R.id.save).performClick();
        Wait.until(pwd::isFinishing);
        // A sign-in with the new password answering uid 706 proves the change reached the server.
        assertEquals(706, Server.data(0, "mod=Oauth&act=authorize&uname=gaimi&upwd=654321").getInt("uid"));
    }

    @Test
    public void bindingAsksThePlatform() throws Exception {
        Me.signIn(701);
        // The binding screen is reached through the row with id my_balance.
        final BingdingManageActivity b = Me.setting(R.id.my_balance, BingdingManageActivity.class);
        final ListView list = (ListView) b.findViewById(R.id.listview);
        // Row 0 is the QQ binding, shown unbound for user 701.
        Wait.until(() -> "QQ：未绑定".equals(list.getAdapter().getItem(0)));
        list.performItemClick(null, 0, 0);
        // Tapping it asks QQ to authorise, and with no QQ app installed the failure toast must
        // appear.
        Wait.until(() -> "授权失败！QQ 没有安装应用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
