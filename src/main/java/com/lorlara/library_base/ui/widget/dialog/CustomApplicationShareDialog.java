/*
 * Bottom-sheet share dialog whose four action rows (refresh, copy link, shareToWeChat and share to
 * other apps) are configured through the nested Builder. The constructor sizes the window, and
 * initView plays a staggered entrance animation over the rows. Each show() applies the hide flags.
 * onClick runs the row's optional listener, then its built-in action, then dismisses. Results of
 * the shareToWeChat path come back through platformListener to resultListener.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ShareDialogBean;
import com.lorlara.library_base.ui.widget.refreshlayout.RefreshLayoutConfig;
import com.lorlara.library_base.utils.ShareUtils;
import com.lorlara.library_common.utils.ClickUtils;

import java.util.HashMap;

/**
 * 项目描述：自定义应用内 分享弹窗
 */
public class CustomApplicationShareDialog extends BaseDialog {
  //分享Url
  private String shareUrl;
  //分享描述
  private String shareDescription;
  //分享标题
  private String shareTitle;
  //分享封面图片链接
  private String coverUrl;

  /**
   * show() reads these flags, so a change takes effect on the next show.
   */
  private boolean hideRefresh = false;
  private boolean hideCopyUrl = false;
  private boolean hideWeChat = false;
  private boolean hideOther = false;

  /**
   * Optional hooks that run before the built-in action of their row.
   */
  private View.OnClickListener refreshListener;
  private View.OnClickListener copyUrlListener;
  private View.OnClickListener wechatListener;
  private View.OnClickListener otherListener;

  @BindView(R2.id.ln_refresh)
  LinearLayout mLnRefresh;
  @BindView(R2.id.ln_copy_url)
  LinearLayout mLnCopyUrl;
  @BindView(R2.id.ln_wechat)
  LinearLayout mLnWeChat;
  @BindView(R2.id.ln_other)
  LinearLayout mLnOther;
  @BindView(R2.id.tv_cancel)
  TextView mBtnBottom;

  private RefreshLayoutConfig refreshConfig;

  private Context context;
  private ShareResultListener resultListener;

  /**
   * Forwards ShareSDK results to resultListener when one is set. With no listener set, the results
   * are dropped.
   */
  private PlatformActionListener platformListener = new PlatformActionListener() {
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
      if (resultListener != null) {
        resultListener.onShareComplete();
      }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
      if (resultListener != null) {
        resultListener.onShareError();
      }
    }

    @Override
    public void onCancel(Platform platform, int i) {
      if (resultListener != null) {
        resultListener.onShareCancel();
      }
    }
  };


  public CustomApplicationShareDialog(Context context) {
    super(context);
    this.context = context;
    // Called from the constructor, so the window is sized and given its animation before any
    // show().
    setupWindow();
  }

  /**
   * Init
   */
  @Override
  protected int getLayoutId() {
    return R.layout.dialog_share_custom_application;
  }

  @Override
  protected void initView() {
    refreshConfig = new RefreshLayoutConfig();
    // The four rows animate in a staggered sequence: repeat count 0, a 20dp jump and duration 500,
    // with the second to fourth rows delayed by 200, 300 and 400.
    refreshConfig.setRepeatCount(0);
    refreshConfig.setJumpDistance(SizeUtils.dp2px(20.0f));
    refreshConfig.setDuration(500);
    refreshConfig.setSecondDelay(200);
    refreshConfig.setThirdDelay(300);
    refreshConfig.setFourthDelay(400);
    refreshConfig.playQuad(mLnRefresh, mLnCopyUrl, mLnWeChat, mLnOther);
  }

  @Override
  protected void setupWindow() {
    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.dimAmount = 0.7f;
    // Full screen width; the height is left to the layout.
    lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
    window.setAttributes(lp);
    window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha); //设置窗口弹出动画
    this.setCancelable(true);
    this.setCanceledOnTouchOutside(true);
  }

  /**
   * Override
   */
  @Override
  public void show() {
    super.show();
    // Applied on every show, so the Builder's flags decide visibility each time the dialog opens.
    mLnRefresh.setVisibility(hideRefresh ? View.GONE : View.VISIBLE);
    mLnCopyUrl.setVisibility(hideCopyUrl ? View.GONE : View.VISIBLE);
    mLnWeChat.setVisibility(hideWeChat ? View.GONE : View.VISIBLE);
    mLnOther.setVisibility(hideOther ? View.GONE : View.VISIBLE);
  }

  /**
   * Event
   */
  @OnClick({R2.id.ln_refresh, R2.id.ln_copy_url, R2.id.ln_wechat, R2.id.ln_other, R2.id.tv_cancel})
  public void onClick(View view) {
    //防止短时间重复点击
    if (ClickUtils.isFastClick(view)) return;
    // Every click that passes the fast-click check ends in dismiss(), including tv_cancel, which
    // has no action branch.
    int id = view.getId();
    if (id == R.id.ln_refresh) {
      onRefreshClick(view);
    } else if (id == R.id.ln_copy_url) {
      copyShareUrl(view);
    } else if (id == R.id.ln_wechat) {
      // Clears isShow on the top activity when that activity is a BaseActivity.
      if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof BaseActivity) {
        ((BaseActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity()).isShow = false;
      }
      shareToWeChat(view);
    } else if (id == R.id.ln_other) {
      shareToOthers(view);
    }
    dismiss();
  }

  /**
   * Event Handler
   */

  //刷新
  private void onRefreshClick(View v) {
    if (refreshListener != null) {
      refreshListener.onClick(v);
    }
  }

  //复制链接
  private void copyShareUrl(View v) {
    if (copyUrlListener != null) {
      copyUrlListener.onClick(v);
    }
    // A null or empty shareUrl only shows a failure toast; otherwise the URL goes to the
    // clipboard.
    if (TextUtils.isEmpty(shareUrl)) {
      ToastUtils.showShort("复制失败,链接为空");
    } else {
      ClipboardUtils.copyText(shareUrl);
      ToastUtils.showShort("复制成功");
    }
  }

  //微信分享
  private void shareToWeChat(View v) {
    if (wechatListener != null) {
      wechatListener.onClick(v);
    }
    // The hook still runs when shareUrl is empty; only the share itself is skipped.
    if (TextUtils.isEmpty(shareUrl)) {
      ToastUtils.showShort("链接不能为空");
      return;
    }
    //调用微信分享
    ShareDialogBean shareDialogBean = new ShareDialogBean();
    shareDialogBean.setShareUrl(shareUrl);
    shareDialogBean.setTitle(shareTitle);
    shareDialogBean.setDescription(shareDescription);
    shareDialogBean.setResourceId(R.mipmap.ic_share_link);
    shareDialogBean.setCoverUrl(coverUrl);
    ShareUtils.shareWechatBeanWithListener(shareDialogBean,platformListener);
  }

  //其他应用分享
  private void shareToOthers(View v) {
    if (otherListener != null) {
      otherListener.onClick(v);
    }
    // Sends only shareUrl as plain text through the system chooser. Unlike shareToWeChat, there is
    // no empty check and no result callback.
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);//要分享的内容
    shareIntent.setType("text/plain");//分享发送的数据类型
    final Intent chooseIntent = Intent.createChooser(shareIntent, "分享到：");
    context.startActivity(chooseIntent);
  }


  /**
   * Creates the dialog in its constructor, so every setter writes straight into that one instance
   * and build() returns it. Calling build() twice returns the same dialog.
   */
  public static final class Builder {
    private CustomApplicationShareDialog dialog;

    public Builder(Context context) {
      dialog = new CustomApplicationShareDialog(context);
    }

    public CustomApplicationShareDialog build() {
      return dialog;
    }

    /**
     * 隐藏刷新框
     */
    public Builder setHideRefresh(boolean hide) {
      dialog.hideRefresh = hide;
      return this;
    }

    /**
     * 隐藏复制链接
     */
    public Builder setHideCopyUrl(boolean hide) {
      dialog.hideCopyUrl = hide;
      return this;
    }

    /**
     * 隐藏微信
     */
    public Builder setHideWeChat(boolean hide) {
      dialog.hideWeChat = hide;
      return this;
    }

    /**
     * 隐藏其他
     */
    public Builder setHideOther(boolean hide) {
      dialog.hideOther = hide;
      return this;
    }

    /**
     * 刷新监听
     */
    public Builder setOnRefreshListener(View.OnClickListener listener) {
      dialog.refreshListener = listener;
      return this;
    }

    /**
     * 设置分享描述
     */
    public Builder setShareDescription(String description) {
      dialog.shareDescription = description;
      return this;
    }

    /**
     * 设置封面图链接
     */
    public Builder setCoverUrl(String coverUrl) {
      dialog.coverUrl = coverUrl;
      return this;
    }

    /**
     * 设置分享标题
     */
    public Builder setShareTitle(String title) {
      dialog.shareTitle = title;
      return this;
    }

    /**
     * 设置Url
     */
    public Builder setShareUrl(String url) {
      dialog.shareUrl = url;
      return this;
    }

  }
  /**
   * Receives the outcome of the shareToWeChat path, relayed by platformListener.
   */
  public interface ShareResultListener{
    void onShareCancel();
    void onShareError();
    void onShareComplete();
  }
}
