/*
 * Base class for popups built on PopupWindow. The constructor inflates the layout, wraps it in a
 * focusable PopupWindow of the given size, then calls the subclass hooks initViews and
 * initAnimation. Every show method first calls applyWindowState. That call sets a transparent
 * background, dims the host Activity window if dimBackground is set, and measures the content
 * height that is used to place the popup above an anchor.
 */
package com.lorlara.library_base.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopup {

    protected PopupWindow popupWindow;
    protected Context context;
    protected View contentView;
    protected PopupDismissListener dismissListener;

    protected boolean outsideTouchable = true;
    protected boolean dimBackground = true;


    protected abstract void initViews();
    protected abstract void initAnimation();

    /**
     * The hooks run inside this constructor, before subclass field initializers and constructor
     * bodies. Subclass fields that the hooks assign must have no initializers, or those
     * initializers overwrite the values.
     */
    public BasePopup(Context context, int layoutResId, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        popupWindow = new PopupWindow(contentView, width, height, true);
        initViews();
        initAnimation();
    }


    public void dismiss() {
        popupWindow.dismiss();
    }


    public View findViewById(int resId) {
        return contentView.findViewById(resId);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }


    public void applyWindowState() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setTouchable(true);
        if (dimBackground) {
            // Lowers the whole Activity window's alpha to 0.6, so context must be an Activity; the
            // dismiss handler restores it to 1.
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = 0.6f;
            ((Activity) context).getWindow().setAttributes(params);
            // This listener is installed only when dimBackground is true, so dismissListener is
            // never called otherwise.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                    params.alpha = 1f;
                    ((Activity) context).getWindow().setAttributes(params);
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
        }


        // UNSPECIFIED lets the content measure at its natural size, independent of the window size
        // passed to the constructor.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();

    }

    private int popupHeight;

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showAsDropDown(View anchor) {
        applyWindowState();
        popupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDownWithOffset(View anchor, int xoff, int yoff) {
        applyWindowState();
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyWindowState();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAtBottom(View anchor) {
        // NO_GRAVITY makes the offsets absolute screen coordinates, so the popup sits above the
        // anchor, aligned with its left edge.
        showAtLocationWithGravity(anchor, Gravity.NO_GRAVITY);
    }



    // 显示在锚点视图上方
    public void showAtLocationWithGravity(View anchor, int gravity) {
        applyWindowState();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup's bottom meets the anchor's top; for example, an anchor at screen y 800 with
        // popupHeight 300 gives y 500.
        popupWindow.showAtLocation(anchor, gravity, location[0], location[1] - popupHeight);
    }





    public interface PopupDismissListener {
        void onDismiss();
    }

}
