/*
 * Detects the soft keyboard opening and closing by watching the window's visible height. The
 * constructor registers a global layout listener on the activity's content root, and each layout
 * pass runs checkKeyboardState. Changes are reported to the listener set through setListener, and
 * release removes the layout listener again.
 */
package com.lorlara.camp.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 软键盘状态监听类
 * 监听是否完全打开或收起状态
 */

public class KeyBordStateUtil {
    private View rootView;
    private int initialHeight;
    private int currentHeight;
    private onKeyBordStateListener listener;

    public KeyBordStateUtil(Activity activity) {
        rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
            checkKeyboardState();
        }
    };

    private void checkKeyboardState() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int currentVisibleDisplayFrameHeight = rect.height();
        // The first measurement becomes the baseline, and later heights below it count as the
        // keyboard being shown. For example, a baseline of 1800 and a frame of 1100 report a
        // keyboard height of 700.
        if (currentHeight == 0) {
            currentHeight = currentVisibleDisplayFrameHeight;
            initialHeight = currentHeight;
        } else {
            // Callbacks fire only when the height changes. A height back at or above the baseline
            // reports hidden.
            if (currentHeight != currentVisibleDisplayFrameHeight) {
                currentHeight = currentVisibleDisplayFrameHeight;
                if (currentHeight < initialHeight) {
                    int keyboardHeight = Math.abs(currentVisibleDisplayFrameHeight - initialHeight);
                    if (listener != null) {
                        listener.onKeyboardShown(keyboardHeight);
                    }
                } else {
                    if (listener != null) {
                        listener.onKeyboardHidden();
                    }
                }
            }
        }
    }

    public interface onKeyBordStateListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    public void setListener(onKeyBordStateListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (rootView != null && layoutListener != null) {
            // removeOnGlobalLayoutListener exists only from API 16, so older releases use the
            // deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        if (listener != null) {
            listener = null;
        }
    }

}
