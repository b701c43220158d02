/*
 * Detects the soft keyboard opening and closing by watching the window's visible height on every
 * global layout pass. The first pass records a baseline height. After that, a shrink or growth of
 * more than 200 pixels is reported to the registered listener with the size of the change, and the
 * baseline is updated. Callers use the static setListener, which builds an instance whose layout
 * listener stays registered on the decor view.
 */
package com.lorlara.module_message.session.module.input;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChangeListener {

    private View rootView;
    /**
     * Zero means no baseline yet; the first layout pass fills it in without notifying anyone.
     */
    int rootViewVisibleHeight;//纪录根视图的显示高度
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public KeyboardChangeListener(Activity activity)
    {
        //获取activity的根视图
        rootView = activity.getWindow().getDecorView();

        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {

                    @Override
                    public void onGlobalLayout()
                    {
                        //获取当前根视图在屏幕上显示的大小
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);

                        int visibleHeight = r.height();
                        System.out.println(""+visibleHeight);
                        // The first measurement is only stored, so a keyboard already open at that
                        // moment is taken as the baseline.
                        if (rootViewVisibleHeight == 0)
                        {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }

                        //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                        if (rootViewVisibleHeight == visibleHeight)
                        {
                            return;
                        }

                        //根视图显示高度变小超过200，可以看作软键盘显示了
                        if (rootViewVisibleHeight - visibleHeight > 200)
                        {
                            if(onSoftKeyBoardChangeListener != null)
                            {
                                onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                            }

                            //更新根视图显示高度
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }

                        //根视图显示高度变大超过200，可以看作软键盘隐藏了
                        if (visibleHeight - rootViewVisibleHeight > 200)
                        {
                            if(onSoftKeyBoardChangeListener != null)
                            {
                                onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                            }

                            //更新根视图显示高度
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }

                    }
                });

    }

    /**
     * The new instance is not returned; the global layout listener registered in its constructor
     * keeps it reachable.
     */
    public static void setListener(Activity activity,
                                   OnSoftKeyBoardChangeListener listener) {
        KeyboardChangeListener softKeyBoardListener = new KeyboardChangeListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }


    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener)
    {
        onSoftKeyBoardChangeListener = listener;
    }


    public interface OnSoftKeyBoardChangeListener
    {
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }
}
