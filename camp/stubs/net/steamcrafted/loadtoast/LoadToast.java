// Stand-in for LoadToast (not served): a small loading label over the top of the activity's content.
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one TextView. show attaches it to the activity's content frame and hide detaches it, so
 * the same toast can be shown again.
 */
public class LoadToast {
    private final TextView view;
    private final Context context;

    public LoadToast(Context context) {
        this.context = context;
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
    }

    public LoadToast setText(String text) {
        view.setText(text);
        return this;
    }

    public LoadToast setTranslationY(int px) {
        view.setTranslationY(px);
        return this;
    }

    public LoadToast setTextColor(int color) {
        view.setTextColor(color);
        return this;
    }

    /**
     * The label is added only when it is not yet attached and the context is an Activity. With any
     * other context it is only marked visible and stays off screen. Calling show again while
     * attached adds nothing.
     */
    public LoadToast show() {
        if (view.getParent() == null && context instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
        view.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The label is detached rather than hidden, so a later show adds it back at the top centre.
     */
    public void hide() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * success and error both just remove the label.
     */
    public void success() {
        hide();
    }

    public void error() {
        hide();
    }
}
