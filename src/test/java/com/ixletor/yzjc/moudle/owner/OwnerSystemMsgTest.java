/*
 * Checks the system-messages screen for two users. User 703 has two notifications, the unread one
 * marked in its title, and tapping a row opens the details with its text and time; user 701 has
 * none, so the empty view shows along with a toast. text() reads a TextView from any view, which
 * serves both the list rows and the details screen's decor view.
 */
package com.ixletor.yzjc.moudle.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OwnerSystemMsgTest {
    @After
    public void signOut() {
        Me.signOut();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theServersNotificationsListAndARowOpensItsDetails() throws Exception {
        Me.signIn(703);
        OwnerSystemMsg msgs = Me.row("系统消息", OwnerSystemMsg.class);
        final ListView list = (ListView) msgs.findViewById(R.id.listview);
        Wait.until(() -> list.getAdapter().getCount() == 2);
        // Rows are built with getView so their texts can be read without the list being laid out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("[未读] 课程更新提醒", text(first, android.R.id.text1));
        assertEquals("欢迎加入大风车", text(list.getAdapter().getView(1, null, list), android.R.id.text1));
        // The row view handles the click itself, so performClick on it, not performItemClick on
        // the list, opens the details.
        first.performClick();
        OwnerSystemMsgDetails details = Me.next(msgs, OwnerSystemMsgDetails.class);
        assertEquals("您购买的课程已更新到第10节。", text(details.getWindow().getDecorView(), R.id.msg_contents));
        // The time is matched by pattern, which fixes only the year, the month and the tens digit
        // of the day.
        assertTrue(text(details.getWindow().getDecorView(), R.id.msg_time).matches("2023-11-1\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void noNotificationsSaySo() throws Exception {
        Me.signIn(701);
        final OwnerSystemMsg msgs = Me.row("系统消息", OwnerSystemMsg.class);
        Wait.until(() -> msgs.findViewById(R.id.te_wu).getVisibility() == View.VISIBLE);
        assertEquals("暂无任何消息", ShadowToast.getTextOfLatestToast());
    }
}
