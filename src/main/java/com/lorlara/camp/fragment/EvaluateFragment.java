/*
 * Shows a camp's remark page in a JavaScript-bridged WebView inside CampInfoActivity, and serves
 * native requests from that page: token and device id lookups, login, locking pager swipes, a
 * bottom-sheet comment box and opening other camps. Camp data comes from the activity when the
 * view is created, or from a CampDetail event posted on EventBus, and both paths run setupContent.
 * The page title, split on '|', fills the share fields that shareToPlatform reads when the options
 * menu opens the share sheet. Text typed in the comment sheet goes back to the page through its
 * getComment handler. Keyboard visibility events decide whether the comment sheet stays open, and
 * they tell the activity whether the keyboard is closed.
 */
package com.lorlara.camp.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.CampInfoActivity;
import com.lorlara.camp.activity.KeyBordStateUtil;
import com.lorlara.camp.activity.LoginActivity;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.util.ConfigUtil;
import com.lorlara.camp.util.DeviceUtil;
import com.lorlara.camp.util.InputMethodUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.WXShareUtil;
import com.lorlara.camp.wxapi.WXEntryActivity;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.InputMethodUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EvaluateFragment extends BaseFragment {

    /**
     * These three fields are set by ButterKnife.bind in onCreateView and nulled by unbinder.unbind
     * in onDestroy, so code that runs later must allow for null.
     */
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.wv_common)
    BridgeWebView webView;
    @BindView(R.id.pb_camp_info)
    ProgressBar pb;

    private View rootView;
    private Unbinder unbinder;
    private CampInfoActivity campInfoActivity;
    /**
     * Read from the activity when the view is created and replaced by each CampDetail event;
     * setupWebView runs only while this is non-null.
     */
    private CampDetail campDetail;

    private View shareSheetView;
    private BottomSheetDialog shareDialog;
    private View commentView;
    private BottomSheetDialog commentDialog;
    private EditText commentEdit;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout params from the XML are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_camp_evaluate, null);
        unbinder = ButterKnife.bind(this, rootView);
        // init reads the host activity and uses the bound views, so it must run after
        // ButterKnife.bind.
        init();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is null before binding and after unbind, so each lifecycle hook checks it first.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        //webview做特殊处理
        if (webView != null) {
            // The WebView is taken out of its parent and stopped before destroy; any error from
            // destroy is swallowed so that unbind and super.onDestroy still run.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable throwable) {
            }
        }
        // After this, pb is null; the null checks on pb in ChromeClient and in its delayed
        // runnable cover callbacks that arrive later.
        unbinder.unbind();
        super.onDestroy();
    }

    private void init() {
        initActivityData();
        setupContent();
    }

    private void initActivityData() {
        // The host must be a CampInfoActivity or the cast throws; campDetail may still be null
        // here, in which case the page waits for a CampDetail event.
        campInfoActivity = (CampInfoActivity) getActivity();
        campDetail = campInfoActivity.campDetail;
    }

    private KeyBordStateUtil keyBordStateUtil;
    /**
     * Only logs the keyboard height when it opens; hiding does nothing.
     */
    private KeyBordStateUtil.onKeyBordStateListener keyBordStateListener = new KeyBordStateUtil.onKeyBordStateListener() {
        @Override
        public void onKeyboardShown(int height) {
            LogUtil.logDebug("键盘打开了-高度为:" + height);
        }

        @Override
        public void onKeyboardHidden() {
        }
    };

    private void setupContent() {
        // Without a CampDetail the page is not loaded, but the dialogs and keyboard listeners are
        // created in either case, and each call creates them again.
        if (campDetail != null) {
            setupWebView();
        }
        setupDialogs();
        setupKeyboardListeners();
    }

    /**
     * EventBus calls this for each posted CampDetail; since campDetail is now set, setupContent
     * loads the page for the new camp id and rebuilds the dialogs and listeners.
     */
    @Subscribe
    public void getCampDean(CampDetail campDetail) {
        this.campDetail = campDetail;
        setupContent();
    }

    /**
     * Called on dismiss and when the keyboard closes; focus is cleared before the text, and the
     * hint is put back.
     */
    private void resetCommentInput() {
        commentEdit.clearFocus();
        commentEdit.setText("");
        commentEdit.setHint("说点什么...");
    }

    private void setupKeyboardListeners() {
        keyBordStateUtil = new KeyBordStateUtil(getActivity());
        keyBordStateUtil.setListener(keyBordStateListener);
        // If the keyboard opens while the comment sheet is not showing, it is hidden again, so the
        // keyboard stays up only for the comment box; when it closes, the input is reset and the
        // sheet dismissed. keyboardShowing records the state for the dismiss listener.
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                keyboardShowing = isOpen;
                if (isOpen) {
                    LogUtil.logDebug("键盘弹出了");
                    if (!commentDialog.isShowing()) InputMethodUtil.hideSoftInput();
                    campInfoActivity.setKeyboardClosed(false);
                } else {
                    campInfoActivity.setKeyboardClosed(true);
                    LogUtil.logDebug("键盘收起了");
                    resetCommentInput();
                    commentDialog.dismiss();
                }
            }
        });
        // The keyboard is hidden on dismiss only when keyboardShowing says it is up, so a dismiss
        // caused by the keyboard closing does not hide it again.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetCommentInput();
                LogUtil.logDebug("评论框消失了....");
                //如果键盘是拉起来的，则主动收起来
                if (keyboardShowing) {
                    LogUtil.logDebug("主动收起键盘");
                    InputMethodUtil.hideSoftInput();
                }
            }
        });
    }

    /**
     * Written only by the visibility listener above and read by the comment sheet's dismiss
     * listener.
     */
    private boolean keyboardShowing = false;

    private void setupDialogs() {
        shareSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottomsheet_campinfo_share, null, false);
        shareSheetView.findViewById(R.id.ll_share_wechat).setOnClickListener(shareClickListener);
        shareSheetView.findViewById(R.id.ll_share_moment).setOnClickListener(shareClickListener);
        // The QR entry is hidden, so only the two share rows can be clicked.
        shareSheetView.findViewById(R.id.ll_share_qr).setVisibility(View.GONE);
        shareDialog = new BottomSheetDialog(getActivity());
        shareDialog.setContentView(shareSheetView);

        commentView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_eidt, null, false);
        commentEdit = commentView.findViewById(R.id.et_video_detail_comment);
        commentView.findViewById(R.id.ib_video_detail_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        commentDialog = new BottomSheetDialog(getActivity(), R.style.TransparentBackgroundBottomSheetDialog);
        commentDialog.setContentView(commentView);
    }

    private void sendComment() {
        // The text is trimmed before the check, so input of only spaces counts as empty; a toast
        // appears and the sheet stays open.
        if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
            showErrorToast("请先输入内容");
        } else {
            // The page's getComment handler gets the trimmed text, and its reply is ignored.
            webView.callHandler("getComment", commentEdit.getText().toString().trim(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            // Dismissing runs the dismiss listener, which clears the box and hides the keyboard if
            // it is showing.
            commentDialog.dismiss();
        }
    }

    /**
     * Filled by ChromeClient.onReceivedTitle, and title and description get default values in
     * shareToPlatform when empty; currentPageUrl is set only from a title with four parts.
     */
    private String shareTitle;
    private String shareDescription;
    private String shareImageUrl;
    private String currentPageUrl;
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_share_wechat:
                    shareToWechat();
                    break;
                case R.id.ll_share_moment:
                    shareToMoment();
                    break;
            }
            // The sheet closes after any click, whichever share row was chosen.
            shareDialog.dismiss();
        }
    };

    private void shareToMoment() {
        // Platform code 1 for this method and 0 for shareToWechat; shareToPlatform passes the code
        // unchanged to WXEntryActivity.shareWebPage.
        shareToPlatform(1);
    }

    private void shareToWechat() {
        shareToPlatform(0);
    }

    public boolean goBackIfPossible() {
        // Returns true when it took the back press by stepping back in WebView history; false
        // leaves the back handling to the caller.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private static final String REMARK_URL = "https://camps.example/client/remark?campId=";

    private boolean isRemarkHostPage() {
        // Only scheme and host are compared with REMARK_URL, so another path or port on the same
        // https host matches, while an http page does not; a null or empty URL gives false.
        String pageUrl = webView == null ? null : webView.getUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(REMARK_URL);
        return TextUtils.equals(page.getScheme(), base.getScheme())
                && TextUtils.equals(page.getHost(), base.getHost());
    }

    private void setupWebView() {
        // campDetail is non-null here because setupContent checks it before calling.
        String url = REMARK_URL + campDetail.getCampId();
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        // Adds '|'-separated fields to the WebView's default agent string: a tag, the platform,
        // then version name and code.
        settings.setUserAgentString(ua + "|example.camp|Android|" + ConfigUtil.getVersionName() + "|" + ConfigUtil.getVersionCode());
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        // 设置缓存
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes each load use the network, even with app cache and DOM storage
        // turned on.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebviewClient(webView));
        if (TextUtils.isEmpty(url)) {
            showErrorToast("地址为空");
        } else {
            // REMARK_URL already holds "?", so the parameters are joined with "&", for example
            // "...?campId=5&timestamp=1234&app=1&isNew=true". The timestamp is thread CPU time,
            // not wall-clock time.
            if (url.contains("?")) {
                url = url + "&timestamp=" + SystemClock.currentThreadTimeMillis() + "&app=1&isNew=true";
            } else {
                url = url + "?timestamp=" + SystemClock.currentThreadTimeMillis() + "&app=1&isNew=true";
            }
            LogUtil.logDebug("加载地址：" + url);
            webView.loadUrl(url);
            // Each handler answers a call from the page; the token and device id replies are empty
            // strings unless the current page's scheme and host match REMARK_URL.
            webView.registerHandler("getAuthToken", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    function.onCallBack(isRemarkHostPage() ? SPFUtil.getString("authToken", "") : "");
                }
            });
            webView.registerHandler("getDeviceId", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    function.onCallBack(isRemarkHostPage() ? DeviceUtil.getAndroidId() : "");
                }
            });
            webView.registerHandler("gotoLogin", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // A logged-in user gets the token back, under the same host check; otherwise
                    // the login screen opens and the callback is never answered.
                    if (LoginUtil.isLoggedIn()) {
                        function.onCallBack(isRemarkHostPage() ? SPFUtil.getString("authToken", "") : "");
                    } else {
                        startActivity(LoginActivity.newIntent(getActivity(), null, 0));
                    }
                }
            });
            webView.registerHandler("setViewPagerSlideMode", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // Data "1" locks pager swipes; any other value, null included, unlocks them.
                    if (TextUtils.equals(data, "1")) {
                        //不允许
                        campInfoActivity.setViewPagerScrollable(false);
                    } else {
                        campInfoActivity.setViewPagerScrollable(true);
                    }
                }
            });
            webView.registerHandler("setUpTitle", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // The page's title request is only logged; no title is set.
                    LogUtil.logDebug("H5给设置了个标题");
                }
            });
            webView.registerHandler("showCommentDialog", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    commentDialog.show();
                    // Focus and the keyboard are requested after the sheet is shown; since the
                    // sheet is then showing, the visibility listener leaves the keyboard open.
                    commentEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentEdit.requestFocus();
                            InputMethodUtils.showInputMethod(commentEdit);
                        }
                    }, 300);
                }
            });
            //web跳到nativeCampInfo界面
            webView.registerHandler("pushCampDetailWithID", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // The page's data string is used as the camp id for a new CampInfoActivity.
                    startActivity(CampInfoActivity.newIntent(getActivity(), data, "", -1, false));
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than home opens the share sheet, and true marks all items as handled,
        // home included.
        if (item.getItemId() != android.R.id.home) {
            LogUtil.logDebug("当前页面网址：" + currentPageUrl);
            shareDialog.show();
        }
        return true;
    }


    private void shareToPlatform(int platform) {
        // Empty title and description get fixed defaults, and these are stored, so they stay for
        // later shares until a page title replaces them.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "示例学苑";
        }
        if (TextUtils.isEmpty(shareDescription)) {
            shareDescription = "孩子的可能,超乎你想象";
        }
        // Without an image URL the app icon is shared at once; otherwise the image is fetched and
        // the share happens in onNext.
        if (TextUtils.isEmpty(shareImageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_logo);
            WXEntryActivity.shareWebPage(currentPageUrl, shareTitle, shareDescription, bitmap, platform);
        } else {
            Subscriber subscriber = new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Offline errors show the network string; other errors show the exception
                    // message.
                    if (!NetUtil.isNetworkAvailable()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(Object o) {
                    shareBitmap((Bitmap) o);
                }

                public void shareBitmap(Bitmap bitmap) {
                    WXEntryActivity.shareWebPage(currentPageUrl, shareTitle, shareDescription, bitmap, platform);
                }
            };
            // The thumbnail URL drops everything from the last '@' on and appends a resize and
            // crop query; for example 'a/b.jpg@x' becomes 'a/b.jpg?x-oss-process=...'.
            String param = "x-oss-process=image/resize,m_mfit,h_120,w_120/crop,w_120,h_120,g_center";
            String imageUrl;
            if (shareImageUrl.contains("@")) {
                int index = shareImageUrl.lastIndexOf("@");
                String pre = shareImageUrl.substring(0, index);
                imageUrl = pre + "?" + param;
            } else {
                imageUrl = shareImageUrl + "?" + param;
            }
            //分享图片
            Observable.just(imageUrl).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String uri) {
                    return WXShareUtil.getBitmapFromUrl(uri);
                }
            }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
        // This log runs right after the fetch is scheduled, before any image share completes.
        LogUtil.logDebug("标题：" + shareTitle + ", 描述：" + shareDescription + ", 图片地址：" + shareImageUrl + ", 当前页面地址：" + currentPageUrl);
    }


    private class WebviewClient extends BridgeWebViewClient {

        public WebviewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("camps://")) {
                    // 进到新的营地详情
                    Uri uri = Uri.parse(url);
                    String campId = uri.getQueryParameter("id");
                    startActivity(CampInfoActivity.newIntent(getActivity(), campId, "", -1, false));
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // 对没有加app=1&isNew=true的地址加上这个参数标识
                    if (!url.contains("app=1&isNew=true")) {
                        if (url.contains("?")) {
                            url = url + "&app=1&isNew=true";
                        } else {
                            url = url + "?app=1&isNew=true";
                        }
                        LogUtil.logDebug("重新加载地址：" + url);
                        view.loadUrl(url);
                        return true;
                    }
                }
            }
            LogUtil.logDebug("地址是：" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load.
            handler.cancel();
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.logDebug("进度：" + newProgress);
            if (pb != null) {
                //设置进度条的进度,只允许进度条前进
                pb.setProgress(newProgress > pb.getProgress() ? newProgress : pb.getProgress());
                //当进度达到100%时，让进度条消失
                if (newProgress == 100) {
                    // The bar hides 500 ms after reaching 100, and the runnable checks pb again
                    // because unbind may null it in the meantime.
                    if (pb.getProgress() < 100) return;
                    LogUtil.logDebug("web加载完成");
                    //进度条慢一拍消失
                    pb.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pb != null) pb.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            } else {
                if (pb != null && (pb.getVisibility() == View.GONE || pb.getVisibility() == View.INVISIBLE)) {
                    if (pb != null) pb.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtil.logDebug("标题： " + title);
            if (!TextUtils.isEmpty(title)) {
                // split drops trailing empty parts, so 'T|D|img|url' fills all four share fields,
                // while 'T|D|img|' yields three parts and changes nothing. A title without '|'
                // becomes both title and description, and the image and page URL keep their
                // earlier values.
                if (title.contains("|")) {
                    String[] titles = title.split("\\|");
                    if (titles != null && titles.length == 4) {
                        shareTitle = titles[0];
                        shareDescription = titles[1];
                        shareImageUrl = titles[2];
                        currentPageUrl = titles[3];
                        LogUtil.logDebug("分隔后：" + shareTitle + ", " + shareDescription + ", " + shareImageUrl + ", " + currentPageUrl);
                    }
                } else {
                    shareTitle = title;
                    shareDescription = title;
                }
            }
            super.onReceivedTitle(view, title);
        }
    }

}
