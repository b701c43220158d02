/*
 * Gates EditCamperActivity's photo taking or picking behind READ_EXTERNAL_STORAGE.
 * pickImageWithPermissionCheck calls takeOrPickImg if access is granted, shows the activity's
 * rationale dialog after an earlier refusal, or asks the system with request code 0.
 * onPermissionResult handles the answer for code 0: on success it calls takeOrPickImg, otherwise
 * it chooses between the denied and never-ask dialogs.
 */
package com.lorlara.camp.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import org.jokar.permissiondispatcher.library.PermissionRequest;
import org.jokar.permissiondispatcher.library.PermissionUtils;

final class EditCamperActivityPermissionsDispatcher {

    private static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private EditCamperActivityPermissionsDispatcher() {
    }

    /**
     * 拍照或选择图片
     */
    static void pickImageWithPermissionCheck(EditCamperActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.takeOrPickImg();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showPermissionRationale(new TakeOrPickImgPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    static void onPermissionResult(EditCamperActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // For apps targeting below M the grant results are not used; the permission is
                // checked again instead.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, permissions)) {
                    activity.showPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.takeOrPickImg();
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

    private static final class TakeOrPickImgPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale dialog does not keep a closed activity alive;
         * proceed and cancel then do nothing.
         */
        private final WeakReference<EditCamperActivity> activityRef;

        private TakeOrPickImgPermissionRequest(EditCamperActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            EditCamperActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
            }
        }

        @Override
        public void cancel() {
            EditCamperActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.showPermissionDenied();
            }
        }
    }
}
