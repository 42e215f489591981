/*
 * Follows a note from the note list of course video 5 into its comment screen as signed-in user
 * 1603. It checks the list of existing comments, the refusal of an empty comment, and a new
 * comment that must appear in the list, in the heading count and in the count the server stores.
 * The intent that NoteActivity records on the item click is what builds the NoteCommentActivity,
 * so the comment screen receives exactly the extras that click produced.
 */
package com.ixletor.yzjc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.moudle.course.NoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NoteCommentActivityTest {
    @Test
    public void aNotesCommentsAreListedAndASignedInUserAddsOne() throws Exception {
        // Signing in first is needed for sending; the final assertion reads the count back as this
        // same user 1603.
        Server.signIn(RuntimeEnvironment.getApplication(), 1603);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class)
                .putExtra("data", Server.course(0, "mod=Video&act=videoInfo&id=5"));
        NoteActivity notes = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        final ListView noteList = (ListView) notes.findViewById(R.id.note_listview);
        Wait.until(() -> noteList.getAdapter().getCount() == 1);
        noteList.performItemClick(null, 0, 0);
        // Robolectric does not launch started activities by itself, so the intent recorded on the
        // click is replayed to build the comment screen.
        NoteCommentActivity a = Robolectric.buildActivity(NoteCommentActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
        View comments = a.getSupportFragmentManager().findFragmentById(R.id.note_comments).getView();
        final ListView list = (ListView) comments.findViewById(R.id.list);
        // The adapter is checked for null first because it may not be set yet when the fragment's
        // view first exists.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("biji  2024-05-04", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));

        comments.findViewById(R.id.comment_send).performClick();
        // Sending with an empty field is refused during the click, so the toast is read without
        // waiting.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.comment_content)).setText("很实用");
        comments.findViewById(R.id.comment_send).performClick();
        Wait.until(() -> list.getAdapter().getCount() == 2);
        // The new comment is appended after the existing one, at index 1, rather than placed
        // first.
        assertEquals("很实用", ((Map<?, ?>) list.getAdapter().getItem(1)).get("text"));
        assertTrue(((TextView) a.findViewById(R.id.notice)).getText().toString().endsWith("评论 2"));
        assertEquals(2, Server.list(1603, "mod=Video&act=render&kztype=1&kzid=5&type=3").getJSONObject(0).getInt("note_comment_count"));
    }
}
