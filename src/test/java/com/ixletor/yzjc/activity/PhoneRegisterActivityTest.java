/*
 * Exercises the phone-number flows that share the PhoneRegisterActivity form: a new registration,
 * a wrong SMS code, a password reset through GetPwdByPhoneActivity, binding a third-party token to
 * a phone, and the field checks. submit fills the form in the order the server needs, asking for a
 * code before sending it, and by default reads the code the test server recorded for that phone.
 * Flows that succeed are confirmed end to end, either by logging in with the new credentials
 * through logsIn or by asking the server which account a token is bound to.
 */
package com.ixletor.yzjc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.global.ChuYouApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterActivityTest {
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the phone, asks for a code, then sends the code the phone got (or the given one). */
    private static void submit(PhoneRegisterActivity a, String phone, String code, String pwd) {
        type(a, R.id.phone, phone);
        a.findViewById(R.id.get_code).performClick();
        // The code is read from the server only after the sending toast confirms that the request
        // went through.
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.code, code != null ? code : Server.get("/sms?phone=" + phone).optString("code"));
        type(a, R.id.password, pwd);
        // The sending toast is still the latest one; without the reset, the wait below would
        // return at once and callers would assert on the wrong text.
        ShadowToast.reset();
        a.findViewById(R.id.submit).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checks that the recorded start targets the expected screen before building that screen
        // from the same intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The login name and the displayed uname can differ: after the password reset, the phone
     * number logs in but the account name is reset802.
     */
    private static void logsIn(String name, String pwd, String uname) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, name);
        type(login, R.id.password, pwd);
        login.findViewById(R.id.login_btn).performClick();
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uname, ChuYouApp.getMy().getUname());
    }

    @Test
    public void newPhoneRegistersAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the main looper lets work that the activity posted during setup run before the
        // toolbar menu item is triggered.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) login.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.register, 0);
        PhoneRegisterActivity a = open(shadowOf(login).getNextStartedActivity(), PhoneRegisterActivity.class);
        submit(a, "13900000800", null, "pw800");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Success finishes the register screen; waiting for that confirms the flow ended before
        // the new credentials are tried.
        Wait.until(a::isFinishing);
        logsIn("13900000800", "pw800", "13900000800");
    }

    @Test
    public void wrongCodeIsRefused() {
        PhoneRegisterActivity a = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        submit(a, "13900000801", "000000", "pw801");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void passwordResetLetsTheUserLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd).performClick();
        GetPwdByPhoneActivity a = open(shadowOf(login).getNextStartedActivity(), GetPwdByPhoneActivity.class);
        // submit takes a PhoneRegisterActivity, so the reset screen is a subclass that uses the
        // same form ids.
        submit(a, "13800000802", null, "new802");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        Wait.until(a::isFinishing);
        logsIn("13800000802", "new802", "reset802");
    }

    @Test
    public void thirdPartyTokenIsBoundToThePhone() {
        Intent intent = new Intent(ChuYouApp.getInstance(), PhoneRegisterActivity.class)
                .putExtra("token", "qq-803").putExtra("logintype", "qzone");
        PhoneRegisterActivity a = Robolectric.buildActivity(PhoneRegisterActivity.class, intent).setup().get();
        submit(a, "13900000803", null, "pw803");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After binding, a sync login with the same qq-803 token and qzone type resolves to the
        // account named after the phone.
        assertEquals("13900000803", Server.get("/index.php?app=api&mod=Login&act=login_sync&app_token=qq-803&app_login_type=qzone").optString("uname"));
    }

    @Test
    public void fieldsAreChecked() {
        PhoneRegisterActivity a = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        // Each row holds phone, code, password and the expected toast, and the rows fix the order
        // of checks: phone presence, then phone format (the seven-digit 1380000 fails where the
        // eleven-digit 13900000804 passes), then the code, then the password.
        String[][] cases = {{"", "", "", "请输入手机号"}, {"1380000", "", "", "请输入正确的手机号"},
                {"13900000804", "", "pw", "请输入验证码"}, {"13900000804", "123456", "", "请输入密码"}};
        for (String[] c : cases) {
            type(a, R.id.phone, c[0]);
            type(a, R.id.code, c[1]);
            type(a, R.id.password, c[2]);
            a.findViewById(R.id.submit).performClick();
            // No wait is needed: these checks toast during the click, and one activity is reused
            // for every row.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(a.isFinishing());
    }
}
