/*
 * Shows a teaching feedback preview page in a web view and lets its owner recall the feedback from
 * some or all of its students. Startup reads the URL, id and title from the intent extras, sets up
 * and loads the web view, then posts a detail request whose reply fills mStudentList and sets
 * mIsOwner and mIsRevoked. The "more" button opens a popup driven by those two flags. Its recall
 * choices pass through a confirmation dialog before a recall request is sent. Each successful
 * recall posts a list-refresh event, reloads the page and re-requests the detail, so the flags and
 * student list follow the server. The nested web clients swap in an error view on main-frame
 * failures and send tel: and weixin: links outside the page.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.RefreshTeachingFeedbackListEvent;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.R2;
import com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackRevokeRequest;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackCreateResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.ui.widget.dialog.TeachingFeedbackSelectStudentRevokeDialog;
import com.lorlara.module_teacher_feedback.ui.widget.popup.TeachingFeedbackEditPopup;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeachingFeedbackDEDetailActivity extends BaseActivity {

    @BindView(R2.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R2.id.webView)
    BridgeWebView mWebView;
    @BindView(R2.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R2.id.btn_return)
    ImageView mBtnReturn;
    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.ln_error)
    LinearLayout mLnErrorView;
    @BindView(R2.id.btn_more)
    ImageView mBtnMore;

    /**
     * Student rows rebuilt from each detail reply. The same list object is handed to the selection
     * dialog, and revokeAllStudents reads every id from it. It is empty until the first reply
     * arrives, so a recall-all sent before then carries an empty id list.
     */
    private List<StudentListResult> mStudentList = new ArrayList<>();
    private String  mFeedbackId, mTitle, mWebUrl;
    /**
     * Both flags start false and are passed to the popup each time it opens. mIsOwner is true only
     * when the logged-in teacher id equals the feedback's teacher id. mIsRevoked follows the
     * feedback's recall status (1 means recalled) and is also set right after a successful
     * recall-all.
     */
    private boolean mIsOwner, mIsRevoked = false;

    /**
     * The three extra keys must match the ones readIntentExtras reads back.
     */
    public static void start(Context context, String PreviewUrl, String feedbackId, String title) {
        Intent intent = new Intent(context, TeachingFeedbackDEDetailActivity.class);
        intent.putExtra("EXTRA_WEBVIEW_URL", PreviewUrl);
        intent.putExtra("EXTRA_TEACHINGFEEDBACK_ID", feedbackId);
        intent.putExtra("EXTRA_TEACHINGFEEDBACK_TITLE", title);
        context.startActivity(intent);
    }

    private void confirmRevokeSelected(final List<String> selectedIds) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        // The message is formatted with the selection count; for example, three chosen ids put 3
        // into the string.
        builder.setMessage(getString(R.string.teaching_feedback_revoke_all_message2, selectedIds.size()));
        builder.setConfirmButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                // Only the confirm button sends the recall; both buttons dismiss the dialog first.
                revokeStudents(selectedIds);
            }
        });
        builder.setCancelButton(getString(R.string.cancel), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the feedback id, serialized with Gson, as the "data" form parameter, and rebuilds the
     * flags and student list from the reply.
     */
    private void loadFeedbackDetail() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(mFeedbackId);
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/teaching_feedback/detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(
                postRequest.execute(new SimpleCallBack<TeachingFeedbackCreateResult>() {
                    @Override
                    public void onSuccess(TeachingFeedbackCreateResult response) {
                        // A null reply or a reply without a student list leaves the flags and rows
                        // from the previous load untouched.
                        if (response == null || response.getStudentList() == null)
                            return;
                        /*刷新是否可以点击编辑的状态*/
                        mIsOwner = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId().equals(response.getTeacherId());
                        mIsRevoked = response.getRecallStatus() == 1;
                        // Clearing first keeps rows from piling up, because this method runs again
                        // after every recall and refresh.
                        mStudentList.clear();
                        for (int i = 0; i < response.getStudentList().size(); i++) {
                            StudentListResult studentListResultDEDetail = new StudentListResult();
                            TeachingFeedbackPersonalResult result = response.getStudentList().get(i);
                            studentListResultDEDetail.setAvatar(result.getStudentAvatar());
                            studentListResultDEDetail.setId(result.getStudentId());
                            studentListResultDEDetail.setName(result.getStudentName());
                            // A per-student recall status of 1 marks that row as recalled, and
                            // every row starts unselected so the dialog opens with nothing ticked.
                            studentListResultDEDetail.setRevoke(result.getRecallStatus() == 1);
                            studentListResultDEDetail.setSex(result.getSex());
                            studentListResultDEDetail.setSelect(false);
                            mStudentList.add(studentListResultDEDetail);
                        }
                    }

                    // Failures are ignored, so the flags and rows from the last good reply stay in
                    // use.
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                    }
                })
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_activity_teachingfeedback_de_preview;
    }

    @Override
    protected void initView2() {
        // The order matters: initWebView needs mWebUrl, and loadFeedbackDetail needs mFeedbackId,
        // both of which readIntentExtras sets.
        readIntentExtras();
        initWebView();
        loadFeedbackDetail();
    }

    private void readIntentExtras() {
        // Without an intent, the URL, id and title stay null and the title view keeps its layout
        // text.
        if (getIntent() == null) {
            return;
        }
        mWebUrl = getIntent().getStringExtra("EXTRA_WEBVIEW_URL");
        mFeedbackId = getIntent().getStringExtra("EXTRA_TEACHINGFEEDBACK_ID");
        mTitle = getIntent().getStringExtra("EXTRA_TEACHINGFEEDBACK_TITLE");
        mTvTitle.setText(mTitle);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        // UrlUtils.urlPrefix is appended to the default user agent string rather than replacing
        // it.
        webSettings.setUserAgentString(userAgentString + UrlUtils.urlPrefix);
        if (!TextUtils.isEmpty(mWebUrl)) {
            if (mWebUrl.startsWith("file://")) {
                webSettings.setJavaScriptEnabled(false);
            } else {
                webSettings.setJavaScriptEnabled(true);
            }
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE fetches every page from the network, even though the app cache is enabled
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCachePath(getApplicationContext()
                .getCacheDir().getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mode 0 is the platform's always-allow value for mixed HTTP and HTTPS content; the
            // setting exists only from Lollipop on.
            webSettings.setMixedContentMode(0);
        }

        DetailWebChromeClient chromeClient = new DetailWebChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        // The bridge client is given the web view so it can handle the bridge's own URLs as well
        // as the overrides below.
        mWebView.setWebViewClient(new DetailWebViewClient(mWebView));
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.loadUrl(mWebUrl);
    }

    @OnClick({R2.id.btn_return, R2.id.btn_close, R2.id.btn_more})
    public void onViewClicked(View view) {
        // Return first steps back through the page history and closes the screen only when there
        // is none. Its id comes from the base library's R class, while the other two ids come from
        // this module's R class.
        int i = view.getId();
        if (i == com.lorlara.library_base.R.id.btn_return) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }

        } else if (i == R.id.btn_close) {
            finish();

        } else if (i == R.id.btn_more) {
            showMoreMenu(view);

        }
    }

    /**
     * Collects the id of every row in mStudentList, including students already marked as recalled,
     * and sends them all in one recall request.
     */
    private void revokeAllStudents() {
        TeachingFeedbackRevokeRequest request = new TeachingFeedbackRevokeRequest();
        request.setFeedbackId(mFeedbackId);
        List<String> studentIds = new ArrayList<>();
        for (int i = 0; i < mStudentList.size(); i++) {
            studentIds.add(mStudentList.get(i).getId());
        }
        request.setStudentList(studentIds);

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/teaching_feedback/recall");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        // This request is serialized with fastjson, while the detail request uses Gson.
        postRequest.params("data", com.alibaba.fastjson.JSON.toJSONString(request));
        // The callback wraps a subscriber that RequestHelper builds for this activity. The base
        // onError is still called so that subscriber handles failures.
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(Object response) {
                // Posting the event lets the list screen refresh, and the reload and detail
                // request bring this page and its flags up to date.
                EventBus.getDefault().post(new RefreshTeachingFeedbackListEvent());
                mWebView.reload();
                loadFeedbackDetail();
                // The flag is set at once so the next popup shows the recalled state. The
                // asynchronous detail reply later overwrites it with the server's value.
                mIsRevoked = true;
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * 撤销指定学生的教学反馈
     */
    private void revokeStudents(List<String> revokeIds) {
        // Uses the same recall endpoint with only the selected ids. mIsRevoked is not set here; it
        // comes from the next detail reply.
        TeachingFeedbackRevokeRequest request = new TeachingFeedbackRevokeRequest();
        request.setFeedbackId(mFeedbackId);
        request.setStudentList(revokeIds);

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/teaching_feedback/recall");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", com.alibaba.fastjson.JSON.toJSONString(request));
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(Object response) {
                EventBus.getDefault().post(new RefreshTeachingFeedbackListEvent());   /*撤回后刷新列表*/
                mWebView.reload();
                loadFeedbackDetail();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * 展示撤回弹窗
     */
    private void showSelectRevokeDialog() {
        // The dialog works on mStudentList itself, so its rows are only as current as the last
        // detail reply.
        TeachingFeedbackSelectStudentRevokeDialog revokeDialog = new TeachingFeedbackSelectStudentRevokeDialog(this, mStudentList);
        /*获取勾选列表,进行撤回部分*/
        revokeDialog.setOnStudentSelectListener(new TeachingFeedbackSelectStudentRevokeDialog.OnStudentSelectListener() {
            @Override
            public void onSelect(List<String> selectedStudentList) {
                // A null or empty selection shows a "no student selected" toast and sends nothing.
                if (selectedStudentList == null || selectedStudentList.size() == 0) {
                    ToastUtils.showShort("未选中学生");
                    return;
                }
                confirmRevokeSelected(selectedStudentList);
            }
        });
        revokeDialog.show();
    }

    /**
     * 展示更多弹窗
     */
    private void showMoreMenu(View anchor) {
        TeachingFeedbackEditPopup editPopup = new TeachingFeedbackEditPopup(this);
        // The popup receives the flags as they stand at click time. The listener is attached after
        // the popup is shown.
        editPopup.showWithState(anchor, mIsRevoked, mIsOwner);
        editPopup.setListener(new TeachingFeedbackEditPopup.RevokeListener() {
            @Override
            public void onRevokePart() {
                showSelectRevokeDialog();
            }

            @Override
            public void onRevokeAll() {
                confirmRevokeAll();
            }

            @Override
            public void onRefresh() {
                // Refresh reloads the page and the detail together, so the popup flags match what
                // is displayed.
                mWebView.reload();
                loadFeedbackDetail();
            }
        });
    }

    /**
     * 确认撤回全部学生
     */
    private void confirmRevokeAll() {
        // Same dialog shape as confirmRevokeSelected, but with a fixed message and a recall of
        // every student on confirm.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.teaching_feedback_revoke_all_message));
        builder.setConfirmButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                revokeAllStudents();
            }
        });
        builder.setCancelButton(getString(R.string.cancel), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private class DetailWebViewClient extends BridgeWebViewClient {

        public DetailWebViewClient(BridgeWebView webView) {
            super(webView);
        }


        @Override
        public void onReceivedSslError(WebView webView,
                                       SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load, so the page does not proceed.
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request,
                                    WebResourceError webResourceError) {
            super.onReceivedError(webView, request, webResourceError);
            // Only main-frame failures hide the page behind the error layout; failed subresources
            // such as images leave the page visible.
            if (request.isForMainFrame()) {
                // 显式声明出这是一个主frame的出错信息，则在这里我们将错误UI展现并覆盖在webview之上
                mWebView.setVisibility(View.GONE);
                mLnErrorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On API 23 and up, the request-based overload above handles errors, so this older
            // callback acts only on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            mWebView.setVisibility(View.GONE);
            mLnErrorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    showCallDialog(url);
                    return true;
                    //微信方式
                } else if (url.startsWith("weixin://")) {
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    webView.getContext().startActivity(it);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Drives the progress bar from page load progress and claims file-chooser requests. The other
     * overrides only pass through to the base class.
     */
    private class DetailWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                // For example, at 40 the bar shows 40%, and from 85 on it is hidden, so it never
                // shows a full bar.
                if (newProgress >= 85) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            consoleMessage.message();
            return super.onConsoleMessage(consoleMessage);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView this request is handled here; no chooser is opened and
            // the callback is not invoked.
            return true;
        }
    }

    /**
     * The message is the call prompt string followed by the whole link, tel: scheme included.
     * Confirm sends ACTION_DIAL with that URI, which opens the dialer without placing the call,
     * and cancel only closes the dialog.
     */
    void showCallDialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(this.getString(R.string.mine_call_phoneNum) + url);
        builder.setPositiveButton(this.getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            }
        });
        builder.setNegativeButton(this.getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

}
