/*
 * Shows a bottom-anchored share sheet with a WeChat option, an other-apps option and a cancel
 * button, whose values are filled in through the Builder before the dialog is shown. A click on
 * either option first calls an optional click listener. It then lets
 * FileUtils.isFileExists(content) decide what to share: an existing file goes out as a file, and
 * anything else goes out as a link or plain text. WeChat shares go through ShareUtils, while other
 * apps are reached through a system chooser for an ACTION_SEND intent. Every click, cancel
 * included, ends by dismissing the dialog.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_base.bean.ShareDialogBean;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.ui.widget.refreshlayout.RefreshLayoutConfig;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ShareUtils;
import com.lorlara.library_common.utils.AndroidVersionUtils;
import com.lorlara.library_common.widget.button.StateButton;

import java.io.File;

/** 文档类分享对话框 */
public class DocShareDialog extends BaseDialog {
  private ShareDialog.ShareListener shareListener;
  private String filePath;
  private String title = "";
  private RefreshLayoutConfig refreshHelper;
  /**
   * Holds either a path to a local file or a string that is shared as-is. When it is null or
   * empty, the WeChat option shows a toast and shares nothing.
   */
  private String content;
  private View.OnClickListener onWechatClickListener;
  private View.OnClickListener onOtherClickListener;
  private Context context;

  @BindView(R2.id.ln_wechat)
  LinearLayout mLnWechat;

  @BindView(R2.id.ln_other)
  LinearLayout mLnOther;

  @BindView(R2.id.tv_cancel)
  StateButton mTvCancel;

  public DocShareDialog(Context context) {
    super(context);
    this.context = context;
    setupWindow();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_share_doc;
  }

  /**
   * Starts the entry animation on the two share buttons. The offset of 20 goes through SizeUtils.dp2px before
   * use; duration, delay and interval are passed as given.
   */
  @Override
  protected void initView() {
    refreshHelper = new RefreshLayoutConfig();
    refreshHelper.setRepeatCount(0);
    refreshHelper.setJumpDistance(SizeUtils.dp2px(20));
    refreshHelper.setDuration(500);
    refreshHelper.setSecondDelay(200);
    refreshHelper.setThirdDelay(300);
    refreshHelper.playPair(mLnWechat, mLnOther);
  }

  @Override
  protected void setupWindow() {
    Window window = getWindow();

    window.setGravity(Gravity.BOTTOM);
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    WindowManager.LayoutParams params = window.getAttributes();
    params.dimAmount = 0.7f;
    // The width is ScreenUtils.getScreenWidth() scaled by 1.0, truncated to int.
    params.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
    window.setAttributes(params);
    window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
  }

  /**
   * Both share helpers return to this method before dismiss runs, so the dialog closes on every
   * path. With empty content, the WeChat option shows its toast and the dialog still closes. A
   * tv_cancel click matches neither branch and only dismisses.
   */
  @OnClick({R2.id.ln_wechat, R2.id.ln_other, R2.id.tv_cancel})
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ln_wechat) {
      shareToWechat(v);
    } else if (id == R.id.ln_other) {
      shareToOthers(v);
    }
    dismiss();
  }

  private void shareToWechat(View v) {
    // The listener runs before content is checked, so it fires even when nothing ends up being
    // shared.
    if (onWechatClickListener != null) {
      onWechatClickListener.onClick(v);
    }
    if (TextUtils.isEmpty(content)) {
      ToastUtils.showShort("路径不能为空");
      return;
    }
    // The branch follows FileUtils.isFileExists(content). The false branch shares a web page with the title, and
    // the true branch shares a file with an icon bitmap.
    if (!FileUtils.isFileExists(content)) {
      // Content that is not an existing file, such as a URL, is wrapped in a ShareDialogBean with
      // the title, an empty description and an icon chosen from the content string.
      ShareDialogBean dialogBean = new ShareDialogBean();

      dialogBean.setShareUrl(content);
      dialogBean.setTitle(title);
      dialogBean.setDescription("");
      dialogBean.setResourceId(DocumentFileUtils.getShareIconRes(content));
      ShareUtils.shareWechatBeanWithListener(dialogBean, null);
    } else {
      // For an existing file, the same icon resource is drawn into a Bitmap and sent along with
      // the file path.
      Drawable drawable = ResourceUtils.getDrawable(DocumentFileUtils.getShareIconRes(content));
      Bitmap bitmap = ConvertUtils.drawable2Bitmap(drawable);
      ShareUtils.shareWechatImageFile(content, bitmap, null);
    }
  }

  private void shareToOthers(View v) {
    if (onOtherClickListener != null) {
      onOtherClickListener.onClick(v);
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    // The file branch shares content, the path that was just found to exist (as the wechat share
    // does); for text or a URL there is no file.
    File shareFile = FileUtils.getFileByPath(content);
    // Non-file content goes into EXTRA_TEXT as text/plain. An existing file goes into EXTRA_STREAM
    // under a wildcard type.
    if (!FileUtils.isFileExists(content)) {
      intent.setType("text/plain"); // 分享内容为文本
      intent.putExtra(Intent.EXTRA_TEXT, content);
    } else {
      Uri shareUri;
      if (AndroidVersionUtils.isNougatOrLater()) {
        // 传递文件给其他应用程序需要用到FileProvider
        shareUri = FileProvider.getUriForFile(context, FileProviderConfig.AUTHORITY, shareFile);
      } else {
        shareUri = Uri.fromFile(shareFile);
      }
      intent.putExtra(Intent.EXTRA_STREAM, shareUri);
      intent.setType("*/*"); // 此处可发送多种文件
    }
    // createChooser makes the system show the app picker with this title each time, even if the
    // user has a default app for the intent type.
    context.startActivity(Intent.createChooser(intent, "分享到："));
  }

  @Override
  public void show() {
    super.show();
  }

  /**
   * Each setter writes straight into the one dialog made in the constructor, so values must be set
   * before show. build returns that same instance on every call.
   */
  public static final class Builder {
    private DocShareDialog dialog;

    public Builder(Context context) {
      dialog = new DocShareDialog(context);
    }

    public DocShareDialog build() {
      return dialog;
    }

    public Builder setShareListener(ShareDialog.ShareListener shareListener) {
      dialog.shareListener = shareListener;
      return this;
    }

    public Builder setFilePath(String filePath) {
      dialog.filePath = filePath;
      return this;
    }

    public Builder setContent(String content) {
      dialog.content = content;
      return this;
    }

    public Builder setTitle(String title) {
      dialog.title = title;
      return this;
    }
  }
}
