/*
 * Drives the top-up screen, reached from the me tab as user 604, under Robolectric and checks what
 * the screen shows and what the server then lists as that user's recharge orders. open() signs in
 * and reaches the screen, and topUps() reads the recharge orders back from the server. The @After
 * hook signs out after every test so the next one starts with no session. One test picks the fifty
 * preset, agrees and submits; the other checks the two refusals: no agreement, and an amount
 * cleared to empty.
 */
package com.ixletor.yzjc.moudle.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Top-up from the me tab: the amount, the agreement, and the request the server records unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OwnerRechargeActivityTest {
    @After
    public void signOut() {
        Me.signOut();
    }

    private static OwnerRechargeActivity open() throws Exception {
        Me.signIn(604);
        return Me.row("充值", OwnerRechargeActivity.class);
    }

    private static JSONArray topUps() {
        return Server.list(604, "mod=Order&act=getOrder&type=recharge");
    }

    @Test
    public void aTopUpIsRecordedUnpaid() throws Exception {
        OwnerRechargeActivity a = open();
        a.findViewById(R.id.fifty).performClick();
        assertEquals("50元", ((TextView) a.findViewById(R.id.money)).getText().toString());
        a.findViewById(R.id.agree).performClick();
        assertTrue(a.findViewById(R.id.recharge).isEnabled());
        a.findViewById(R.id.recharge).performClick();
        // The payment comes back cancelled, yet the server is still expected to hold the order,
        // which the next lines read back.
        Wait.until(() -> "支付失败：用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, topUps().length());
        assertEquals(50, topUps().getJSONObject(0).getInt("price"));
        // With the payment cancelled, pay_status must stay 1, the value the class comment calls
        // unpaid.
        assertEquals(1, topUps().getJSONObject(0).getInt("pay_status"));
    }

    @Test
    public void theAgreementAndAnAmountAreRequired() throws Exception {
        OwnerRechargeActivity a = open();
        // The button starts disabled, but performClick still runs its click handler, which is how
        // the missing-agreement toast is reached.
        assertFalse(a.findViewById(R.id.recharge).isEnabled());
        a.findViewById(R.id.recharge).performClick();
        assertEquals("请同意《大风车虚拟货币服务协议》", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.agree).performClick();
        EditText own = (EditText) a.findViewById(R.id.learn_edit);
        // Setting 5 and then empty makes the field change to empty rather than merely start empty,
        // and the shown amount must then fall back to 0元.
        own.setText("5");
        own.setText("");
        assertEquals("0元", ((TextView) a.findViewById(R.id.money)).getText().toString());
        a.findViewById(R.id.recharge).performClick();
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
    }
}
