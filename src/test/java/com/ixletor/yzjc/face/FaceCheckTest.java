/*
 * Tests face login, and the face check that follows a password login, while the server's face
 * module is switched on for this class and off again afterwards. Camera frames are fed by hand.
 * showFace gives the preview a surface, starts capture and pushes the bytes of a string such as
 * face-800 as one frame. The YuvImage shadow then passes those bytes through compressToJpeg
 * unchanged, so the server receives exactly that string. Each test checks the outcome through
 * started activities, stored oauth tokens, toasts or the server's face status.
 */
package com.ixletor.yzjc.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.Wait;
import com.ixletor.yzjc.activity.HomeActivity;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.utils.PreferenceUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;

/** The face module switched on at the server: face login, and the face check after a password login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceCheckTest.ShadowFrameAsJpeg.class)
public class FaceCheckTest {
    /** Robolectric has no JPEG encoder for camera frames: the "JPEG" is the frame itself. */
    @Implements(YuvImage.class)
    public static class ShadowFrameAsJpeg {
        @RealObject
        private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream out) throws IOException {
            // Writing the raw frame bytes means the face the test chose reaches the upload as-is;
            // returning true reports the compression as successful.
            out.write(real.getYuvData());
            return true;
        }
    }

    @BeforeClass
    public static void switchOn() {
        // Flips the server-side switch before any test runs; the app's own flag follows it, and
        // grantCamera waits for that.
        Server.get("/admin/face?moudle_open=1");
    }

    @AfterClass
    public static void switchOff() {
        Server.get("/admin/face?moudle_open=0");
        // The static app flag is reset as well, because it outlives this class and would otherwise
        // leave the face module on for later test classes in the same process.
        ChuYouApp.isOpenFaceMoudle = false;
    }

    @Before
    public void grantCamera() {
        // Camera permission is granted before each test, ahead of the face activity opening the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Wait.until(() -> ChuYouApp.isOpenFaceMoudle);
    }

    /** Opens the face check its caller started and shows the camera this face. */
    private static FaceCheckingActivity showFace(Intent intent, String face) {
        assertEquals(FaceCheckingActivity.class.getName(), intent.getComponent().getClassName());
        FaceCheckingActivity a = Robolectric.buildActivity(FaceCheckingActivity.class, intent).setup().get();
        // Emitting a 640x480 surface change gives the activity a surface for the camera preview
        // before capture starts.
        shadowOf((SurfaceView) a.findViewById(R.id.face_surface)).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
        a.findViewById(R.id.face_start).performClick();
        // The string's bytes arrive as one preview frame, and through ShadowFrameAsJpeg they are
        // also the image that gets checked.
        shadowOf(a.camera).invokePreviewCallback(face.getBytes());
        return a;
    }

    private static void assertWentHome(Activity a, String token) {
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(token, PreferenceUtil.getInstance(a).getString("oauth_token", null));
    }

    @Test
    public void faceLoginSignsTheFaceInHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View faceLogin = login.findViewById(R.id.face_login);
        // Waiting for visibility keeps the test from clicking the face login button before the
        // activity shows it.
        Wait.until(() -> faceLogin.getVisibility() == View.VISIBLE);
        faceLogin.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // OperationType tells the face screen which job to do: 1 here for face login, 3 for the
        // check after a password login, and 2 for the verification in anotherFaceIsRefused.
        assertEquals(1, intent.getIntExtra("OperationType", 0));
        assertWentHome(showFace(intent, "face-800"), "t-800");
    }

    @Test
    public void passwordLoginCollectsTheFaceThenCompletes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("face801");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(3, intent.getIntExtra("OperationType", 0));
        FaceCheckingActivity face = showFace(intent, "face-801");
        Wait.until(face::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        // Robolectric does not hand the face screen's result back by itself, so the test delivers
        // RESULT_OK to the login activity, which then completes the login.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertWentHome(login, "t-801");
        // The collection is also confirmed on the server: the face status for token t-801 must
        // read 1.
        assertEquals(1, Server.get("/index.php?app=api&mod=Youtu&act=getFaceStatus&oauth_token=t-801").optInt("status"));
    }

    @Test
    public void anotherFaceIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCheckingActivity.class)
                .putExtra("OperationType", 2).putExtra("oauth_token", "t-800").putExtra("oauth_token_secret", "s-800");
        // The frame not-800 does not match the account behind t-800, so verification fails, a
        // retry toast is shown and the screen stays open.
        FaceCheckingActivity face = showFace(intent, "not-800");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("人脸验证失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(face.isFinishing());
    }
}
