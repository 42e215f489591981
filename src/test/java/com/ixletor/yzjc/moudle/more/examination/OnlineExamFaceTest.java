/*
 * Robolectric tests of the formal exam path while the face module is switched on for the whole
 * class. Each test waits for ChuYouApp.isOpenFaceMoudle, signs in with its own token and opens
 * module 1's papers through OnlineExamTest's helpers. Accepting the face question must start
 * FaceCheckingActivity, and a successful result must then lead to the exam. Declining it must
 * leave no dialog showing.
 */
package com.ixletor.yzjc.moudle.more.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.face.FaceCheckTest;
import com.ixletor.yzjc.face.FaceCheckingActivity;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.more.examination.activity.MoreOnlineTestActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The face module switched on at the server (read at the app's start): the formal exam asks for the face first. */
@RunWith(RobolectricTestRunner.class)
public class OnlineExamFaceTest {
    /**
     * Runs once before this class's tests; switchOff runs after them, so the module is on only for
     * this class.
     */
    @BeforeClass
    public static void switchOn() {
        FaceCheckTest.switchOn();
    }

    @AfterClass
    public static void switchOff() {
        FaceCheckTest.switchOff();
    }

    @Test
    public void formalExamOpensAfterTheFaceIsCollected() {
        // The flag is checked before any paper is tapped, since the app sets it only after reading
        // it from the server.
        Wait.until(() -> ChuYouApp.isOpenFaceMoudle);
        OnlineExamTest.signIn("t-kaoshi1");
        final MoreOnlineTestActivity papers = OnlineExamTest.openModule(1);
        // The runnable runs after the exam button is pressed and before formalExam waits for
        // StartExaminationActivity to be started.
        OnlineExamTest.formalExam(papers, () -> {
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> shadowOf(papers).peekNextStartedActivity() != null);
            Intent face = shadowOf(papers).getNextStartedActivity();
            assertEquals(FaceCheckingActivity.class.getName(), face.getComponent().getClassName());
            assertEquals(3, face.getIntExtra("OperationType", 0)); // no face stored yet
            // Returning RESULT_OK to the papers screen lets it go on to start the exam, which
            // formalExam then checks for type 2.
            shadowOf(papers).receiveResult(face, Activity.RESULT_OK, null);
        });
    }

    /**
     * The negative button declines the face question; idling the main looper lets posted
     * dismissals run, and then every dialog shown so far, including any loading spinner, must no
     * longer be showing.
     */
    @Test
    public void decliningTheFaceQuestionTakesTheSpinnerAway() {
        Wait.until(() -> ChuYouApp.isOpenFaceMoudle);
        OnlineExamTest.signIn("t-kaoshi2");
        MoreOnlineTestActivity papers = OnlineExamTest.openModule(1);
        OnlineExamTest.tapPaper(papers, 0).getContentView().findViewById(R.id.exam).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }
}
