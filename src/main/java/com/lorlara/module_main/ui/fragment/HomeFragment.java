/*
 * Hosts the app's home H5 page in a bridge-enabled WebView and places a status view over it that
 * shows loading, error or the page. initData builds the status view and then the WebView. loadUrl
 * starts a load. The Chrome and WebView clients then move the screen to the page once progress
 * passes 70, or to the error view on a main-frame failure. Registered bridge handlers answer the
 * page's calls for the privacy flag, user and student data, new pages, sharing, image saving and
 * login. The url and shortUrlPending fields hold state shared between these paths, and
 * onDestroyView tears the WebView down and nulls it.
 */
package com.lorlara.module_main.ui.fragment;

import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.request.ShortUrlRequest;
import com.lorlara.library_base.api.result.ShortUrlResult;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.bean.event.LoginSuccessEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.bean.webview.WebViewH5LoginBean;
import com.lorlara.library_base.bean.webview.WebViewShareOldBean;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.CustomApplicationShareDialog;
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog;
import com.lorlara.library_base.ui.widget.dialog.PolicyProtocolDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_main.R;
import com.lorlara.module_main.R2;
import com.zhouyou.http.callback.SimpleCallBack;

import java.io.File;

/**
 * 日常模式, 使用 webview 加载网页
 */
public class HomeFragment extends BaseLazyFragment {


    private final String TAG = HomeFragment.class.getSimpleName();


    @BindView(R2.id.webview)
    BridgeWebView mWebView;

    @BindView(R2.id.root_view)
    RelativeLayout mRlRootView;

    @BindView(R2.id.statusView)
    StatusView mStatusView;

    /**
     * 当前加载的网页地址
     */
    private String url;

    /**
     * 是否正在请求短链接(用于防止短时间内多次点击分享按钮)
     */
    private boolean shortUrlPending = false;





    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_home;
    }


    @Override
    protected void initData()  {
        // The status view is set up first so that the loading or error state is already on screen
        // before the WebView starts reporting progress.
        initStatusView();
        initWebView();

    }



    @Override
    public void onInvisible() {
        super.onInvisible();
    }


    @Override
    public void onDestroyView() {
        // The WebView is torn down before the base class releases the view hierarchy, while
        // mWebView is still bound.
        destroyWebView();
        super.onDestroyView();
    }


    @Override
    public void onVisible() {
        super.onVisible();
        new StringBuilder().append("onFragmentResume: ").append(mWebView == null).toString();

        // webview 恢复加载
        if (mWebView != null) {
            // resumeTimers acts on JavaScript timers for every WebView in the process, and
            // onResume resumes this view itself; both are needed for the page to run again.
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }




    /**
     * 初始化 状态View(无网络/加载失败)
     */
    private void initStatusView(){
        // 计算网络异常View的上边距 128dp + statusBarHeight
        int errorViewTopPadding = SizeUtils.dp2px(128.0F) + BarUtils.getStatusBarHeight();
        // For example, at 3x density 128dp becomes 384px, and with a 72px status bar the error
        // view sits 456px from the top.
        mStatusView.setErrorViewMarginTop(errorViewTopPadding);
        boolean netWorkEnable = NetworkUtils.isConnected();
        // 有网络显示加载中, 否则显示加载失败
        mStatusView.showStatus(netWorkEnable ? 1 : 3);
        // Retry only reloads when a page was loaded through loadUrl; with no url yet, tapping it
        // does nothing and the status stays as it is.
        mStatusView.setOnRetryClickListener(v -> {
            if (getActivity() == null) {
                return;
            }

            if (!TextUtils.isEmpty(url)) {
                mWebView.reload();
            }
        });
    }




    /**
     * 初始化 webview
     */
    private void initWebView(){
        //WebView 设置
        WebSettings webSettings = mWebView.getSettings();

        // 修改userAgent 方便h5 识别
        String oldUserAgent = webSettings.getUserAgentString();
        // The app's marker is added after the stock agent, so the browser identification the page
        // already relies on is kept.
        String newUserAgent = oldUserAgent + UrlUtils.urlPrefix;
        webSettings.setUserAgentString(newUserAgent);

        // 如果是加载本地js 则 false
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("file://")) {
                webSettings.setJavaScriptEnabled(false);
            } else {
                webSettings.setJavaScriptEnabled(true);
            }
        }

        // 设置WebView是否使用预览模式载入
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        // DOM storage and the database let the H5 page keep its localStorage and Web SQL data
        // between loads.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持缩放
        webSettings.setSupportZoom(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置缓存路径
        webSettings.setAppCachePath(Utils.getApp().getCacheDir().getAbsolutePath());
        // 设置支持https和http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebChromeClient(new HomeChromeClient());
        mWebView.setWebViewClient(new HomeWebViewClient(mWebView));
        mWebView.setVerticalScrollBarEnabled(true);
        // Exposes this fragment to page scripts as window.android, so only its
        // @JavascriptInterface methods (openWebview) are callable from JavaScript.
        mWebView.addJavascriptInterface(this, "android");

        setLongClickListener();
        //注册handler
        registerJsBridgeHandlerListener();


    }




    /**
     * WebViewClient 用于拦截并对网页做处理
     */
    private class HomeWebViewClient extends com.github.lzyzsd.jsbridge.BridgeWebViewClient {

        public HomeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The result of the bridge's base client is kept, because that client handles the
            // JsBridge message URLs; skipping super would break every registerHandler and
            // callHandler exchange.
            boolean result = super.shouldOverrideUrlLoading(view, url);
            return result;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failing sub-resources, such as a broken image or script, leave the page on screen;
            // only a failure of the main document swaps to the error view.
            boolean isMainFrameError = request.isForMainFrame();
            //***加载异常***
            if (isMainFrameError) {showLoadError();}
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Each SSL error cancels that request, so the resource with the bad certificate is not
            // loaded; this callback does not switch to the error view.
            handler.cancel();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 6.0以下执行
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { return;}
            //***加载异常***
            showLoadError();
        }


    }




    /**
     * 浏览器chrome客户端
     */
    private class HomeChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 进度超过70% 显示
            if (newProgress > 70) { showWebView();}
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }




    /**
     * 注册供 js 调用的 handler
     */
    private void registerJsBridgeHandlerListener(){

        // 获取之前是否同意了协议
        mWebView.registerHandler("getAgreePrivacyProtocol", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // If the key was never written, the default is false, so a user who has not
                // answered the protocol is reported as "0".
                boolean result = SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE", false);
                // 返回给 js
                function.onCallBack(result ? "1" : "0");
            }
        });

        // 打开 协议
        mWebView.registerHandler("openPolicyProtocolDialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PolicyProtocolDialog dialog = new PolicyProtocolDialog(activity);
                dialog.show();
                // The listener is attached after show; the page's callback is answered once, with
                // "0" on cancel or "1" on agree.
                dialog.setListener(new PolicyProtocolDialog.PolicyProtocolListener() {
                    @Override
                    public void onCancel() {
                        function.onCallBack("0");
                    }

                    @Override
                    public void onAgree() {
                        function.onCallBack("1");
                    }
                });
            }
        });

        // 通过JS打开webview
        mWebView.registerHandler("openWebview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                WebViewBean webViewBean = new WebViewBean();
                // data is taken as the raw target URL, and the student id is appended the same way
                // loadUrl does. The page receives no callback from this handler.
                webViewBean.setUrl(UrlUtils.appendStudentId(data));
                // 显示右上角分享按钮
                webViewBean.setShowRightButton(true);
                WebViewActivity.start(getActivity(), webViewBean);
            }
        });

        // 通过JS打开分享窗口
        mWebView.registerHandler("showShareDialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends the share fields as JSON; if parsing yields null, requestShortUrl
                // returns at once and no dialog appears.
                WebViewShareOldBean shareBean = GsonUtils.fromJson(data, WebViewShareOldBean.class);
                requestShortUrl(shareBean);
            }
        });

        // 下载图片
        mWebView.registerHandler("saveImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // data is the image URL itself; an empty value makes saveImage return without
                // asking for permissions.
                saveImage(data);
            }
        });

        // 获取当前小孩id
        mWebView.registerHandler("getStudentId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(UserManager.getStudentId());
            }
        });

        // 获取当前选择的小孩
        mWebView.registerHandler("getCurrentStudentInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Returns the stored JSON string for the selected child, or an empty string when
                // nothing is stored.
                function.onCallBack(SPUtils.getInstance().getString("USER_CURRENT_SELECT_CHILDREN", ""));
            }
        });

        // 获取用户信息
        mWebView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(UserManager.getUserInfoJson());
            }
        });

        // H5 检测登录和是否需要强制登录
        mWebView.registerHandler("loginApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 已登录
                if (UserManager.isLoggedIn()) {
                    notifyLoginSuccess();
                } else {
                    WebViewH5LoginBean webViewH5LoginBean = GsonUtils.fromJson(data, WebViewH5LoginBean.class);
                    boolean forceLogin = webViewH5LoginBean != null && webViewH5LoginBean.isForceLogin();
                    if (!forceLogin) {
                        notifyLoginSuccess();
                    } else {     // 跳转到登录
                        Bundle bundle = new Bundle();
                        // When a login is forced, the page gets no callback here and only the
                        // login screen is opened, with LOGIN_FROM_PAGE set to 1.
                        bundle.putInt("LOGIN_FROM_PAGE", 1);                // 从哪个Activity跳到SelectUserActivity
                        Router.navigateWithBundle("/login/SelectUserActivity",bundle);
                    }

                }



            }
        });

    }


    /**
     * 设置长按view事件
     */
    private void setLongClickListener(){
        mWebView.setOnLongClickListener( v -> {
            WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
            // Only plain images and images inside links are offered for saving; other hit types,
            // and URLs that URLUtil rejects, fall through silently.
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imgUrl = hitTestResult.getExtra();
                if (URLUtil.isValidUrl(imgUrl)) {
                    showSaveImageDialog(imgUrl, getString(com.lorlara.library_base.R.string.save_pic_text));
                }
            }
            // Returning false leaves the long press unconsumed, so the WebView's own long-press
            // handling still runs.
            return false;
        });
    }




    /**
     * 获取短链接成功后显示分享弹窗
     *
     * @param shareBean
     */
    private void showShareDialog(WebViewShareOldBean shareBean) {

        if (shareBean == null) {
            return;
        }

        String title = shareBean.title;
        String content = shareBean.subTitle;
        String imageUrl = shareBean.imageUrl;
        // By this point requestShortUrl has replaced shareBean.url with the shortened address, so
        // the dialog shares the short link. The local url shadows the field.
        String url = shareBean.url;

        CustomApplicationShareDialog.Builder dialog = new CustomApplicationShareDialog.Builder(getActivity());
        dialog.setShareTitle(title);
        dialog.setShareDescription(content);
        dialog.setShareUrl(url);                                                // 分享最终要跳转的地址
        dialog.setCoverUrl(imageUrl);                                           // 分享封面图
        dialog.setOnRefreshListener(new View.OnClickListener() {                // 刷新网页
            @Override
            public void onClick(View v) {
                // 没网络
                if (!NetworkUtils.isConnected()) {return;}
                mWebView.reload();
                mWebView.setVisibility(View.VISIBLE);
            }
        });

        dialog.build().show();
    }




    /**
     * 加载url
     *
     * @param url
     */
    public void loadUrl(String url) {
        // The stored value is the address with the student id appended, which the retry handler
        // later checks for emptiness before it reloads.
        this.url = UrlUtils.appendStudentId(url);
        // 显示加载中
        mStatusView.showStatus(1);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(this.url);
    }


    /**
     * 显示 网页, 隐藏状态View
     */
    private void showWebView() {
        // Status 5 is the state that goes with revealing the page, and it is paired with making
        // the WebView visible.
        mStatusView.showStatus(5);
        mWebView.setVisibility(View.VISIBLE);
    }


    /**
     * 显示 加载网页错误, 显示状态View
     */
    private void showLoadError() {
        // Status 3 is the load-failure state. Hiding the WebView with GONE lets the error view
        // take its place.
        mStatusView.showStatus(3);
        mWebView.setVisibility(View.GONE);
    }




    /**
     * 销毁 webview
     */
    private void destroyWebView(){
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy, so destroy runs on a view
            // that is no longer in the hierarchy.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            // JavaScript is switched off before destroy, so scripts on the page stop running
            // during teardown.
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling the field makes onVisible skip the resume calls after the view has been
            // destroyed.
            mWebView = null;
        }
    }




    /**
     * 保存图片
     *
     * @param url
     */
    private void saveImage(String url){
        if (TextUtils.isEmpty(url)) { return;}

        // The download starts only after every requested permission is granted. A denial ends
        // silently, with no message.
        PermissionRequester permissionRequester = new PermissionRequester(getActivity());
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // Glide downloads the image to a local File rather than decoding it, so the file
                // can be handed to the gallery saver.
                Glide.with(getActivity()).download(url)
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                // The file is saved to the gallery with the delete flag set to
                                // true.
                                openImageFile(resource, true, true);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Toast.makeText(getActivity(), getString(com.lorlara.library_base.R.string.download_error), Toast.LENGTH_LONG).show();
                            }
                        });
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });

        permissionRequester.requestPermissions();
    }




    /**
     * 保存在手机便于查看
     *
     * @param resource
     * @param isMoveFile
     * @param isDeleteFile
     */
    private void openImageFile(File resource, boolean isMoveFile, boolean isDeleteFile) {
        // Only isDeleteFile is passed on to FileOpenUtils.saveToGallery, together with the
        // downloaded file.
        FileOpenUtils.saveToGallery(getActivity(), resource, isDeleteFile);
    }




    /**
     * 显示保存图片dialog
     *
     * @param url
     * @param text
     */
    private void showSaveImageDialog(String url, String text) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        PictureSaveDialog dialog = new PictureSaveDialog(getActivity(), text);
        // Choosing save sends the URL back through saveImage, which repeats the empty check and
        // the permission request.
        dialog.setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                saveImage(url);
            }

            @Override
            public void onCancel() {
            }
        });
    }




    /**
     * 获取短链接, 成功后显示分享弹窗
     */
    private void requestShortUrl(WebViewShareOldBean shareBean){

        // 正在请求或数据为空, 直接返回
        if (shortUrlPending || shareBean == null) {return;}
        // The flag is set before the request is built, so a second share call that arrives while
        // this one is in flight is dropped by the guard above.
        shortUrlPending = true;

        ShortUrlRequest shortUrlRequest = new ShortUrlRequest();

        shortUrlRequest.setUrl(shareBean.url);                                           // 长链接
        // The request object is serialized with Gson and sent as the single "data" form parameter,
        // holding the long URL and checkAuth 0.
        shortUrlRequest.setCheckAuth(0);

        com.zhouyou.http.request.PostRequest request =  com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/common/get_short_url");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data",GsonUtils.toJson(shortUrlRequest));

        // The subscription is registered with the base fragment through addDisposable.
        addDisposable(request.execute(new SimpleCallBack<ShortUrlResult>(){
            @Override
            public void onSuccess(ShortUrlResult service) {
                shortUrlPending = false;
                // The short URL overwrites the bean's long URL in place, and the same bean is then
                // passed to showShareDialog.
                shareBean.url = service.getShortUrl();
                showShareDialog(shareBean);
            }
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // On failure the flag is cleared so the page can try again, and no dialog or
                // message is shown.
                shortUrlPending = false;
            }
        }));
    }




    /**
     * 通知 h5网页 成功登录事件
     */
    private void notifyLoginSuccess(){
        // The auth value is worked out for the address currently loaded in the WebView.
        String auth = AppConfig.authForPage(mWebView.getUrl());

        LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
        loginSuccessEvent.setAuth(auth);
        // The event is sent to the page's loginAppCallback handler as JSON, and no reply is
        // expected, hence the null callback.
        mWebView.callHandler("loginAppCallback",GsonUtils.toJson(loginSuccessEvent),null);
    }




    /**
     * 供网页通过 js 调用, 打开新的 webview 页面
     */
    @JavascriptInterface
    public void openWebview(String url)
    {
        // Page scripts call this through window.android on the WebView's JavaScript bridge thread,
        // not the main thread. It mirrors the openWebview bridge handler.
        WebViewBean webViewBean = new WebViewBean();

        webViewBean.setUrl(UrlUtils.appendStudentId(url));
        // 显示右上角分享按钮
        webViewBean.setShowRightButton(true);

        WebViewActivity.start(getActivity(), webViewBean);
    }

}
