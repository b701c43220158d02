/*
 * Turns a group of Android runtime permissions into one yes-or-no answer. Each request method
 * picks a fixed group, RxPermissions asks the user, and the combined result goes to whichever
 * callback is set when it arrives. Set the callback before the result comes, as
 * requestPermissions(callback) does; with no callback the result is dropped. The activity has to
 * be a FragmentActivity, because RxPermissions is built on one.
 */
package com.lorlara.library_base.permission;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * Asks for a group of runtime permissions and reports to the callback whether all were granted.
 */
public class PermissionRequester {

    public interface PermissionCallback {
        void onAllPermissionRequestSuccess();

        void onAtLeastPermissionRequestFailed();
    }

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The camera and audio groups include both storage permissions, so one prompt covers the
     * device and file access together.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;
    private PermissionCallback callback;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /** Sets the callback and asks for the storage permissions. */
    public void requestPermissions(PermissionCallback callback) {
        setCallback(callback);
        requestPermissions();
    }

    /** Storage access, the permissions most screens need to read and save files. */
    public void requestPermissions() {
        request(STORAGE);
    }

    public void requestStoragePermissions() {
        request(STORAGE);
    }

    public void requestCameraPermissions() {
        request(CAMERA);
    }

    public void requestLocationPermissions() {
        request(LOCATION);
    }

    public void requestRecordAudio() {
        request(RECORD_AUDIO);
    }

    private void request(String... permissions) {
        // The cast throws ClassCastException when the activity is not a FragmentActivity.
        // RxPermissions emits true only when every permission in the group is granted, so a single
        // refusal reports failure.
        new RxPermissions((FragmentActivity) activity).request(permissions).subscribe(granted -> {
            if (callback == null) {
                return;
            }
            if (granted) {
                callback.onAllPermissionRequestSuccess();
            } else {
                callback.onAtLeastPermissionRequestFailed();
            }
        });
    }
}
