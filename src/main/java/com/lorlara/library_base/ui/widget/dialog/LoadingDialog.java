/*
 * Shows a centered, dimmed dialog whose only content is an image animated by a LoadingAnimator.
 * Back presses and outside touches do not close it, so the caller must call dismiss. The animation
 * is started when the views are created and on each show, and stopped on each dismiss.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.ui.widget.statusview.LoadingAnimator;

/** 不可取消的加载动画dialog，需要手动调用dismiss */
public class LoadingDialog extends AppCompatDialog {
  private ImageView loadingView;
  private LoadingAnimator loadingAnimator;

  public LoadingDialog(Context context) {
    super(context);
    setupCancelable();
  }

  private void setupCancelable() {
    // This is applied in the constructor, so the dialog is non-cancelable from before its first
    // show.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  private void setupWindow() {
    Window window = getWindow();

    window.setGravity(Gravity.CENTER);
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    WindowManager.LayoutParams params = window.getAttributes();
    params.dimAmount = 0.7f;
    window.setAttributes(params);
  }

  private void initViews() {
    loadingView = (ImageView) findViewById(R.id.iv_loading);

    // The animator is created once and reused if onCreate runs again. Its size is SizeUtils.dp2px(40).
    if (loadingAnimator == null) {
      loadingAnimator = new LoadingAnimator();
      loadingAnimator.setTranslationDistance(SizeUtils.dp2px(40));
    }

    // If the layout has no iv_loading, loadingView stays null and the animation is never started.
    if (loadingView != null) {
      loadingAnimator.start(loadingView);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_loading);
    setupWindow();
    initViews();
    // Stopping on dismiss pairs with the restart in the show listener, so a dialog that is shown
    // and hidden repeatedly only animates while visible.
    setOnDismissListener(dialog -> {
      if (loadingAnimator != null) {
        loadingAnimator.stop();
      }
    });
    // onCreate runs for the first show only, so every show starts the animation again.
    setOnShowListener(dialog -> {
      if (loadingView != null) {
        loadingAnimator.start(loadingView);
      }
    });
  }
}
