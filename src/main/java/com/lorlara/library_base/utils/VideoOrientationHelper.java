/*
 * On construction, starts an OrientationEventListener that maps the device's tilt angle to a
 * requested screen orientation for the activity, gated by the enabled flag. The click toggle and
 * backToPortrait go through the same setOrientation as the sensor path, so while enabled, a later
 * tilt can replace a choice made by button. release stops the sensor listener.
 */
package com.lorlara.library_base.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;

/**
 * Turns the activity of a video player with the device (landscape when the device is held
 * sideways) while enabled, and back to portrait on request.
 */
public class VideoOrientationHelper {

    private final Activity activity;
    private final View player;
    private boolean enabled = true;
    private OrientationEventListener listener;

    public VideoOrientationHelper(Activity activity, View player) {
        this.activity = activity;
        this.player = player;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN is what the listener reports when the device lies close to
                // flat.
                if (!VideoOrientationHelper.this.enabled || orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Angles within 30 degrees of either sideways position choose a landscape, and
                // those within 30 of upright choose portrait. Angles in the gaps, such as 45, 150
                // or 180, leave the current orientation as it is.
                if (orientation >= 60 && orientation <= 120) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation >= 240 && orientation <= 300) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation <= 30 || orientation >= 330) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        listener.enable();
    }

    private void setOrientation(int requested) {
        // Skips the request when the activity already asks for that orientation.
        if (activity.getRequestedOrientation() != requested) {
            activity.setRequestedOrientation(requested);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The full-screen button: landscape from portrait, portrait from landscape. */
    public void resolveByClick() {
        // UNSPECIFIED is the value before any request, so the first click also goes to landscape.
        // Reverse landscape falls to the else branch and returns to portrait.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            backToPortrait();
        }
    }

    public void backToPortrait() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void release() {
        if (listener != null) {
            listener.disable();
            // Nulling the field makes later release calls do nothing.
            listener = null;
        }
    }
}
