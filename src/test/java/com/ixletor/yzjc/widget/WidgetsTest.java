/*
 * Checks two widgets against a real Activity under Robolectric. AppProgressDialog shows its
 * default message in a centred window, and a new message takes effect only on the next show.
 * CustomPopupWindow routes clicks on each listed id to one listener, in the order they happen, and
 * setText fills a view by id.
 */
package com.ixletor.yzjc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Calling setup() drives the Activity to resumed, so it can host a dialog window; JUnit builds
     * a new instance, and so a new Activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void appProgressDialogShowsItsMessageFromTheNextShow() {
        AppProgressDialog dialog = new AppProgressDialog(activity);
        dialog.show();
        TextView msg = (TextView) dialog.findViewById(R.id.define_progress_msg);
        assertEquals("正在加载数据", msg.getText().toString());
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        dialog.setMessage("获取试题中...");
        // The dialog is still showing, so setMessage has not reached the text view yet; the
        // dismiss and show below are what apply it.
        assertEquals("正在加载数据", msg.getText().toString());
        dialog.dismiss();
        dialog.show();
        assertEquals("获取试题中...", msg.getText().toString());
    }

    @Test
    public void customPopupWindowWiresEachIdToTheListener() {
        final ArrayList<Integer> clicked = new ArrayList<Integer>();
        CustomPopupWindow popup = new CustomPopupWindow(activity, R.layout.dialog_write_note,
                new int[]{R.id.iv_close, R.id.iv_ok}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicked.add(v.getId());
                    }
                });
        // The ids are clicked in reverse of their array order, so the recorded order proves the
        // listener follows the clicks and not the array.
        popup.findViewById(R.id.iv_ok).performClick();
        popup.findViewById(R.id.iv_close).performClick();
        assertEquals(R.id.iv_ok, (int) clicked.get(0));
        assertEquals(R.id.iv_close, (int) clicked.get(1));
        popup.setText(R.id.tv_num, "12");
        assertEquals("12", ((TextView) popup.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(popup.isFocusable());
        // Building the popup does not show it, yet its content views are already reachable through
        // findViewById and setText.
        assertFalse(popup.isShowing());
    }
}
