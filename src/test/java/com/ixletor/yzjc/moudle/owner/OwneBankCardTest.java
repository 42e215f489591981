/*
 * Tests the bank card screens opened from the me tab's settings. OwneBankCard lists the user's
 * card and hides its add button while a card is shown, and OwnerAddBankCard takes holder, number,
 * area and bank. The area and bank pickers are filled from lists that UpDataCityService stores in
 * the "citys" preferences. Robolectric does not run started services, so download() builds that
 * service from the started intent and waits for the stored "ok" flag before any picker is opened.
 */
package com.ixletor.yzjc.moudle.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.utils.UpDataCityService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OwneBankCardTest {
    @After
    public void signOut() {
        Me.signOut();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the area and bank download that the add screen started, until it is stored. */
    private static void download() {
        // The add screen must have started this very service, and its intent is passed on
        // unchanged.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpDataCityService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpDataCityService.class, service).create();
        // The "ok" flag marks the lists as stored, and the pickers read them only afterwards.
        Wait.until(() -> RuntimeEnvironment.getApplication().getSharedPreferences("citys", Context.MODE_PRIVATE).getBoolean("ok", false));
    }

    /** The titles the open picker offers. */
    private static String offered() {
        return Arrays.toString(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getItems());
    }

    private static void pick(String title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicks the item labelled title in the latest dialog, so title must be among its items.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(title));
    }

    @Test
    public void theCardShows() throws Exception {
        Me.signIn(704);
        OwneBankCard bank = Me.setting(R.id.my_bank, OwneBankCard.class);
        final ListView list = (ListView) bank.findViewById(R.id.listview);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // A row shows bank and holder on one line, then the card's last four digits with province
        // and city.
        assertEquals("中国工商银行  王有卡", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("尾号 2233  北京市 朝阳区", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        assertTrue(bank.findViewById(R.id.title_right).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aCardWithAChosenAreaAndBankIsAdded() throws Exception {
        Me.signIn(705);
        final OwneBankCard bank = Me.setting(R.id.my_bank, OwneBankCard.class);
        // The empty view shows once the user's empty card list is in, and only then is the add
        // button used.
        Wait.until(() -> bank.findViewById(R.id.tv_wu).getVisibility() == View.VISIBLE);
        bank.findViewById(R.id.title_right).performClick();
        final OwnerAddBankCard add = Me.next(bank, OwnerAddBankCard.class);
        download();
        ((EditText) add.findViewById(R.id.accountmaster)).setText("田卡");
        ((EditText) add.findViewById(R.id.account)).setText("6227000011112222");
        add.findViewById(R.id.area).performClick();
        // Picking a province opens a second picker holding that province's cities, which offered()
        // reads.
        pick("广东省");
        assertEquals("[广州市, 深圳市]", offered());
        pick("深圳市");
        add.findViewById(R.id.bank).performClick();
        pick("招商银行");
        assertEquals("广东省 深圳市", text(add, R.id.area));
        add.findViewById(R.id.save).performClick();
        Wait.until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JSONObject card = Server.data(705, "mod=User&act=card");
        assertEquals("6227000011112222", card.getString("account"));
        assertEquals("招商银行", card.getString("bankofdeposit"));
        // The area reaches the server as a number, not as the picked names.
        assertEquals(21, card.getInt("area"));

        // The add screen was not started as a real child here, so its OK result is handed to the
        // card screen by hand. That result makes the list load again and show the new card.
        shadowOf(bank).receiveResult(new Intent(bank, OwnerAddBankCard.class), Activity.RESULT_OK, null);
        final ListView list = (ListView) bank.findViewById(R.id.listview);
        Wait.until(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void theServiceStoresTheAreasAndBanksOnce() throws Exception {
        Me.signIn(705);
        OwnerAddBankCard add = Robolectric.buildActivity(OwnerAddBankCard.class).setup().get();
        download();
        Robolectric.buildService(UpDataCityService.class).create();
        // A second run of the service gets half a second of real time. If it added to the stored
        // lists, the pickers below would show entries twice.
        long later = System.currentTimeMillis() + 500;
        Wait.until(() -> System.currentTimeMillis() > later);
        add.findViewById(R.id.area).performClick();
        assertEquals("[北京市, 广东省]", offered());
        add.findViewById(R.id.bank).performClick();
        assertEquals("[中国工商银行, 中国建设银行, 中国农业银行, 招商银行]", offered());
    }

    @Test
    public void theServiceStartedWithoutANetworkStoresTheListsOnceItIsBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be put back after the service has started with none.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildService(UpDataCityService.class).create();
        shadowOf(cm).setActiveNetworkInfo(network);
        // Advancing the main looper two seconds lets work the service posted with a delay run now
        // that the network is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.until(() -> RuntimeEnvironment.getApplication().getSharedPreferences("citys", Context.MODE_PRIVATE).getBoolean("ok", false));
    }

    @Test
    public void anIncompleteCardIsRefused() throws Exception {
        Me.signIn(705);
        OwnerAddBankCard add = Robolectric.buildActivity(OwnerAddBankCard.class).setup().get();
        // Save checks the fields in order and reports only the first gap: holder name, then card
        // number, then area.
        add.findViewById(R.id.save).performClick();
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.accountmaster)).setText("田卡");
        add.findViewById(R.id.save).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.account)).setText("6227000011112222");
        add.findViewById(R.id.save).performClick();
        assertEquals("请选择开户地区", ShadowToast.getTextOfLatestToast());
    }
}
