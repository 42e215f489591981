/*
 * Runs StudentActivity.doRequestMai only once camera and record-audio permissions are both held.
 * doRequestMaiWithCheck calls it at once when they are granted, hands the activity a rationale
 * request when the system suggests one, or else asks the system directly. The activity must
 * forward its permission results to onRequestPermissionsResult to finish the flow. The rationale
 * object's proceed repeats the system request.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StudentActivityPermissionsDispatcher {
    private static final int REQUEST_DOREQUESTMAI = 1;

    private static final String[] PERMISSION_DOREQUESTMAI = new String[] {"android.permission.CAMERA", "android"
            + ".permission.RECORD_AUDIO"};

    private StudentActivityPermissionsDispatcher() {
    }

    static void doRequestMaiWithCheck(StudentActivity target) {
        // Both listed permissions must be granted; if either is missing, control goes to the other
        // branches.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOREQUESTMAI)) {
            target.doRequestMai();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOREQUESTMAI)) {
            target.showRationale(new StudentActivityPermissionsDispatcher.DoRequestMaiPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOREQUESTMAI, REQUEST_DOREQUESTMAI);
        }

    }

    static void onRequestPermissionsResult(StudentActivity target, int requestCode, int[] grantResults) {
        // This must match the code passed to both requestPermissions calls; results for any
        // other code are ignored.
        if (requestCode == REQUEST_DOREQUESTMAI) {
            // Every returned result must be granted before doRequestMai runs.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.doRequestMai();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOREQUESTMAI)) {
                target.onNeverAskAgain();
            }
        }

    }

    private static final class DoRequestMaiPermissionRequest implements PermissionRequest {
        /**
         * Weakly held, so a pending rationale does not keep a destroyed activity alive; proceed
         * does nothing once it is collected.
         */
        private final WeakReference<StudentActivity> weakTarget;

        private DoRequestMaiPermissionRequest(StudentActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            StudentActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, StudentActivityPermissionsDispatcher
                        .PERMISSION_DOREQUESTMAI, REQUEST_DOREQUESTMAI);
            }
        }

        /**
         * Cancelling ends the flow quietly, without calling doRequestMai.
         */
        public void cancel() {
        }
    }
}
