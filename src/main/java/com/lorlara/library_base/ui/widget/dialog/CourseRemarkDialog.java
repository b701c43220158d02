/*
 * Shows a course-remarks web page in a dialog, either as a bottom sheet or as a right-side panel,
 * with a text watermark built from the current user's name and phone tail. onCreate finds the
 * views, wires the retry button, the WebView clients and the JS handlers, then sizes the window.
 * No page loads until loadInitialUrl or reloadPage is called. Load state is shared through
 * loadError: the client's error callbacks set it and show closeView, onPageFinished switches
 * statusView only when it is false, and every load path clears it. An image pick for the page's
 * file input spans three steps: onShowFileChooser stores the callback, the host activity forwards
 * its result to handleFileChooseResult, and compressImage answers the stored callback.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.TextWatermarkBuilder;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CourseRemarkDialog extends AppCompatDialog {
  /**
   * Picks the right-side layout or the bottom-sheet layout in configureWindow. It is set only
   * through showSideDialog.
   */
  private boolean sideMode = false;
  private BridgeWebView webView;
  private StatusView statusView;
  private ImageView closeView;
  private RoundRelativeLayout container;
  /**
   * True after a main-frame load error. It stops onPageFinished from replacing the error status,
   * and the retry, loadInitialUrl and reloadPage paths reset it.
   */
  private boolean loadError=false;
  /**
   * Constructor context. openImagePicker casts it to FragmentActivity and Activity, so image
   * picking needs the dialog to be built with such an activity.
   */
  private Context context;
  /**
   * Pending WebView file-chooser callback. It is stored in onShowFileChooser and set to null after
   * each answer, so each chooser request is answered once.
   */
  private ValueCallback<Uri[]> filePathCallback;

  /**
   * 显示用户水印
   */
  private void showUserWatermark() {
    String name = UserManager.getUserInfo().getName();
    String phoneNo = UserManager.getUserInfo().getPhoneNo();
    int length = phoneNo.length();
    // Appends the last four characters of the phone number to the name, e.g. phoneNo "5551234"
    // adds "1234". This assumes phoneNo has at least four characters.
    String finalText = name + phoneNo.substring(length - 4, length);
    //显示水印
    TextWatermarkBuilder.getInstance().setTextSize(12.0F).setTextColor(getContext().getResources().getColor(R.color.gray_1A333333)).setText(finalText).setRotation(-20.0F).showInGroup(context, container);

  }


  /**
   * Compresses the copied image into cacheImageDir with Luban and answers filePathCallback with a
   * URI for the output. If compression fails, or building the output URI throws, it falls back to
   * the originally picked URI so the page still gets an answer.
   */
  private void compressImage(Uri finalImageUri, String finalPath) {
    Luban.Builder builder = Luban.with(context);
    builder.setTargetDir(StoragePaths.cacheImageDir);
    builder.load(finalPath);
    // Files below this ignoreBy threshold are not compressed.
    builder.ignoreBy(400);
    builder.setCompressListener(new OnCompressListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(File file) {
        try {
          Uri photoOutputUri = null;
          // Android 7.0以上获取文件 Uri 方式不一样
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoOutputUri = FileProvider.getUriForFile(context, FileProviderConfig.AUTHORITY, file);
          } else {
            photoOutputUri = Uri.fromFile(file);
          }
          filePathCallback.onReceiveValue(new Uri[]{photoOutputUri});
          filePathCallback = null;
        } catch (Exception e) {
          e.printStackTrace();
          filePathCallback.onReceiveValue(new Uri[]{finalImageUri});
          filePathCallback = null;
        }
      }

      @Override
      public void onError(Throwable e) {
        filePathCallback.onReceiveValue(new Uri[]{finalImageUri});
        filePathCallback = null;
      }
    });
    builder.launch();
  }

  /**
   * Logs page console messages and routes the page's file-input requests into the dialog's image
   * picker. The remaining overrides only defer to WebChromeClient.
   */
  private class DialogChromeClient extends WebChromeClient {
    private View customView;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
      super.onShowCustomView(view, callback);
      if (customView != null) {
        callback.onCustomViewHidden();
      }
    }

    @Override
    public void onHideCustomView() {
      super.onHideCustomView();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      LogUtils.e("dasdasdas",consoleMessage.message().toString());
      return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
      // Returning true tells WebView that the callback will be answered later, by
      // handleFileChooseResult or compressImage. Until then the stored callback has to stay in the
      // field.
      CourseRemarkDialog.this.filePathCallback = filePathCallback;
      CourseRemarkDialog.this.openImagePicker();
      return true;
    }
  }

  private class DialogWebViewClient extends BridgeWebViewClient {

    public DialogWebViewClient(BridgeWebView webView) {
      super(webView);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
      super.onPageFinished(webView, s);
      LogUtils.e("onReceivedError","onPageFinished");
      // onPageFinished also fires after a failed load, so the loadError check keeps the error
      // status (3) in place. A clean finish switches to status 5 and hides the close button.
      if (statusView != null&&!loadError) {
        statusView.showStatus(5);
        closeView.setVisibility(View.GONE);
      }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(webView, request, error);
      LogUtils.e("onReceivedError","onReceivedError");
      // Only main-frame failures count. A failing sub-resource, such as an image, does not move
      // the dialog to the error status.
      if (request.isForMainFrame() && statusView != null) {
        closeView.setVisibility(View.VISIBLE);
        statusView.showStatus(3);
        loadError=true;
      }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
      super.onReceivedHttpError(webView, request, errorResponse);
      LogUtils.e("onReceivedError","onReceivedHttpError");
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
      // Any SSL error cancels that load instead of proceeding.
      handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
      LogUtils.e("onReceivedError","shouldOverrideUrlLoading");
      if (!TextUtils.isEmpty(s)) {
        // tel: links are not loaded in the page. They open a confirmation dialog through callPhone
        // instead.
        if (s.startsWith("tel:")) {
          callPhone(s);
          return true;
        }
        if (s.startsWith("weixin://")) {
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
            webView.getContext().startActivity(intent);
            return true;
          } catch (Exception e) {
            return super.shouldOverrideUrlLoading(webView, s);
          }
        }
      }
      return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
      super.onReceivedError(webView, i, s, s1);
      LogUtils.e("onReceivedError","onReceivedError111");
      // On API 23+ the request-based onReceivedError handles errors, and its super call can reach
      // this legacy overload for main-frame errors. Returning early keeps the same error from
      // being handled twice.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return;
      }else{
        if (statusView != null) {
          closeView.setVisibility(View.VISIBLE);
          statusView.showStatus(3);
          loadError=true;
        }
      }
    }
  }

  public CourseRemarkDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_course_remark);
    initViews();
    bindRetryListener();
    setupWebView();
    configureWindow();
    showUserWatermark();
  }

  private void bindRetryListener() {
    statusView.setOnRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clears loadError before loading so that the next onPageFinished can show the success
        // status.
        if (webView != null) {
          loadError=false;
          webView.setVisibility(View.VISIBLE);
          webView.loadUrl(WebUrls.getCourseRemarksUrl());
        }
      }
    });
  }

  /**
   * Does nothing before onCreate, because webView stays null until initViews runs. It also does
   * nothing after destroyWebView.
   */
  public void loadInitialUrl() {
    if (webView != null) {
      webView.setVisibility(View.VISIBLE);
      webView.loadUrl(WebUrls.getCourseRemarksUrl());
      loadError=false;
    }
  }

  private void initViews() {
    webView = findViewById(R.id.webView);
    statusView = findViewById(R.id.statusView);
    closeView = findViewById(R.id.iv_close);
    container = findViewById(R.id.rl_container);
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }

  private void setupWebView() {
    WebSettings webSettings = webView.getSettings();
    String ua = webSettings.getUserAgentString();
    webSettings.setUserAgentString(ua + UrlUtils.urlPrefix);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setSupportZoom(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowFileAccess(true);
    // Every load goes to the network instead of the HTTP cache, so the remarks page is fetched
    // fresh each time.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
    webSettings.setUseWideViewPort(true);
    // 5.0及以上版本
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Lets an HTTPS page load HTTP sub-resources, which WebView blocks by default from API 21
      // on.
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    // The bridge WebViewClient is what delivers page calls to the handlers registered next.
    webView.setWebChromeClient(new DialogChromeClient());
    webView.setWebViewClient(new DialogWebViewClient(webView));
    webView.setVerticalScrollBarEnabled(true);
    registerJsHandlers();
  }

  /**
   * Asks for permissions through PermissionRequester and, once all are granted, starts a picker
   * with request code 18. That code has to match the check in handleFileChooseResult.
   */
  private void openImagePicker() {
    PermissionRequester requester = new PermissionRequester(((FragmentActivity) context));
    requester.setCallback(new PermissionRequester.PermissionCallback() {
      @Override
      public void onAllPermissionRequestSuccess() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, 18);
      }

      @Override
      public void onAtLeastPermissionRequestFailed() {
      }
    });
    requester.requestPermissions();
  }

  private void registerJsHandlers() {
    webView.registerHandler("H5GetLessonDetail", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction function) {
        // Returns the value stored under COURSE_LESSON_DETAIL_PARAMS in the sp_user_status
        // preferences, or an empty string if nothing was saved.
        String courseLessonDetailParams = SPUtils.getInstance("sp_user_status").getString("COURSE_LESSON_DETAIL_PARAMS", "");
        function.onCallBack(courseLessonDetailParams);
      }
    });
    // Lets the page close the dialog from script.
    webView.registerHandler("closeDialog", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction function) {
        dismiss();
      }
    });
  }

  /**
   * Must be fed from the host activity's onActivityResult. On RESULT_OK with code 18 it copies the
   * picked image into cacheImageDir and hands it to compressImage. Results with other codes are
   * ignored.
   */
  public void handleFileChooseResult(int requestCode, int resultCode, Intent conData) {
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 18) {
        if (filePathCallback != null) {
          Uri finalImageUri = null;
          if (conData != null && resultCode == Activity.RESULT_OK) {
            finalImageUri = conData.getData();
          }
          String finalPath = "";
          // If the cache directory cannot be created, the picked URI is returned uncompressed.
          if (FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the file path behind the picked URI through the MediaStore DATA column.
            // path stays null when the cursor is null, the column is absent or there is no row.
            Cursor cursor = context.getContentResolver().query(finalImageUri, filePathColumn, null, null, null);
            String path = null;
            if (cursor != null) {
              try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                  path = cursor.getString(columnIndex);
                }
              } finally {
                cursor.close();
              }
            }
            if (!TextUtils.isEmpty(path)) {
              // The copy keeps the source file name, e.g. /sdcard/DCIM/a.jpg becomes cacheImageDir
              // + "/a.jpg".
              String name = path.substring(path.lastIndexOf("/") + 1);
              finalPath = StoragePaths.cacheImageDir + "/" + name;
              File file = new File(finalPath);
              //复制图片至新的路径
              FileUtils.copy(new File(path), file);
            }
            // Runs even when no path was resolved, in which case finalPath stays empty.
            compressImage(finalImageUri, finalPath);
          } else {
            filePathCallback.onReceiveValue(new Uri[]{finalImageUri});
            filePathCallback = null;
          }
        }
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      if (filePathCallback != null) {
        // A null answer tells WebView that the chooser was dismissed. The callback must still be
        // answered, or the page's file input will not open again.
        filePathCallback.onReceiveValue(null);
        filePathCallback = null;
      }
    }
  }

  /**
   * Runs from onCreate and again from showSideDialog, so repeating it must be harmless. It sizes
   * both the window and container so the rounded container fills the window. Back presses and
   * outside touches cannot cancel the dialog; it closes through closeView, the page's closeDialog
   * call or dismiss().
   */
  private void configureWindow() {
    Window window = getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.dimAmount = 0.7f;
    // Side mode: right-aligned, half of screen width minus the ScreenUtils/BarUtils value, full height;
    // otherwise full-width bottom sheet 500dp tall.
    if (sideMode) {
      window.setGravity(Gravity.RIGHT);
      // Example: a 1080 px screen width and a 60 px bar height give (1080 - 60) / 2 = 510 px.
      lp.width = (int) ((ScreenUtils.getScreenWidth() - BarUtils.getStatusBarHeight()) * 1.0f) / 2;
      lp.height = ScreenUtils.getScreenHeight();
      window.setWindowAnimations(R.style.dialog_default_slide_right_with_alpha); //设置窗口弹出动画
      container.getLayoutParams().height = ScreenUtils.getScreenHeight();
      container.setRadius(SizeUtils.dp2px(12.0f), 2); //设置圆角
    } else {
      window.setGravity(Gravity.BOTTOM);
      lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
      lp.height = SizeUtils.dp2px(500.0f);
      window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha); //设置窗口弹出动画
      container.getLayoutParams().height = SizeUtils.dp2px(500.0f);
      container.setRadius(SizeUtils.dp2px(12.0f), 3); //设置圆角
    }
    window.setAttributes(lp);
    this.setCanceledOnTouchOutside(false);
    this.setCancelable(false);
  }

  /**
   * onCreate runs only on the first show(), so this second configureWindow call is what applies a
   * changed sideMode when the dialog is shown again. It also logs the Course_Note analytics event.
   */
  public void showSideDialog(boolean sideMode) {
    this.sideMode = sideMode;
    show();
    configureWindow();
    MobclickAgent.onEvent(context, "Course_Note");
  }

  /**
   * Asks for confirmation before dialing. ACTION_DIAL with the full tel: URI opens the dialer with
   * the number filled in but does not place the call.
   */
  void callPhone(String phone) {
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
    builder.setTitle("");
    builder.setMessage(getContext().getString(R.string.mine_call_phoneNum) + phone);
    builder.setPositiveButton(getContext().getString(R.string.sure_text), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        getContext().startActivity(intent);
      }
    });
    builder.setNegativeButton(getContext().getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });

    builder.show();
  }

  /**
   * Removes the WebView from its parent before destroy(), which WebView requires. It then nulls
   * the field, so the load, retry and reload paths do nothing afterwards.
   */
  public void destroyWebView() {
    if (webView != null) {
      ViewParent parent = webView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(webView);
      }
      webView.stopLoading();
      webView.getSettings().setJavaScriptEnabled(false);
      webView.clearHistory();
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
  }

  /**
   * Reloads the current URL rather than the remarks URL, and clears loadError so a successful
   * reload can leave the error status.
   */
  public void reloadPage() {
    if (webView != null) {
      webView.setVisibility(View.VISIBLE);
      webView.reload();
      loadError=false;
    }
  }
}
