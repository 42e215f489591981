/*
 * Tests buying a video course. open() signs a user in, starts the buying screen with the course
 * the server describes for that user, and waits until the balance option shows the account
 * balance. buy() picks a way of paying, ticks the agreement and taps buy; afterwards bought() and
 * balance() ask the server whether the course is owned and what balance is left. Each test uses
 * its own user, so the free, balance, too-low balance, Alipay and coupon cases share no account
 * state.
 */
package com.ixletor.yzjc.moudle.owner.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {
    /** The buying screen for video course id, as its details screen starts it for user uid. */
    private static BuyActivity open(int uid, int id) {
        Server.signIn(RuntimeEnvironment.getApplication(), uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)
                .putExtra("course", Server.course(uid, "mod=Video&act=videoInfo&id=" + id));
        // setup() takes the activity through create, start and resume before the wait begins.
        final BuyActivity a = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        // Visibility alone is not enough: the text must also carry the balance label, which only
        // arrives with the account data.
        Wait.until(() -> a.findViewById(R.id.balance).getVisibility() == View.VISIBLE
                && text(a, R.id.balance).contains("当前账户余额"));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the way of paying, agrees and taps buy. */
    private static void buy(BuyActivity a, int way) {
        a.findViewById(way).performClick();
        ((CheckBox) a.findViewById(R.id.agree)).setChecked(true);
        a.findViewById(R.id.buy).performClick();
    }

    private static boolean bought(int uid, int id) {
        // optInt gives 0 when is_buy is missing, so an absent field counts as not bought.
        return Server.data(uid, "mod=Video&act=videoInfo&id=" + id).optInt("is_buy") == 1;
    }

    private static String balance(int uid) {
        // The balance is compared as text, e.g. "400" after the 100.0 purchase.
        return Server.data(uid, "mod=User&act=accountInfo").optString("learn");
    }

    @Test
    public void aFreeCourseIsBoughtAtOnce() {
        final BuyActivity a = open(304, 1);
        // A free course needs no price confirmation, so the screen finishes straight after buy.
        assertEquals("免费", text(a, R.id.pay_money));
        buy(a, R.id.balance);
        Wait.until(a::isFinishing);
        assertEquals(true, bought(304, 1));
        assertEquals("0", balance(304));
    }

    @Test
    public void payingFromTheBalanceBuysTheCourseAndLowersTheBalance() {
        final BuyActivity a = open(305, 2);
        buy(a, R.id.balance);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation quotes the price as a double, 100.0 for course 2.
        assertEquals("确定要花费100.0元购买该课程？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(a::isFinishing);
        assertEquals(true, bought(305, 2));
        // 400 is what must remain after the 100.0 charge.
        assertEquals("400", balance(305));
    }

    @Test
    public void aBalanceTooLowIsRefused() {
        final BuyActivity a = open(308, 3);
        buy(a, R.id.balance);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(bought(308, 3));
        // User 308's balance of 10 must be left as it was.
        assertEquals("10", balance(308));
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        final BuyActivity a = open(306, 3);
        // The Alipay path comes back cancelled, so ownership and the 500 balance both stay as they
        // were.
        buy(a, R.id.alpay);
        Wait.until(() -> "支付失败：用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bought(306, 3));
        assertEquals("500", balance(306));
    }

    @Test
    public void aCouponChosenLowersThePrice() {
        final BuyActivity a = open(307, 2);
        // Before any coupon, user 307 pays 90.0 for course 2, not the 100.0 that user 305 is
        // asked.
        Wait.until(() -> "¥90.0".equals(text(a, R.id.pay_price)));
        a.findViewById(R.id.card).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        final BuyCouponAvtivity coupons = Robolectric.buildActivity(BuyCouponAvtivity.class, choose).setup().get();
        // The coupon screen's first fragment holds the usable coupons, and two are expected.
        final ListView usable = (ListView) coupons.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        Wait.until(() -> usable.getAdapter() != null && usable.getAdapter().getCount() == 2);
        // Row 1 is the 8.0 discount card; picking it sets RESULT_OK, and that result is handed
        // back to the buying screen by hand.
        usable.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("打折卡 8.0折  ", text(a, R.id.card));
        // The numbers match 8.0折 taken off a 100.0 price, 100.0 × 0.8 = 80.0 with 20.0 off, rather
        // than off the 90.0 shown before.
        assertEquals("-¥20.0", text(a, R.id.discount));
        assertEquals("¥80.0", text(a, R.id.pay_price));
    }
}
