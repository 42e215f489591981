/*
 * Robolectric tests for a course's notes screen, run as signed-in user 302. Before each test,
 * course 2's notes screen is opened and its note editor popup is shown, and the activity, the
 * notes list and the popup are kept in fields for the test to use. The write helper fills the
 * popup and submits it, so validation and posting both run from one click. The tests cover a new
 * note being listed and opened, blank input being refused, and a stopped screen reloading its own
 * course's notes after another course's notes screen has run.
 */
package com.ixletor.yzjc.moudle.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.activity.NoteCommentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {
    /**
     * All three fields are set again before every test; popup holds the content view of the note
     * editor popup.
     */
    private NoteActivity activity;
    private ListView notes;
    private View popup;

    @Before
    public void openTheCoursesNotes() {
        Server.signIn(RuntimeEnvironment.getApplication(), 302);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class)
                .putExtra("data", Server.course(0, "mod=Video&act=videoInfo&id=2"));
        activity = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        notes = (ListView) activity.findViewById(R.id.note_listview);
        activity.findViewById(R.id.ll_note).performClick();
        // This lookup must come after the ll_note click, because getLatestPopupWindow returns the
        // popup shown most recently.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Sets the title and content fields directly, then presses iv_ok, which both checks the input
     * and sends it.
     */
    private void write(String title, String content) {
        ((EditText) popup.findViewById(R.id.et_title)).setText(title);
        ((EditText) popup.findViewById(R.id.et_contents)).setText(content);
        popup.findViewById(R.id.iv_ok).performClick();
    }

    @Test
    public void aWrittenNoteIsListedAndOpens() {
        // A visible te_wu means the empty view is showing, so course 2 starts with no notes here,
        // and the wait also covers the first load.
        Wait.until(() -> activity.findViewById(R.id.te_wu).getVisibility() == View.VISIBLE);
        write("第二节笔记", "布局用 LinearLayout");
        Wait.until(() -> notes.getAdapter().getCount() == 1);
        JSONObject note = (JSONObject) notes.getAdapter().getItem(0);
        assertEquals("第二节笔记", note.optString("note_title"));
        // The listed note is a JSONObject, and its username must be the signed-in author's,
        // "biji".
        assertEquals("biji", note.optString("username"));
        assertEquals(View.GONE, activity.findViewById(R.id.te_wu).getVisibility());

        // A null view with position 0 is enough for the list's item listener, which must start
        // NoteCommentActivity with the note's title and content as extras.
        notes.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteCommentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("第二节笔记", open.getStringExtra("noteTitle"));
        assertEquals("布局用 LinearLayout", open.getStringExtra("noteDescription"));
    }

    /**
     * Opens the notes of the given course and waits until the first row's note_title equals
     * firstTitle, then returns the controller so the caller can drive the lifecycle.
     */
    private ActivityController<NoteActivity> notesOf(int course, String firstTitle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class)
                .putExtra("data", Server.course(0, "mod=Video&act=videoInfo&id=" + course));
        ActivityController<NoteActivity> controller = Robolectric.buildActivity(NoteActivity.class, intent).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.note_listview);
        Wait.until(() -> list.getAdapter().getCount() > 0
                && firstTitle.equals(((JSONObject) list.getAdapter().getItem(0)).optString("note_title")));
        return controller;
    }

    @Test
    public void aNoteScreenBackFromAnotherCoursesNotesShowsItsOwn() {
        ActivityController<NoteActivity> english = notesOf(5, "问候语");
        ListView list = (ListView) english.get().findViewById(R.id.note_listview);
        Object shown = list.getAdapter().getItem(0);
        // Order matters: course 5's screen is stopped, a course 1 screen runs and is destroyed,
        // and only then does course 5 restart, so any state the course 1 screen left behind is in
        // place.
        english.pause().stop();
        notesOf(1, "第一课笔记").pause().stop().destroy();
        english.restart().start().resume();
        // A new item object in row 0 shows that the list was reloaded after the restart; the
        // content is checked only after that.
        Wait.until(() -> list.getAdapter().getItem(0) != shown);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("问候语", ((JSONObject) list.getAdapter().getItem(0)).optString("note_title"));
    }

    @Test
    public void anEmptyNoteIsRefused() {
        // A title made only of a space must count as empty, and an empty content then brings up
        // the content toast.
        write(" ", "内容");
        assertEquals("请输入笔记标题", ShadowToast.getTextOfLatestToast());
        write("标题", "");
        assertEquals("请输入笔记内容", ShadowToast.getTextOfLatestToast());
    }
}
