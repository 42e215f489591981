/*
 * Routes HomeActivity's camera-dependent scan through Android's runtime permission flow.
 * goScanWithCheck either scans at once, hands the activity a resumable request to show a
 * rationale, or asks the system directly. The activity must pass its permission results to
 * onRequestPermissionsResult, which checks request code 0 and then either scans or reports a
 * permanent denial.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
    private static final int REQUEST_GOSCAN = 0;
    private static final String[] PERMISSION_GOSCAN = new String[]{"android.permission.CAMERA"};

    private HomeActivityPermissionsDispatcher() {
    }

    /**
     * There are three outcomes: if already granted, goScan runs; if a rationale is expected, the
     * activity gets a request whose proceed() issues the same prompt; otherwise the system prompt
     * opens with REQUEST_GOSCAN.
     */
    static void goScanWithCheck(HomeActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_GOSCAN)) {
            target.goScan();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOSCAN)) {
            target.showRationaleForCamera(new HomeActivityPermissionsDispatcher.GoScanPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GOSCAN, REQUEST_GOSCAN);
        }

    }

    /**
     * Other request codes are ignored. A plain denial that still allows a rationale does nothing;
     * a denial with no rationale left counts as never-ask-again.
     */
    static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_GOSCAN:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.goScan();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOSCAN)) {
                    target.onCameraNeverAskAgain();
                }
            default:
        }
    }

    private static final class GoScanPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive. Once the
         * activity is collected, proceed() does nothing.
         */
        private final WeakReference<HomeActivity> weakTarget;

        private GoScanPermissionRequest(HomeActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            HomeActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, HomeActivityPermissionsDispatcher.PERMISSION_GOSCAN, REQUEST_GOSCAN);
        }

        public void cancel() {
        }
    }
}
