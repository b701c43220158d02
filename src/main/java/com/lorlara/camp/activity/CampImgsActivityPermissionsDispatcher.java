/*
 * Guards CampImgsActivity.downloadImage behind the WRITE_EXTERNAL_STORAGE permission.
 * downloadWithPermissionCheck calls downloadImage at once when the permission is held, and
 * otherwise shows the activity's rationale or asks the system. The activity must pass its
 * permission result to onRequestPermissionsResult, which then calls downloadImage,
 * onDownloadImageDenied or onDownloadImageNeverAskAgain.
 */
package com.lorlara.camp.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import org.jokar.permissiondispatcher.library.PermissionRequest;
import org.jokar.permissiondispatcher.library.PermissionUtils;

final class CampImgsActivityPermissionsDispatcher {
  private static final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The request code links the system's answer back to this request in onRequestPermissionsResult.
   */
  private static final int REQUEST_DOWNLOADIMAGE = 0;

  private CampImgsActivityPermissionsDispatcher() {
  }

  static void downloadWithPermissionCheck(CampImgsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.downloadImage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
        // On the rationale path the activity gets a request object and calls proceed to ask or
        // cancel to report a denial.
        target.showRationaleForDownloadImage(new DownloadImagePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, permissions, REQUEST_DOWNLOADIMAGE);
      }
    }
  }

  static void onRequestPermissionsResult(CampImgsActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADIMAGE: {
        // Apps targeting below API 23 get permissions at install time
        if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) && !PermissionUtils.hasSelfPermissions(target, permissions)) {
          target.onDownloadImageDenied();
        } else {
          // The permission counts as granted only when verifyPermissions finds every entry in
          // grantResults granted.
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.downloadImage();
          } else {
            // After a denial, no rationale means the user chose not to be asked again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
              target.onDownloadImageNeverAskAgain();
            } else {
              target.onDownloadImageDenied();
            }
          }
        }
        break;
      }
      default:
        break;
    }
  }

  private static final class DownloadImagePermissionRequest implements PermissionRequest {
    /**
     * The weak reference keeps a pending rationale from holding a finished activity alive; proceed
     * and cancel do nothing once it has been collected.
     */
    private final WeakReference<CampImgsActivity> weakTarget;

    private DownloadImagePermissionRequest(CampImgsActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      CampImgsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, permissions, REQUEST_DOWNLOADIMAGE);
    }

    @Override
    public void cancel() {
      CampImgsActivity target = weakTarget.get();
      if (target == null) return;
      target.onDownloadImageDenied();
    }
  }
}
