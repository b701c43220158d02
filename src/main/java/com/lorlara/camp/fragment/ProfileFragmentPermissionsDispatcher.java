/*
 * Gates the avatar image selector behind the camera and external-storage read permissions.
 * openImageSelectorWithCheck opens the selector at once when both permissions are held, shows a
 * rationale when the system advises one, and otherwise requests them under code 1. The fragment
 * must forward the grant results to onRequestPermissionsResult to finish the flow.
 */
package com.lorlara.camp.fragment;

import android.Manifest;

import org.jokar.permissiondispatcher.library.PermissionRequest;
import org.jokar.permissiondispatcher.library.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Asks for camera and storage before the avatar picker opens, as the other dispatchers do.
 */
final class ProfileFragmentPermissionsDispatcher {
    private static final int REQUEST_OPENIMAGESELECTOR = 1;
    /**
     * The two permissions are checked and requested together, so lacking either one sends the
     * whole pair through the request.
     */
    private static final String[] PERMISSION_OPENIMAGESELECTOR = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private ProfileFragmentPermissionsDispatcher() {
    }

    static void openImageSelectorWithCheck(ProfileFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENIMAGESELECTOR)) {
            target.openImageSelector();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_OPENIMAGESELECTOR)) {
            // proceed on the request object asks for the permissions, and cancel shows the denied
            // dialog.
            target.showRationaleDialog(new OpenImageSelectorPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_OPENIMAGESELECTOR, REQUEST_OPENIMAGESELECTOR);
        }
    }

    static void onRequestPermissionsResult(ProfileFragment target, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored, so the fragment may forward every result
        // here.
        if (requestCode != REQUEST_OPENIMAGESELECTOR) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.openImageSelector();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_OPENIMAGESELECTOR)) {
            target.showPermissionNeverAskDialog();
        } else {
            target.showPermissionDeniedDialog();
        }
    }

    private static final class OpenImageSelectorPermissionRequest implements PermissionRequest {
        /**
         * The fragment is held weakly so a pending dialog does not keep it alive; once it is gone,
         * proceed and cancel do nothing.
         */
        private final WeakReference<ProfileFragment> weakTarget;

        private OpenImageSelectorPermissionRequest(ProfileFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ProfileFragment target = weakTarget.get();
            if (target != null) {
                target.requestPermissions(PERMISSION_OPENIMAGESELECTOR, REQUEST_OPENIMAGESELECTOR);
            }
        }

        @Override
        public void cancel() {
            ProfileFragment target = weakTarget.get();
            if (target != null) {
                target.showPermissionDeniedDialog();
            }
        }
    }
}
