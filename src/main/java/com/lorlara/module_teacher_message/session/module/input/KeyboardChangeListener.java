/*
 * Detects when the soft keyboard shows or hides by watching how the window's visible height
 * changes on each global layout pass of the activity's decor view. The first pass only records a
 * baseline height. After that, a shrink or growth of more than 200 pixels reports the difference
 * to the registered listener and becomes the new baseline. Smaller changes are ignored and the
 * baseline stays as it was. Callers use the static setListener, which builds an instance and
 * attaches the listener in one call.
 */
package com.lorlara.module_teacher_message.session.module.input;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChangeListener{
    private View rootView;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    /**
     * This is the baseline visible height. Zero means it has not been measured yet, and each
     * reported show or hide replaces it.
     */
    int rootViewVisibleHeight;

    public KeyboardChangeListener(Activity context) {
        this.rootView = context.getWindow().getDecorView();//activity的根视图
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);//获取View可见区域
                int visibleHeight = r.height();
                System.out.println(visibleHeight + "");
                // The first layout pass only sets the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // For example, a baseline of 1920 and a new height of 1100 report a show of
                    // 820. A height of 1800 would give a difference of only 120, so nothing is
                    // reported and the baseline stays at 1920.
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves only after a reported change, so small changes that
                    // follow each other never add up.
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    // The reported height is the growth in visible height. For example, going from
                    // 1100 back to 1920 reports 820.
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

            }
        });
    }

    /**
     * 软键盘变化监听接口
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * 设置键盘变化监听
     *
     * @param listener
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        onSoftKeyBoardChangeListener = listener;
    }

    /**
     * 添加软键盘监听
     *
     * @param activity 上下文
     * @param listener 回调
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new instance is not returned. It stays reachable only through the layout listener it
        // registered on the decor view.
        new KeyboardChangeListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }
}
