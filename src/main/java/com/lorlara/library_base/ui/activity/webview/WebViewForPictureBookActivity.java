package com.lorlara.library_base.ui.activity.webview;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.r;
import com.czt.mp3recorder.e_2;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.c;
import com.github.lzyzsd.jsbridge.d_2;
import com.google.gson.Gson;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.webview.PictureBookBean;
import com.lorlara.library_base.bean.webview.WebViewPictureBookAudioRecordInfo;
import com.lorlara.library_base.bean.webview.WebViewPictureBookAudioScoreBean;
import com.lorlara.library_base.bean.webview.WebViewPictureBookRequestBean;
import com.lorlara.library_base.bean.webview.WebViewPictureBookResourceInfo;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.ui.widget.dialog.PictureBookNoWifiDialog;
import com.lorlara.library_base.ui.widget.view.AttachButton;
import com.lorlara.library_base.ui.widget.view.TextWatermarkBuilder;
import com.lorlara.library_base.utils.AppSettingUtils;
import com.lorlara.library_base.utils.Base64Utils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.tbruyelle.rxpermissions3.b;
import com.zhouyou.http.a;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewForPictureBookActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    private String videoUrl;

    @BindView(R2.id.wv_common)
    BridgeWebView webView;

    private String resourceId;
    private int resourceType;
    private String userId;
    private String courseId;
    private String levelId;
    private String lessonId;
    private String resourceVersion;

    private Gson gson;
    private String loadUrl;
    private b rxPermissions;
    private e_2 recorder;
    private String recordDir;
    private PictureBookBean pictureBook;

    private List<Integer> totalTimes = new ArrayList<>();
    private String refText;
    private int evalMode;
    private int questionNo;
    private String evalType = "1";
    private String audioBase64;
    private int type;
    private boolean uploadMode;
    private int score;

    private MediaPlayer mediaPlayer;

    @BindView(R2.id.ln_remark)
    AttachButton mLnRemark;
    private String currentVideoUrl;

    private void requestAudioAccess() {
        if (rxPermissions == null) {
            rxPermissions = new b(this);
        }
        rxPermissions.o(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .a0(granted -> {
                    String ret = granted ? "1" : "0";
                    webView.b("setAccessAudio", ret, result -> {
                        r.v("调用setAccessAudio,返回" + granted);
                    });
                });
    }

    private void stopRecording(boolean finished) {
        if (recorder != null) {
            if (finished) {
                recorder.i(1);
                recorder = null;

            } else {
                recorder.i(3);
            }
        }
    }


    public WebViewForPictureBookActivity() {
        gson = new Gson();
        loadUrl = "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_for_picturebook;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * @param hideRemark 是否隐藏备注按钮
     */
    public static void start(Context context, PictureBookBean pictureBook, boolean hideRemark) {
        Intent i = new Intent(context, WebViewForPictureBookActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_picture_book_bean", pictureBook);
        bundle.putBoolean("EXTRA_HIDE_REMARK", hideRemark);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    /**
     * 播放绘本
     */
    public static void start(Context context, PictureBookBean pictureBook) {
        Intent i = new Intent(context, WebViewForPictureBookActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_picture_book_bean", pictureBook);
        i.putExtras(bundle);
        context.startActivity(i);

    }

    @Override
    protected void initView2() {
        //强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        processIntent();
        showWatermark();
        initWebView();

    }

    private void showWatermark() {
        String userName = UserManager.getUser().getName();
        String phone = UserManager.getUser().getPhoneNo();
        String phone1 = phone.substring(phone.length() - 4, phone.length());
        String mark = userName + phone1;
        TextWatermarkBuilder.create()
                .textSize(12.0f)
                .textColor(getResources().getColor(R.color.gray_1A333333))
                .text(mark)
                .rotation(-20.0f)
                .show(this);
    }

    private void processIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pictureBook = (PictureBookBean) bundle.getSerializable("extra_picture_book_bean");
            String urlParams = pictureBook.getUrlParameters();
            String h5Url = pictureBook.getOpenUrl();

            if (com.blankj.utilcode.util.f0.e(urlParams)) {
                urlParams = "#inbrowser";
            }
            if (!urlParams.startsWith("http")) {
                urlParams = "https://cdn.storybook.example/" + urlParams;
            }

            //拼接loadUrl
            if (!h5Url.startsWith("http")) {
                h5Url = "https://cdn.storybook.example/" + h5Url;
            }
            loadUrl = h5Url + "/index.html?" + urlParams;

            r.l("加载地址：" + loadUrl);

            if (pictureBook != null) {
                videoUrl = pictureBook.getVideoUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (!videoUrl.contains("http")) {
                        videoUrl = "https://cdn.storybook.example/" + videoUrl;
                    }
                }

                resourceId = pictureBook.getResourceId();
                resourceType = pictureBook.getResourceType();
            }

            userId = pictureBook.getUserId();
            courseId = pictureBook.getCourseId();
            levelId = pictureBook.getLevelId();
            lessonId = pictureBook.getLessonId();
            resourceVersion = pictureBook.getResourceVersion();
            boolean hideRemark = bundle.getBoolean("EXTRA_HIDE_REMARK", false);
            hideRemark = true;
            mLnRemark.setVisibility(hideRemark ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 开始录音（Android端的rxPermission）
     */
    private void startRecording() {
        if (rxPermissions == null) {
            rxPermissions = new b(this);
        }

        rxPermissions.o(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS).
                a0(granted -> {
                    if (granted) {
                        beginRecord();
                    }
                });
    }

    /**
     * 开始录音的实现过程
     */
    private void beginRecord() {
        recordDir = StoragePaths.cacheAudioDir + "/picturebook";
        com.blankj.utilcode.util.k_2.j(StoragePaths.cacheAudioDir);

        final String fileName = recordDir + "/" + TimeUtils.currentTimeSeconds() + ".mp3";
        totalTimes.clear();
        if (com.blankj.utilcode.util.k_2.j(recordDir)) {
            recorder = new e_2();
            recorder.g(fileName);

            recorder.f(new e_2.b() {
                @Override
                public void c() {
                }

                @Override
                public void b(double volumeValue, double totalTime) {
                    totalTimes.add((int) totalTime);
                    final String s1 = "totalTime:" + totalTimes.size();
                    if (totalTimes.size() == 2) {
                        if (webView != null) {
                            webView.b("setDB", gson.toJson(totalTimes), result -> {
                                totalTimes.clear();
                            });
                        }
                    }
                }

                @Override
                public void a(int finishType) {
                    r.l("WebviewPictureBook", "录音文件存在： " + fileName);

                    // 录音结束
                    audioBase64 = "data:audio/mp3;base64," + Base64Utils.encodeFileToBase64(new File(fileName));
                    final String s1 = type + "----" + resourceId;
                    if (type == 0) {
                        r.l("WebviewPictureBook", "base64是:" + audioBase64);
                        Map map = new HashMap();
                        map.put("file", audioBase64);
                        map.put("refText", refText);
                        map.put("evalMode", evalMode);
                        map.put("resourceId", resourceId);
                        map.put("studentId", "");
                        map.put("resourceType", resourceType);
                        map.put("questionNo", questionNo);
                        map.put("evalType", evalType);
                        uploadMode = false;

                        getAudioScore(map);
                    } else {
                        Map map = new HashMap();
                        map.put("score", 0);
                        map.put("base64", audioBase64);
                        if (webView != null) {
                            webView.b("recordComplete", gson.toJson(map), new d_2() {
                                @Override
                                public void a(String data) {
                                    r.l("调用recordComplete");
                                }
                            });
                            return;
                        }
                    }

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onStart() {

                }
            });
            try {
                recorder.h();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(
                        this,
                        getString(R.string.record_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void initWebView() {
        if (webView == null) {
            webView = findViewById(R.id.wv_common);
        }

        WebSettings ws = webView.getSettings();
        String ua = ws.getUserAgentString() + UrlUtils.urlPrefix;
        ws.setUserAgentString(ua);
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAppCacheEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebChromeClient(new WebChromeClientImpl());
        webView.setWebViewClient(new BridgeClient(webView));
        webView.loadUrl(loadUrl);

        // 获取授权token
        webView.k("getAuthToken", (data, function) -> {
            r.v("function" + String.valueOf(function));
            if (isPageFromLoadUrl()) {
                function.a(UserManager.getUser().getAuth());
            } else {
                function.a("");
            }
        });

        // 设置
        webView.k("goSetting", (data, function) -> {
            AppSettingUtils.openAppSettings(this);
            function.a("");
        });

        // 获取用户信息
        webView.k("getUserInfo", (data, function) -> {
            String userInfo = new Gson().toJson(pictureBook);
            webView.b("returnUserInfo", userInfo, new ReturnUserInfoCallback(this));
        });

        // 获取资源id信息
        webView.k("getResourceInfo", (data, function) -> {
            WebViewPictureBookResourceInfo bookResourceInfo = new WebViewPictureBookResourceInfo();
            bookResourceInfo.setResourceId(resourceId);
            bookResourceInfo.setResourceVersion(resourceVersion);
            bookResourceInfo.setResourceType(resourceType);
            bookResourceInfo.setStudentId(userId);
            bookResourceInfo.setCourseId(courseId);
            bookResourceInfo.setLevelId(levelId);
            bookResourceInfo.setLessonId(lessonId);
            bookResourceInfo.setFileData(audioBase64);

            webView.b("returnResourceInfo", gson.toJson(bookResourceInfo), new ReturnResourceInfoCallback(this));
        });

        // 接口请求
        webView.k("postRequest", (data, function) -> {
            String msg = "postRequest" + data;

            WebViewPictureBookRequestBean postRequest = gson.fromJson(data, WebViewPictureBookRequestBean.class);
            String postUrl = postRequest.getUrl();

            String DEBUG_BASE_URL = "https://" + LanguageUtils.getDomainPrefix() + "course.storybook.example";
            String prefix = DEBUG_BASE_URL + "/api/mobile/app";
            if (!com.blankj.utilcode.util.f0.e(postUrl) && !isCourseHost(postUrl)) {
                postUrl = prefix + postUrl;
            }
            if (postRequest.getParameters().getData() != null) {
                putWebViewRequest(postUrl, postRequest.getParameters().getData().toString());
            } else {
                putWebViewRequestResult(null, false);
            }
        });

        // 申请麦克风权限
        webView.k("getAccessAudio", (data, function) -> {
            requestAudioAccess();
        });

        // 开始录音
        webView.k("startRecord", (data, function) -> {
            WebViewPictureBookAudioRecordInfo audioRecordInfo = gson.fromJson(data, WebViewPictureBookAudioRecordInfo.class);
            refText = audioRecordInfo.getRefText();
            evalMode = audioRecordInfo.getEvalMode();
            questionNo = audioRecordInfo.getQuestionNo();
            type = audioRecordInfo.getType();

            if (!TextUtils.isEmpty(audioRecordInfo.getEvalType())) {
                evalType = audioRecordInfo.getEvalType();
            }

            startRecording();
            function.a("");
        });

        // 停止录音
        webView.k("stopRecord", (data, function) -> {
            stopRecording(true);
        });

        // 上传并获取评分
        webView.k("uploadRecord", (data, function) -> {
            WebViewPictureBookAudioRecordInfo audioRecordInfo = gson.fromJson(data, WebViewPictureBookAudioRecordInfo.class);
            refText = audioRecordInfo.getRefText();
            evalMode = audioRecordInfo.getEvalMode();
            questionNo = audioRecordInfo.getQuestionNo();

            Map map = new HashMap();
            map.put("file", audioBase64);
            map.put("refText", refText);
            map.put("evalMode", evalMode);
            map.put("resourceId", resourceId);
            map.put("studentId", "");
            map.put("resourceType", this.resourceType);
            map.put("questionNo", questionNo);
            map.put("evalType", evalType);
            uploadMode = true;

            getAudioScore(map);

            function.a("");
        });

        // 播放视频
        webView.k("playVideo", (data, function) -> {
            PictureBookNoWifiDialog dialog = new PictureBookNoWifiDialog(this);
            dialog.setListener(new PictureBookNoWifiDialog.PictureBookNoWifiDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    webView.b("setVideoUrl", videoUrl, result -> {
                        r.v("调用setVideoUrl");
                    });
                }
            });
            dialog.show();
        });

        // 获取视频url
        webView.k("getVideoURL", (data, function) -> {
            currentVideoUrl = videoUrl;
            webView.b("setVideoURL", currentVideoUrl, new VideoUrlCallback(this));
        });

        // 播放录音
        webView.k("playRecord", (data, function) -> {
            // 获取当前目录下的文件
            List<File> files = com.blankj.utilcode.util.k_2.L(recordDir);
            r.v("playRecord：" + data);
            //播放
            try {
                if (mediaPlayer != null) {
                    if (files.size() > 0) {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(files.get(files.size() - 1).getAbsolutePath());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                } else {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    if (files.size() > 0) {
                        mediaPlayer.setDataSource(files.get(files.size() - 1).getAbsolutePath());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        // skin.js 报错通知，当前不做处理
        webView.k("skinJSError", (data, function) -> {

        });
    }

    /**
     * 获取音频评分
     */
    public void getAudioScore(Map<String, Object> score) {
        if (!NetworkUtils.c()) {
            ToastUtils.y("网络连接错误，请检查网络");
            return;
        }
        String DEBUG_BASE_URL = "https://" + LanguageUtils.getDomainPrefix() + "course.storybook.example";
        String prefix = DEBUG_BASE_URL + "/api/mobile/app";
        com.zhouyou.http.j.b postRequest = a.C(prefix + "/v1/speak/result");
        postRequest.j("data", gson.toJson(score));
        addDisposable(((com.zhouyou.http.j.e_2) postRequest).q(new com.zhouyou.http.e.f_2<WebViewPictureBookAudioScoreBean>() {
            @Override
            public void onSuccess(WebViewPictureBookAudioScoreBean response) {
                getAudioScoreSuccess(response);
            }

            @Override
            public void onError(com.zhouyou.http.f.a e) {
                getAudioScoreSuccess(null);
            }
        }));

    }

    // 语音评测
    public void getAudioScoreSuccess(WebViewPictureBookAudioScoreBean responseBody) {
        if (responseBody == null) {
            responseBody = new WebViewPictureBookAudioScoreBean();
        }
        score = responseBody.getScore();
        String url = responseBody.getUrl() == null ? "" : responseBody.getUrl();
        Object details = responseBody.getDetails() == null ? "" : responseBody.getDetails();

        Map map = new HashMap();
        map.put("score", score);
        map.put("base64", audioBase64);
        map.put("url", url);
        map.put("details", details);
        r.l("dev_json=" + gson.toJson(map));
        if (uploadMode) {
            webView.b("uploadRecordComplete", gson.toJson(map), new d_2() {
                @Override
                public void a(String data) {
                    r.v("调用uploadRecordComplete");
                }
            });
        } else {
            webView.b("recordComplete", gson.toJson(map), new d_2() {
                @Override
                public void a(String data) {
                    r.v("调用recordComplete");
                }
            });
        }
    }

    private void onRemarkClicked() {
    }

    private boolean isPageFromLoadUrl() {
        if (webView == null || TextUtils.isEmpty(loadUrl)) {
            return false;
        }
        String current = webView.getUrl();
        if (TextUtils.isEmpty(current)) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri origin = Uri.parse(loadUrl);
        return TextUtils.equals(page.getScheme(), origin.getScheme())
                && TextUtils.equals(page.getHost(), origin.getHost())
                && page.getPort() == origin.getPort();
    }

    private boolean isCourseHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.endsWith("course.storybook.example");
    }

    private class BridgeClient extends c {
        BridgeClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                showDialPrompt(url);
                return true;
            }
            r.l("地址是：" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class WebChromeClientImpl extends WebChromeClient {

        @Override   // 输出JS调用过程的Debug信息
        public boolean onConsoleMessage(ConsoleMessage consoleMsg) {
            r.l(consoleMsg.message());
            return true;
        }

        @Override   // 获取网页 title
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override   // 获取加载网页进度
        public void onProgressChanged(WebView view, int newProgress) {
            r.l("进度：" + newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            r.l("alert = " + message);
            r.l("出现错误，请反馈给老师" + message);
            MessageDialog.Builder builder = new MessageDialog.Builder(WebViewForPictureBookActivity.this);
            builder.setMessage("js出现错误:" + message);
            builder.setPositiveButton(WebViewForPictureBookActivity.this.getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                    //关闭页面
                    WebViewForPictureBookActivity.this.finish();
                }
            });
            builder.setNegativeButton(WebViewForPictureBookActivity.this.getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            });
            builder.setButtonTextColor(WebViewForPictureBookActivity.this.getResources().getColor(R.color.blue_FF4787FF));
            builder.create().show();
            result.cancel();
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            request.grant(new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
            });

            super.onPermissionRequest(request);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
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
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);

            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.clearCache(true);

            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {

            }
        }

        com.blankj.utilcode.util.k_2.s(recordDir);
        stopRecording(true);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @OnClick({R2.id.iv_back, R2.id.ln_remark, R2.id.btn_stop})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.ln_remark) {
            onRemarkClicked();
        } else if (view.getId() == R.id.btn_stop) {
            stopRecording(true);
        }
    }

    // -----接口请求---
    public void putWebViewRequest(String url, String data) {
        if (!NetworkUtils.c()) {
            ToastUtils.y("网络连接错误，请检查网络");
            putWebViewRequestResult(null, false);
            return;
        }

        com.zhouyou.http.j.b postRequest = a.C(url);
        postRequest.j("data", data);
        addDisposable(((com.zhouyou.http.j.e_2) postRequest).q(new com.zhouyou.http.e.f_2<Object>() {
            @Override
            public void onSuccess(Object response) {
                putWebViewRequestResult(response, true);
            }

            @Override
            public void onError(com.zhouyou.http.f.a e) {
                putWebViewRequestResult(null, false);
            }
        }));
    }

    public void putWebViewRequestResult(Object data, boolean isSuccess) {
        if (webView == null) return;
        if (isSuccess) {
            webView.b("postRequestResult", gson.toJson(data), new d_2() {
                @Override
                public void a(String data) {
                    r.v("dev_postRequestResult=success");
                }
            });

        } else {
            webView.b("postRequestError", "", new d_2() {
                @Override
                public void a(String data) {
                    r.v("dev_postRequestResult=error");
                }
            });
        }
    }

    /**
     * 显示拨号提示框
     */
    void showDialPrompt(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.mine_call_phoneNum) + phone);

        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
                startActivity(dialIntent);
            }
        });

        builder.setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //什么也不做
            }
        });

        builder.show();
    }
}
