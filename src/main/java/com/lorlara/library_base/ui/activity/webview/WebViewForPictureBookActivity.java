/*
 * Hosts a landscape picture-book H5 page in a JS-bridge WebView and answers the page's bridge
 * calls with native features: auth and user data, resource details, proxied POST requests,
 * microphone permission, MP3 recording with speech scoring, video URLs and playback of a saved
 * recording. start builds the intent, and initView2 turns the intent's book into loadUrl, draws a
 * watermark, then configures the WebView, loads the page and registers the handlers. Recording
 * state flows through shared fields: startRecord stores the scoring inputs, the recorder's finish
 * callback fills audioBase64, and getAudioScore posts it, with uploadMode choosing whether the
 * result returns as recordComplete or uploadRecordComplete. Handlers that hand out auth or user
 * data first check that the current page shares loadUrl's scheme, host and port.
 */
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
import com.blankj.utilcode.util.LogUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.AppConfig;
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
import com.lorlara.library_base.utils.Base64Utils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zhouyou.http.EasyHttp;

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
    private RxPermissions rxPermissions;
    private MP3Recorder recorder;
    private String recordDir;
    private PictureBookBean pictureBook;

    /**
     * Time samples from the recorder, truncated to int, sent to the page in pairs through setDB
     * and cleared afterwards.
     */
    private List<Integer> totalTimes = new ArrayList<>();
    private String refText;
    private int evalMode;
    private int questionNo;
    /**
     * Evaluation type sent with every scoring request; it starts as "1" and is replaced only when
     * startRecord carries a non-empty value, so the last value persists into later uploadRecord
     * calls.
     */
    private String evalType = "1";
    /**
     * Data URI of the most recent finished recording; uploadRecord and getResourceInfo read it, so
     * before the first recording finishes they send null.
     */
    private String audioBase64;
    /**
     * Recording mode set by startRecord: 0 sends the finished clip for scoring, any other value
     * returns it to the page with score 0.
     */
    private int type;
    /**
     * Picks the callback for the next scoring result: false routes it to recordComplete (scored
     * right after recording), true to uploadRecordComplete (explicit uploadRecord).
     */
    private boolean uploadMode;
    private int score;

    /**
     * Created by the first playRecord call and reused afterwards.
     */
    private MediaPlayer mediaPlayer;

    @BindView(R2.id.ln_remark)
    AttachButton mLnRemark;
    private String currentVideoUrl;

    /**
     * Asks for both audio permissions and reports the outcome to the page's setAccessAudio as "1"
     * when granted or "0" otherwise; the RxPermissions instance is created once and shared with
     * startRecording.
     */
    private void requestAudioAccess() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .subscribe(granted -> {
                    String ret = granted ? "1" : "0";
                    webView.callHandler("setAccessAudio", ret, result -> {
                        LogUtils.i("调用setAccessAudio,返回" + granted);
                    });
                });
    }

    /**
     * With finished true the recorder is stopped and dropped, so the next beginRecord builds a
     * fresh one; with false it is stopped with a different code but kept. Does nothing when no
     * recorder exists.
     */
    private void stopRecording(boolean finished) {
        if (recorder != null) {
            if (finished) {
                recorder.stop(1);
                recorder = null;

            } else {
                recorder.stop(3);
            }
        }
    }


    /**
     * loadUrl starts empty so isPageFromLoadUrl answers false until processIntent has set it.
     */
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
        // Both overloads store the book under the same key that processIntent reads; this one also
        // stores the remark flag.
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
        // Omits the remark flag, so processIntent reads its default of false.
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

        // processIntent must run first: it sets loadUrl and the ids that initWebView loads and
        // that the registered handlers read.
        processIntent();
        showWatermark();
        initWebView();

    }

    private void showWatermark() {
        // The watermark text is the user's name followed by the last four characters of the phone
        // number, e.g. name "Reader" and phone "13800001234" give "Reader1234"; the phone must
        // hold at least four characters or substring throws.
        String userName = UserManager.getUserInfo().getName();
        String phone = UserManager.getUserInfo().getPhoneNo();
        String phoneTail = phone.substring(phone.length() - 4, phone.length());
        String mark = userName + phoneTail;
        TextWatermarkBuilder.getInstance()
                .setTextSize(12.0f)
                .setTextColor(getResources().getColor(R.color.gray_1A333333))
                .setText(mark)
                .setRotation(-20.0f)
                .showOnActivity(this);
    }

    private void processIntent() {
        // Without extras nothing is set and loadUrl stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pictureBook = (PictureBookBean) bundle.getSerializable("extra_picture_book_bean");
            String urlParams = pictureBook.getUrlParameters();
            String h5Url = pictureBook.getOpenUrl();

            // Empty parameters default to "#inbrowser"; parameters and the open URL that do not
            // start with "http" get AppConfig.server of the CDN base in front. Example: open URL
            // "books/7" with empty parameters yields server(base) + "books/7/index.html?" +
            // server(base) + "#inbrowser".
            if (com.blankj.utilcode.util.StringUtils.isEmpty(urlParams)) {
                urlParams = "#inbrowser";
            }
            if (!urlParams.startsWith("http")) {
                urlParams = AppConfig.server("https://cdn.storybook.example/") + urlParams;
            }

            //拼接loadUrl
            if (!h5Url.startsWith("http")) {
                h5Url = AppConfig.server("https://cdn.storybook.example/") + h5Url;
            }
            loadUrl = h5Url + "/index.html?" + urlParams;

            LogUtils.e("加载地址：" + loadUrl);

            if (pictureBook != null) {
                videoUrl = pictureBook.getVideoUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Checked with contains rather than startsWith, so a value holding "http"
                    // anywhere is kept unchanged; an empty value stays empty.
                    if (!videoUrl.contains("http")) {
                        videoUrl = AppConfig.server("https://cdn.storybook.example/") + videoUrl;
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
        // Unlike requestAudioAccess, the outcome is not reported to the page; on denial no
        // recording starts and the page hears nothing.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }

        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS).
                subscribe(granted -> {
                    if (granted) {
                        beginRecord();
                    }
                });
    }

    /**
     * 开始录音的实现过程
     */
    private void beginRecord() {
        // recordDir is assigned only here, so playRecord and onDestroy see null until the first
        // recording begins; the parent cache directory is created before the subfolder.
        recordDir = StoragePaths.cacheAudioDir + "/picturebook";
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(StoragePaths.cacheAudioDir);

        // Files are named by the current time in seconds, so two recordings started within the
        // same second share one path.
        final String fileName = recordDir + "/" + TimeUtils.currentTimeSeconds() + ".mp3";
        // Drops samples left over from an earlier recording so the first pair sent belongs to this
        // one.
        totalTimes.clear();
        if (com.blankj.utilcode.util.FileUtils.createOrExistsDir(recordDir)) {
            recorder = new MP3Recorder();
            recorder.setRecordPath(fileName);

            recorder.setRecordListener(new MP3Recorder.RecordListener() {
                @Override
                public void onStop() {
                }

                @Override
                public void onRecording(double volumeValue, double totalTime) {
                    // Each callback appends one sample; when the list holds two, e.g. [3,3], it
                    // goes to setDB as JSON. The list is cleared only in the page's reply
                    // callback, so until the page answers, samples keep accumulating and no
                    // further batch is sent.
                    totalTimes.add((int) totalTime);
                    if (totalTimes.size() == 2) {
                        if (webView != null) {
                            webView.callHandler("setDB", gson.toJson(totalTimes), result -> {
                                totalTimes.clear();
                            });
                        }
                    }
                }

                @Override
                public void onFinish(int finishType) {
                    LogUtils.e("WebviewPictureBook", "录音文件存在： " + fileName);

                    // 录音结束
                    audioBase64 = "data:audio/mp3;base64," + Base64Utils.encodeFileToBase64(new File(fileName));
                    // Mode 0 posts the clip for scoring with uploadMode false, so the answer
                    // arrives at the page as recordComplete; studentId is always sent empty.
                    if (type == 0) {
                        LogUtils.e("WebviewPictureBook", "base64是:" + audioBase64);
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
                        // Any other mode skips the network and returns the clip with score 0
                        // directly.
                        Map map = new HashMap();
                        map.put("score", 0);
                        map.put("base64", audioBase64);
                        if (webView != null) {
                            webView.callHandler("recordComplete", gson.toJson(map), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    LogUtils.e("调用recordComplete");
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
            // A start failure only shows a toast; the recorder stays assigned, so a later
            // stopRecord still calls stop on it.
            try {
                recorder.start();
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
        // Appends UrlUtils.urlPrefix to the WebView's default user agent.
        String ua = ws.getUserAgentString() + UrlUtils.urlPrefix;
        ws.setUserAgentString(ua);
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAppCacheEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached copies.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // Lets page audio and video start without a tap, which recorded-clip and narration
        // playback from script relies on.
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebChromeClient(new WebChromeClientImpl());
        webView.setWebViewClient(new BridgeClient(webView));
        // Loading is asynchronous, so the handlers registered below in the same call are in place
        // before the page's scripts can call them.
        webView.loadUrl(loadUrl);

        // 获取授权token
        webView.registerHandler("getAuthToken", (data, function) -> {
            LogUtils.i("function" + String.valueOf(function));
            // The token goes only to pages on loadUrl's origin; any other page receives an empty
            // string.
            if (isPageFromLoadUrl()) {
                function.onCallBack(UserManager.getUserInfo().getAuth());
            } else {
                function.onCallBack("");
            }
        });

        // 设置
        webView.registerHandler("goSetting", (data, function) -> {
            // Opens the app's system settings page and then answers the page with an empty string.
            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
            function.onCallBack("");
        });

        // 获取用户信息 (it carries the auth token, so only the book's own pages get it, as with getAuthToken)
        webView.registerHandler("getUserInfo", (data, function) -> {
            // Pages off loadUrl's origin receive "{}"; the answer is pushed through returnUserInfo
            // instead of the handler's own callback.
            String userInfo = isPageFromLoadUrl() ? new Gson().toJson(pictureBook) : "{}";
            webView.callHandler("returnUserInfo", userInfo, new BridgeResultDiscarder(this));
        });

        // 获取资源id信息
        webView.registerHandler("getResourceInfo", (data, function) -> {
            // Answered through a separate returnResourceInfo call; fileData carries the last
            // recording's data URI, or null if none has finished.
            WebViewPictureBookResourceInfo bookResourceInfo = new WebViewPictureBookResourceInfo();
            bookResourceInfo.setResourceId(resourceId);
            bookResourceInfo.setResourceVersion(resourceVersion);
            bookResourceInfo.setResourceType(resourceType);
            bookResourceInfo.setStudentId(userId);
            bookResourceInfo.setCourseId(courseId);
            bookResourceInfo.setLevelId(levelId);
            bookResourceInfo.setLessonId(lessonId);
            bookResourceInfo.setFileData(audioBase64);

            webView.callHandler("returnResourceInfo", gson.toJson(bookResourceInfo), new BridgeResultIgnorer(this));
        });

        // 接口请求
        webView.registerHandler("postRequest", (data, function) -> {
            String msg = "postRequest" + data;

            // The payload must be JSON with url and parameters.data; getParameters is dereferenced
            // unchecked.
            WebViewPictureBookRequestBean postRequest = gson.fromJson(data, WebViewPictureBookRequestBean.class);
            String postUrl = postRequest.getUrl();

            String DEBUG_BASE_URL = AppConfig.server("https://" + LanguageUtils.getEnvPrefix() + "course.storybook.example");
            String prefix = DEBUG_BASE_URL + "/api/mobile/app";
            // A path such as "/v1/book/list" becomes server(...) + "/api/mobile/app/v1/book/list";
            // a URL whose host ends with the course domain is used unchanged, and an empty url
            // stays empty.
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(postUrl) && !isCourseHost(postUrl)) {
                postUrl = prefix + postUrl;
            }
            // data is forwarded via toString; with no data the page receives postRequestError at
            // once and no request is made.
            if (postRequest.getParameters().getData() != null) {
                putWebViewRequest(postUrl, postRequest.getParameters().getData().toString());
            } else {
                putWebViewRequestResult(null, false);
            }
        });

        // 申请麦克风权限
        webView.registerHandler("getAccessAudio", (data, function) -> {
            // The result reaches the page through setAccessAudio, so function is never called.
            requestAudioAccess();
        });

        // 开始录音
        webView.registerHandler("startRecord", (data, function) -> {
            // Stores the scoring inputs that the recorder's finish callback later reads, then
            // answers immediately, before the permission outcome is known.
            WebViewPictureBookAudioRecordInfo audioRecordInfo = gson.fromJson(data, WebViewPictureBookAudioRecordInfo.class);
            refText = audioRecordInfo.getRefText();
            evalMode = audioRecordInfo.getEvalMode();
            questionNo = audioRecordInfo.getQuestionNo();
            type = audioRecordInfo.getType();

            if (!TextUtils.isEmpty(audioRecordInfo.getEvalType())) {
                evalType = audioRecordInfo.getEvalType();
            }

            startRecording();
            function.onCallBack("");
        });

        // 停止录音
        webView.registerHandler("stopRecord", (data, function) -> {
            // Stopping with finished true triggers the recorder's onFinish, which encodes the clip
            // and either scores it or returns it per type.
            stopRecording(true);
        });

        // 上传并获取评分
        webView.registerHandler("uploadRecord", (data, function) -> {
            // Refreshes text, mode and question number but not type or evalType, and scores the
            // clip already in audioBase64 instead of recording anew.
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

            function.onCallBack("");
        });

        // 播放视频
        webView.registerHandler("playVideo", (data, function) -> {
            // Only shows the dialog; setVideoUrl is sent only on retry, and cancel does nothing.
            PictureBookNoWifiDialog dialog = new PictureBookNoWifiDialog(this);
            dialog.setListener(new PictureBookNoWifiDialog.NoWifiListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onRetry() {
                    webView.callHandler("setVideoUrl", videoUrl, result -> {
                        LogUtils.i("调用setVideoUrl");
                    });
                }
            });
            dialog.show();
        });

        // 获取视频url
        webView.registerHandler("getVideoURL", (data, function) -> {
            // Answers through setVideoURL, while playVideo's retry uses setVideoUrl; the two
            // handler names differ in case.
            currentVideoUrl = videoUrl;
            webView.callHandler("setVideoURL", currentVideoUrl, new WebViewLogCallback(this));
        });

        // 播放录音
        webView.registerHandler("playRecord", (data, function) -> {
            // 获取当前目录下的文件
            List<File> files = com.blankj.utilcode.util.FileUtils.listFilesInDir(recordDir);
            // Plays the last entry of the directory listing; with an empty directory nothing
            // plays. The first call also creates the player at full volume.
            LogUtils.i("playRecord：" + data);
            //播放
            try {
                if (mediaPlayer != null) {
                    if (files.size() > 0) {
                        // reset returns the reused player to its idle state, which setDataSource
                        // requires before a new source is set.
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
                // Playback I/O errors are only printed; the page gets no notice.
                e.printStackTrace();
            }
        });

        // skin.js 报错通知，当前不做处理
        webView.registerHandler("skinJSError", (data, function) -> {

        });
    }

    /**
     * 获取音频评分
     */
    public void getAudioScore(Map<String, Object> score) {
        // When offline the user sees a toast and the method returns, so the page gets no
        // recordComplete or uploadRecordComplete for this clip.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接错误，请检查网络");
            return;
        }
        String DEBUG_BASE_URL = AppConfig.server("https://" + LanguageUtils.getEnvPrefix() + "course.storybook.example");
        String prefix = DEBUG_BASE_URL + "/api/mobile/app";
        com.zhouyou.http.request.PostRequest postRequest = EasyHttp.post(prefix + "/v1/speak/result");
        // The whole map is serialized to JSON and sent as the single form field "data".
        postRequest.params("data", gson.toJson(score));
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.SimpleCallBack<WebViewPictureBookAudioScoreBean>() {
            @Override
            public void onSuccess(WebViewPictureBookAudioScoreBean response) {
                getAudioScoreSuccess(response);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Errors are passed on as null so the page still receives a result, built from an
                // empty bean.
                getAudioScoreSuccess(null);
            }
        }));

    }

    // 语音评测
    public void getAudioScoreSuccess(WebViewPictureBookAudioScoreBean responseBody) {
        // A null bean is replaced by a fresh one, and null url or details become "", so the page
        // always receives all four keys.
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
        LogUtils.e("dev_json=" + gson.toJson(map));
        // uploadMode, set by whichever path started the request, decides which page handler gets
        // the result.
        if (uploadMode) {
            webView.callHandler("uploadRecordComplete", gson.toJson(map), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.i("调用uploadRecordComplete");
                }
            });
        } else {
            webView.callHandler("recordComplete", gson.toJson(map), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.i("调用recordComplete");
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

    /**
     * Suffix match on the parsed host, so "a.course.storybook.example" passes; a relative path has
     * no host and fails.
     */
    private boolean isCourseHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.endsWith("course.storybook.example");
    }

    private class BridgeClient extends BridgeWebViewClient {
        BridgeClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts any load with a certificate error instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open a confirmation dialog and return true so the WebView does not try to
            // load them; other URLs go to the bridge client, which handles the bridge's own
            // messages.
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                showDialPrompt(url);
                return true;
            }
            LogUtils.e("地址是：" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class WebChromeClientImpl extends WebChromeClient {

        @Override   // 输出JS调用过程的Debug信息
        public boolean onConsoleMessage(ConsoleMessage consoleMsg) {
            LogUtils.e(consoleMsg.message());
            // Returning true marks the message as handled after logging it.
            return true;
        }

        @Override   // 获取网页 title
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override   // 获取加载网页进度
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.e("进度：" + newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Every alert is treated as a script error: the dialog offers to close the activity,
            // result.cancel releases the script immediately instead of waiting for the dialog, and
            // returning true suppresses the WebView's own alert box.
            LogUtils.e("alert = " + message);
            LogUtils.e("出现错误，请反馈给老师" + message);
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
        // Reloads the current page; the new intent's extras are not read again.
        super.onNewIntent(intent);
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Resumes JavaScript timers as well as the WebView itself.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // The WebView is paused before the activity's own onPause runs.
            webView.onPause();
        }
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of stepping back through the page's history.
        finish();
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent and stopped before destroy; errors from
            // destroy are swallowed, and webView is nulled only when destroy succeeds, so later
            // bridge callbacks that check webView for null skip the page.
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

        // Deletes every recorded clip, then stops any recorder still running.
        com.blankj.utilcode.util.FileUtils.deleteFilesInDir(recordDir);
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
            // The stop button ends recording exactly as the page's stopRecord does.
            stopRecording(true);
        }
    }

    // -----接口请求---
    public void putWebViewRequest(String url, String data) {
        // When offline the page receives postRequestError at once instead of waiting for a
        // request.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接错误，请检查网络");
            putWebViewRequestResult(null, false);
            return;
        }

        com.zhouyou.http.request.PostRequest postRequest = EasyHttp.post(url);
        postRequest.params("data", data);
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                putWebViewRequestResult(response, true);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                putWebViewRequestResult(null, false);
            }
        }));
    }

    public void putWebViewRequestResult(Object data, boolean isSuccess) {
        // Returns silently once the WebView has been destroyed, since responses can arrive after
        // onDestroy.
        if (webView == null) return;
        // On success the response object is re-serialized to JSON for postRequestResult; on
        // failure postRequestError receives an empty string.
        if (isSuccess) {
            webView.callHandler("postRequestResult", gson.toJson(data), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.i("dev_postRequestResult=success");
                }
            });

        } else {
            webView.callHandler("postRequestError", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.i("dev_postRequestResult=error");
                }
            });
        }
    }

    /**
     * 显示拨号提示框
     */
    void showDialPrompt(final String phone) {
        // phone is the full tel: URL, so the message shows it with its prefix and ACTION_DIAL
        // receives it as is, opening the dialer without placing the call.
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
