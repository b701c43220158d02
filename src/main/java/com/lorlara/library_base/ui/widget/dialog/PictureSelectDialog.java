/*
 * Shows a bottom sheet with camera, album and cancel buttons and reports the choice through
 * PictureSelectListener. setupWindow places the window at the bottom, sizes it to the screen width
 * and gives it a slide animation. A tap on any of the three buttons reaches onViewClicked, which
 * calls the matching listener method and then dismisses the sheet. Because initView ties onCancel
 * to the dismiss event, closing the sheet by back or by a touch outside also reaches onCancel.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;

public class PictureSelectDialog extends BaseDialog {
    @BindView(R2.id.btn_camera)
    TextView mBtnCamera;
    @BindView(R2.id.btn_album)
    TextView mBtnAlbum;
    @BindView(R2.id.btn_cancel)
    TextView mBtnCancel;

    private PictureSelectListener listener;

    public PictureSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_pic;
    }

    @Override
    protected void initView() {
        // Fires on every dismissal, including the one onViewClicked makes, so a listener can also
        // get onCancel after onCameraClick or onAlbumClick.
        this.setOnDismissListener((dialogInterface) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    @Override
    protected void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        // Zero decor padding and a transparent background let the layout reach the screen edges at
        // the full width set below.
        decorView.setPadding(0, 0, 0, 0);
        Drawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f; //灰度
        float wp = 1.0f;
        // wp is a width fraction. At 1.0f, ScreenUtils.getScreenWidth() is used unchanged.
        lp.width = (int) (ScreenUtils.getScreenWidth() * wp);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        this.setCanceledOnTouchOutside(true);
    }

    public void setListener(PictureSelectListener listener) {
        this.listener = listener;
    }

    @OnClick({R2.id.btn_camera, R2.id.btn_album, R2.id.btn_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_camera) {
            if (listener != null) {
                listener.onCameraClick();
            }
        } else if (id == R.id.btn_album) {
            if (listener != null) {
                listener.onAlbumClick();
            }
        } else if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        // Closes the sheet after whichever listener call ran; when no listener is set, a tap only
        // dismisses.
        dismiss();
    }

    public interface PictureSelectListener {
        void onCameraClick();

        void onAlbumClick();

        void onCancel();
    }
}
