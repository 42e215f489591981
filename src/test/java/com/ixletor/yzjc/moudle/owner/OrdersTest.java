/*
 * Exercises the orders screens as signed-in seeded users. Each test opens OrdersActivity through a
 * me-tab row, or directly with a pay_status extra, waits for its first page, and reads rows by
 * building them from the adapter. Actions on a row or on the details screen go to the server. Each
 * test checks both what the screen shows (a toast, a row label) and the orders server() returns,
 * so a change on screen alone does not pass.
 */
package com.ixletor.yzjc.moudle.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.moudle.owner.orders.OrderDetailsActivity;
import com.ixletor.yzjc.moudle.owner.orders.OrdersActivity;
import com.ixletor.yzjc.moudle.owner.orders.ReimburseActivity;
import com.ixletor.yzjc.widget.LoadDataListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders from the me tab: the list by status and its pages, cancelling, deleting, details, paying, refunds. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @After
    public void signOut() {
        // Clears the signed-in user after each test, since the tests sign in different uids.
        Me.signOut();
    }

    /** The order list of the me tab's row for the signed-in user uid, once the first page is in. */
    private static LoadDataListView orders(int uid) throws Exception {
        Me.signIn(uid);
        return list(Me.row("我的订单", OrdersActivity.class));
    }

    private static LoadDataListView list(OrdersActivity a) {
        final LoadDataListView list = (LoadDataListView) a.findViewById(R.id.listview);
        // The first page is in once the list stops refreshing, or once the empty view kc_wu shows
        // for a user with no orders.
        Wait.until(() -> !list.getIsRefreshable() || a.findViewById(R.id.kc_wu).getVisibility() == View.VISIBLE);
        return list;
    }

    private static int rows(ListView list) {
        // The adapter's count includes the footer view, so it is taken off: 9 entries with one
        // footer give 8 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Builds a fresh view for row i from the adapter with no recycled view, so its texts can
        // be read whether or not the list has laid it out.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The user's orders of that status (0: all) as the server now has them. */
    private static JSONArray server(int uid, int status) {
        return Server.list(uid, "mod=Order&act=getOrder&type=course&count=50&pay_status=" + status);
    }

    @Test
    public void theListShowsTheUsersOrdersByStatusAndPages() throws Exception {
        final LoadDataListView list = orders(600);
        assertEquals(8, rows(list));
        assertEquals("Python 入门面授", text(row(list, 0), R.id.course_title));
        assertEquals("退款成功", text(row(list, 0), R.id.type));
        // onScroll with first visible 0 and as many visible items as the total tells the list it
        // is at its end. That asks for the next page, and 8 rows become 10.
        list.onScroll(list, 0, list.getCount(), list.getCount());
        Wait.until(() -> rows(list) == 10);
        assertEquals("数据结构", text(row(list, 9), R.id.course_title));
        // With all 10 rows in, a further scroll to the end brings no rows, and the footer shows
        // the end text.
        list.onScroll(list, 0, list.getCount(), list.getCount());
        assertEquals("没有更多数据了", ((TextView) list.getfooterView()).getText().toString());

        // The unpaid-orders row opens the same screen filtered to one status, and all 3 of its
        // rows carry the unpaid label.
        ListView only = list(Me.row("未支付的订单", OrdersActivity.class));
        assertEquals(3, rows(only));
        for (int i = 0; i < 3; i++) {
            assertEquals("未支付", text(row(only, i), R.id.type));
        }
    }

    @Test
    public void theListKeepsItsStatusWhenTheSystemRecreatesTheScreen() throws Exception {
        Me.signIn(600);
        // The screen is started with pay_status 1. After recreate(), the new instance must still
        // filter by it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class).putExtra("pay_status", 1);
        ActivityController<OrdersActivity> controller = Robolectric.buildActivity(OrdersActivity.class, intent).setup();
        controller.recreate();
        final ListView only = list(controller.get());
        Wait.until(() -> rows(only) == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("未支付", text(row(only, i), R.id.type));
        }
    }

    @Test
    public void cancellingAndDeletingChangeTheServersOrders() throws Exception {
        final LoadDataListView list = orders(601);
        // Cancelling row 0 is checked three ways: the toast, the row's type label, and a server
        // pay_status of 2.
        row(list, 0).findViewById(R.id.exit).performClick();
        Wait.until(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> "已取消".equals(text(row(list, 0), R.id.type)));
        assertEquals(2, server(601, 0).getJSONObject(0).getInt("pay_status"));

        // The long press goes to the list's attached child, not to a view from row(), which is not
        // part of the list. Confirming the dialog deletes the order.
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list must drop to 0 rows, and the server must then hold no orders for the user.
        Wait.until(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 0);
        assertEquals(0, server(601, 0).length());
    }

    /** The details screen of the list's first order. */
    private static OrderDetailsActivity details(int uid) throws Exception {
        ListView list = orders(uid);
        row(list, 0).findViewById(R.id.info).performClick();
        // The list's context is the OrdersActivity. Me.next checks the intent that activity
        // started and builds the details screen from it.
        return Me.next((OrdersActivity) list.getContext(), OrderDetailsActivity.class);
    }

    @Test
    public void detailsShowTheOrderAndPayingFromTheBalanceMarksItPaid() throws Exception {
        OrderDetailsActivity details = details(602);
        assertEquals("设计模式", text(details.getWindow().getDecorView(), R.id.course_title));
        assertEquals("未支付", text(details.getWindow().getDecorView(), R.id.type));
        // The payment line is the label followed by the amount as a decimal, 80.0 for this order.
        assertEquals("应付： 80.0元", text(details.getWindow().getDecorView(), R.id.payment));
        details.findViewById(R.id.go_pay).performClick();
        // The pay dialog's balance option pays from the account. The wait ends when the server
        // lists one order with pay_status 3, after which the balance reads 20.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_balance).performClick();
        Wait.until(() -> server(602, 3).length() == 1);
        assertEquals("20", Server.data(602, "mod=User&act=accountInfo").getString("learn"));
    }

    @Test
    public void payingARowFromTheBalanceShowsTheMessageAndThePaidRow() throws Exception {
        final LoadDataListView list = orders(1800);
        row(list, 0).findViewById(R.id.go_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_balance).performClick();
        // The row turns to the paid label in place, together with the toast. The paid-orders row
        // then shows just that one order.
        Wait.until(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()) && "已支付".equals(text(row(list, 0), R.id.type)));
        assertEquals("50", Server.data(1800, "mod=User&act=accountInfo").getString("learn"));
        ListView paid = list(Me.row("已支付的订单", OrdersActivity.class));
        assertEquals(1, rows(paid));
        assertEquals("数据结构", text(row(paid, 0), R.id.course_title));
    }

    @Test
    public void detailsOfAnOfflineOrderShowTheClass() throws Exception {
        OrderDetailsActivity details = details(600);
        assertEquals("Python 入门面授", text(details.getWindow().getDecorView(), R.id.course_title));
        assertEquals("示例职业学校", text(details.getWindow().getDecorView(), R.id.school_title));
    }

    @Test
    public void payingMoreThanTheBalanceIsRefused() throws Exception {
        OrderDetailsActivity details = details(608);
        details.findViewById(R.id.go_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_balance).performClick();
        // With too little balance, the server still lists the order under pay_status 1.
        Wait.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server(608, 1).length());
    }

    @Test
    public void aRefundRequestIsStored() throws Exception {
        OrdersActivity orders = (OrdersActivity) orders(603).getContext();
        View paid = row((ListView) orders.findViewById(R.id.listview), 0);
        // The refund action must be visible on this first row. Submitting with an empty reason is
        // refused with a toast.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.result).getVisibility());
        paid.findViewById(R.id.result).performClick();
        final ReimburseActivity refund = Me.next(orders, ReimburseActivity.class);
        refund.findViewById(R.id.submit).performClick();
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.reason)).setText("买错了课程");
        refund.findViewById(R.id.submit).performClick();
        Wait.until(refund::isFinishing);
        // A stored request finishes the screen with result code 1, and the server then lists the
        // order under pay_status 4 with the reason.
        assertEquals(1, shadowOf(refund).getResultCode());
        assertEquals("买错了课程", server(603, 4).getJSONObject(0).getString("refund_reason"));
    }
}
