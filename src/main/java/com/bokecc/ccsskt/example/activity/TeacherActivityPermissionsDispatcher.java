/*
 * Runs TeacherActivity's startPreview only once the camera and audio permissions are granted,
 * asking for them when needed. startPreviewWithCheck either calls startPreview, passes a request
 * object to showRationale, or asks the system directly with request code 2. The activity must
 * forward the system's answer to onRequestPermissionsResult, which calls startPreview on a grant,
 * or onNeverAskAgain when the request is denied and no rationale is due.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TeacherActivityPermissionsDispatcher {
  private static final int REQUEST_STARTPREVIEW = 2;

  private static final String[] PERMISSION_STARTPREVIEW = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private TeacherActivityPermissionsDispatcher() {
  }

  static void startPreviewWithCheck(TeacherActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPREVIEW)) {
      target.startPreview();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTPREVIEW)) {
      target.showRationale(new StartPreviewPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPREVIEW, REQUEST_STARTPREVIEW);
    }
  }

  /**
   * Other request codes fall through untouched; a denial for which a rationale would still be
   * shown calls nothing, leaving the next attempt to startPreviewWithCheck.
   */
  static void onRequestPermissionsResult(TeacherActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTPREVIEW:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startPreview();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTPREVIEW)) {
        target.onNeverAskAgain();
      }
      break;
    }
  }

  private static final class StartPreviewPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale prompt does not keep the activity alive; proceed returns
     * quietly once the activity has been collected.
     */
    private final WeakReference<TeacherActivity> weakTarget;

    private StartPreviewPermissionRequest(TeacherActivity target) {
      this.weakTarget = new WeakReference<TeacherActivity>(target);
    }

    @Override
    public void proceed() {
      TeacherActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPREVIEW, REQUEST_STARTPREVIEW);
    }

    @Override
    public void cancel() {
    }
  }
}
