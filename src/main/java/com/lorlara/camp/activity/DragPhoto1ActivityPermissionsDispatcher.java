/*
 * Gates DragPhoto1Activity's download behind WRITE_EXTERNAL_STORAGE. downloadWithPermissionCheck
 * starts the download if access is granted, shows the activity's rationale dialog after an earlier
 * refusal, or asks the system with request code 0. The activity forwards the system's answer to
 * onPermissionResult, which downloads on success or else chooses between the denied and never-ask
 * dialogs.
 */
package com.lorlara.camp.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import org.jokar.permissiondispatcher.library.PermissionRequest;
import org.jokar.permissiondispatcher.library.PermissionUtils;

final class DragPhoto1ActivityPermissionsDispatcher {

    private static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private DragPhoto1ActivityPermissionsDispatcher() {
    }

    /**
     * 下载照片
     */
    static void downloadWithPermissionCheck(DragPhoto1Activity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {//有权限
            activity.startDownload();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showPermissionRationale(new DownloadImagePermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    static void onPermissionResult(DragPhoto1Activity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // For apps targeting below M the grant results are not used; the permission is
                // checked again instead.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, permissions)) {
                    activity.showPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startDownload();
                } else {
                    // A refusal with no rationale to show means the system will not prompt again,
                    // so the never-ask dialog is chosen.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                        activity.showPermissionNeverAsk();
                    } else {
                        activity.showPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class DownloadImagePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale dialog does not keep a closed activity alive;
         * proceed and cancel then do nothing.
         */
        private final WeakReference<DragPhoto1Activity> activityRef;

        private DownloadImagePermissionRequest(DragPhoto1Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DragPhoto1Activity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
            }
        }

        @Override
        public void cancel() {
            DragPhoto1Activity activity = this.activityRef.get();
            if (activity != null) {
                activity.showPermissionDenied();
            }
        }
    }
}
