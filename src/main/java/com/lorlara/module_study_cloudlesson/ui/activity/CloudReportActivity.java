/*
 * Shows a study report web page inside a bridge-enabled WebView and lets the user pick a school
 * year and semester for it natively. After initVMData asks the view model to load school years,
 * the observer in addCommonObservers copies them into reportList, prepends an "all semesters"
 * entry to each year, preselects the semester flagged as current, sets the header label, and only
 * then builds the WebView and pushes the selection to the page through the
 * "postSchoolSemesterBean" handler. Each later pick confirmed in SchoolSelectDialog updates the
 * shared index fields and label and pushes again. The page can call "gotoCourseDetail" to open a
 * course detail screen, and full-screen video is shown on the window's decor view.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.ScreenUtils2;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.bean.CloudReportDataBean;
import com.lorlara.module_study_cloudlesson.bean.RequestCallHandle;
import com.lorlara.module_study_cloudlesson.bean.SemesterListBean;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonReportActivityBinding;
import com.lorlara.module_study_cloudlesson.dialog.SchoolSelectDialog;
import com.lorlara.module_study_cloudlesson.ui.vm.CloudReportVM;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 云课报告Activity
 * 集成BridgeWebView，原生通过 bridge 向前端传递选中的学年学期数据，前端可请求跳转课程详情
 */
@Route(path = "/study_cloudlesson/CloudReportActivity")
public final class CloudReportActivity extends BaseVMActivity<CloudlessonReportActivityBinding, CloudReportVM> {

    // 数据源（学年列表 + 学期列表）
    private final List<CloudReportDataBean> reportList = new ArrayList<>();
    // 当前选中的学年/学期索引（默认第一个学年、第一个学期）
    private int selectedYearIndex = 0;
    /**
     * Both indexes point into reportList after the "all" entry has been prepended, so semester
     * index 0 means the "all" entry of that year.
     */
    private int selectedSemesterIndex = 0;
    /**
     * Header label text, which buildRequestJson also copies into the JSON sent to the page, so it
     * must be updated before each call to buildRequestJson.
     */
    private String selectedSemesterText = "";
    // 学年学期选择对话框（弹窗一次，后续复用）
    private SchoolSelectDialog schoolSelectDialog;

    // 获取布局ID
    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_report_activity;
    }

    @Override
    public boolean needSetPaddingTop() {
        return false;
    }

    // 初始化标题栏（隐藏默认标题）
    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        getMRootBinding().titleBar.setVisibility(View.GONE);
    }

    // 初始化视图
    @Override
    public void initView() {
        LogUtils.e("平板的宽度" +  ScreenUtils2.getScreenWidthDp(this));

        // Screens narrower than 700dp, for example a 411dp-wide phone, are locked to landscape;
        // this code leaves wider screens unlocked.
        Number screenWidthDp = ScreenUtils2.getScreenWidthDp(this);
        if (screenWidthDp.floatValue() < 700.0F) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is only created on the first tap of the semester button, so before that there
        // is nothing to resize.
        if (schoolSelectDialog == null) return;

        // SchoolSelectDialog is handled as a Dialog here; after a rotation or a window resize, a
        // showing dialog is stretched to the new screen width so it does not keep the width it had
        // in the old layout.
        Dialog dialog = (Dialog) schoolSelectDialog;
        if (dialog != null && dialog.isShowing()) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // 保留原有厚重遮罩效果
                params.dimAmount = 0.7f;
                // 核心：强制设置对话框宽度为屏幕宽度（实时更新屏幕方向/分屏变化）
                params.width = ScreenUtils.getScreenWidth();
                // 无需重新设置 params.height，自适应内容高度
                window.setAttributes(params);
            }
        }
    }

    // 初始化监听器
    @Override
    public void initListeners() {
        // 选择学年学期点击
        getMBinding().btnSelectSemester.setOnClickListener(field -> {
            // Taps before the year list arrives, or after an empty result, do nothing, because the
            // dialog needs at least one year to show.
            if (reportList.isEmpty()) return;

            if (schoolSelectDialog == null) {
                // Created once and then reused; it gets the same reportList instance, including
                // the prepended "all" entries.
                schoolSelectDialog = new SchoolSelectDialog(this, reportList);
                schoolSelectDialog.setThemeColor(ContextCompat.getColor(this, R.color.blue_FF4787FF));
                schoolSelectDialog.setSelectListener(new SchoolSelectDialog.SchoolSelectListener() {
                    @Override
                    public void onConfirm(int yearIndex, int semesterIndex) {
                        selectedYearIndex = yearIndex;
                        selectedSemesterIndex = semesterIndex;

                        // getOrNull returns null for an index that is out of range, so an invalid
                        // index leaves the label and the page unchanged instead of throwing.
                        CloudReportDataBean yearBean = CollectionsKt.getOrNull(reportList, yearIndex);
                        List<SemesterListBean> semesterList = yearBean == null ? null : yearBean.getSemesterList();
                        SemesterListBean semesterBean = semesterList == null ? null : CollectionsKt.getOrNull(semesterList, semesterIndex);

                        if (yearBean != null && semesterBean != null) {
                            // Choosing the "all" entry shows only the year name, such as "YearA";
                            // any other semester gives "YearA | Term 1".
                            if (Intrinsics.areEqual(semesterBean.getSemesterNoName(), getString(R.string.cloud_all_semester))) {
                                selectedSemesterText = String.valueOf(yearBean.getSchoolYearName());
                            } else {
                                selectedSemesterText = yearBean.getSchoolYearName() + " | " + semesterBean.getSemesterNoName();
                            }

                            // 更新顶部选中学期文字
                            getMBinding().tvSemester.setText(selectedSemesterText);
                            // 通知前端选中的学期已变化
                            uploadSemesterData(buildRequestJson(yearBean, semesterBean));
                        }
                    }

                    @Override
                    public void onCancel() { }
                });
            }
            if (schoolSelectDialog != null) {
                // Reopens with the last confirmed position highlighted, or with the position found
                // on first load.
                schoolSelectDialog.showAt(selectedYearIndex, selectedSemesterIndex);
            }
        });

        // 返回键点击
        getMBinding().ivBack.setOnClickListener(field -> finish());

    }

    /* ==================== JSBridge 请求跳转（前端 -> 原生） ==================== */

    /**
     * 注册前端 callHandler("gotoCourseDetail", courseId, callback)，跳转到课程详情页
     */
    private void registerCourseDetailHandler() {
        // The string the page passes in is used unchanged as the course id; openCourseDetail only
        // navigates and sends nothing back through cb.
        getMBinding().webView.registerHandler("gotoCourseDetail", (String data, CallBackFunction cb) -> openCourseDetail(data, cb));
    }

    /** 跳转课程详情页 */
    private static void openCourseDetail(String data, CallBackFunction cb) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", data);
        // The id travels in the bundle under the "courseId" key to the route path of the detail
        // screen.
        Router.navigateWithBundle("/study_cloudlesson/CloudLessonDetailActivity", bundle);
    }

    /* ==================== 初始化 WebView ==================== */

    private void initWebView() {
        // 使用 BridgeWebView 进行 JS 交互
        BridgeWebView webView = getMBinding().webView;

        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + UrlUtils.urlPrefix);

        settings.setJavaScriptEnabled(true);                        // 开启 JS
        settings.setUseWideViewPort(true);                          // 视口缩入宽屏
        settings.setLoadWithOverviewMode(true);                     // 加载完成后缩放到宽屏
        settings.setAppCacheEnabled(true);                          // 启用缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 单列布局
        settings.setSupportZoom(true);                              // 支持缩放
        settings.setDomStorageEnabled(true);                        // DOM 存储（localStorage等）
        settings.setAllowFileAccess(true);                          // 允许文件访问
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);           // 报告页总是加载最新数据
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 允许 HTTPS 页面加载 HTTP 图片/音视频等被动内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }




        // WebChromeClient：支持视频全屏
        webView.setWebChromeClient(new FullscreenChromeClient());

        // The client is bound to this webView so that the bridge library's own URL handling can
        // route calls between the page and the native side.
        webView.setWebViewClient(new ReportWebViewClient(webView));

        webView.setVerticalScrollBarEnabled(true);
        // The page starts loading before the gotoCourseDetail handler is registered, but both
        // calls run in the same main-thread pass, so page scripts cannot run in between.
        webView.loadUrl(WebUrls.getMyReportUrl());
        registerCourseDetailHandler();
    }

    // 添加公共观察者（当学年列表加载完成后初始化 WebView）
    @Override
    public void addCommonObservers() {
        super.addCommonObservers();

        // 学年列表数据处理
        getMVM().getReportList().observe(this, list -> {
            // A null or empty list stops here, which leaves the WebView unloaded and the semester
            // button inactive.
            if (list == null) return;
            CloudReportDataBean firstData = CollectionsKt.firstOrNull(list);
            if (firstData == null) return;

            // 初始化数据列表
            reportList.addAll(list);

            // 每个学期列表拼接"全部"
            for (CloudReportDataBean yearBean : reportList) {
                // reportList holds the same bean objects as list, so an insert here also changes
                // list, and the search below relies on that. For example, [Term 1, Term 2] becomes
                // [All, Term 1, Term 2]. getSemesterList must return a mutable list, or add
                // throws.
                List<SemesterListBean> semesterList = yearBean.getSemesterList();
                String allText = getString(R.string.cloud_all_semester);
                // Only the name field carries meaning; the label logic recognises this entry by
                // comparing its name with the cloud_all_semester string.
                SemesterListBean allItem = new SemesterListBean(
                        "", "", 0, 0, "", allText, "", 0
                );
                semesterList.add(0, allItem);
            }

            // 找到当前学期所在的学年/学期
            int yearCount = list.size();
            // Looks for currentSemester == 1. break leaves only the inner loop, so when several
            // years contain a flagged semester, the last one found wins. With no flag, the
            // defaults stay at 0,0, the "all" entry of the first year. For example, a first year
            // [All, Term 1, Term 2] with Term 2 flagged gives 0 and 2.
            for (int y = 0; y < yearCount; y++) {
                int semesterCount = list.get(y).getSemesterList().size();
                for (int s = 0; s < semesterCount; s++) {
                    boolean current = list.get(y).getSemesterList().get(s).getCurrentSemester() == 1;
                    if (current) {
                        selectedYearIndex = y;
                        selectedSemesterIndex = s;
                        break;
                    }
                }
            }

            // 更新顶部选中学期文字
            CloudReportDataBean selectedYear = list.get(selectedYearIndex);
            // The indexes were found in these same lists, so both get calls are within range.
            SemesterListBean selectedSem = selectedYear.getSemesterList().get(selectedSemesterIndex);

            // 根据学期名称判断
            if (Intrinsics.areEqual(selectedSem == null ? null : selectedSem.getSemesterNoName(), getString(R.string.cloud_all_semester))) {
                selectedSemesterText = String.valueOf(selectedYear.getSchoolYearName());
            } else {
                selectedSemesterText = selectedYear.getSchoolYearName() + " | " + (selectedSem == null ? null : selectedSem.getSemesterNoName());
            }
            getMBinding().tvSemester.setText(selectedSemesterText);

            // The WebView is set up only once data exists, so the page never loads without a
            // selection to receive; the first push comes right after.
            initWebView();

            // 初次将选中的学期传给前端
            uploadSemesterData(buildRequestJson(selectedYear, selectedYear.getSemesterList().get(selectedSemesterIndex)));
        });
    }
    /* ==================== 数据上传（原生 -> 前端） ==================== */

    /**
     * 通过 bridge 将选中的学年学期数据传给前端
     */
    private void uploadSemesterData(String data) {
        LogUtils.e("传给前端的数据" + data);
        // Sends the JSON string to the page's postSchoolSemesterBean handler; the reply only
        // triggers a log line.
        getMBinding().webView.callHandler("postSchoolSemesterBean", data, response -> onUploadSuccess(response));
    }

    private static void onUploadSuccess(String response) {
        LogUtils.e("数据上传成功");
    }

    // 构建传给前端的学年学期 JSON
    private String buildRequestJson(CloudReportDataBean yearBean, SemesterListBean semesterBean) {
        // A missing semester id is sent as an empty string rather than as JSON null.
        String semesterId = semesterBean == null ? null : semesterBean.getSemesterId();
        if (semesterId == null) {
            semesterId = "";
        }
        // Reads selectedSemesterText, so callers must set the label first, and both callers do.
        // The student fields are read from UserManager at call time, and a null from
        // getUserAllInfo or getStudentInfo would throw here.
        RequestCallHandle model = new RequestCallHandle(
                yearBean.getSchoolYearId(),
                semesterId,
                selectedSemesterText,
                UserManager.getSchoolId(),
                UserManager.getUserAllInfo().getStudentInfo().getStudentId(),
                UserManager.getUserAllInfo().getStudentInfo().getStudentName()
        );
        return GsonUtils.toJson(model);
    }

    // 初始化 VM 数据
    @Override
    public void initVMData() {
        // Starts the load whose result reaches the observer registered in addCommonObservers.
        getMVM().loadSchoolYearSemesters();
    }

    // 自定义 WebViewClient，处理页面加载完成/错误/SSL 等事件
    private static final class ReportWebViewClient extends BridgeWebViewClient {

        /**
         * Every override below passes straight to BridgeWebViewClient, so the library's handling
         * of page loads and URLs is kept as it is.
         */
        public ReportWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时按系统默认处理（取消加载）
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // 不拦截，正常加载
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    // 自定义 WebChromeClient，处理控制台日志/全屏视频/标题更新/进度更新
    private final class FullscreenChromeClient extends WebChromeClient {

        private View customView;
        private CustomViewCallback customViewCallback;
        /**
         * Overwritten with the activity's requested orientation each time full-screen starts, and
         * restored when it ends.
         */
        private int previousOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Copies page console output into the app log together with its level.
            LogUtils.e("onConsoleMessage", consoleMessage.message() + " " + consoleMessage.messageLevel());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // A second full-screen request while one is already showing is declined by telling its
            // callback at once that the view was hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            View decor = getWindow().getDecorView();
            ViewGroup decorView = decor instanceof ViewGroup ? (ViewGroup) decor : null;
            if (decorView == null) return;

            customView = view;
            // -1 is MATCH_PARENT for both width and height, so the video covers the whole window
            // above the activity content.
            decorView.addView(view, -1, -1);
            customViewCallback = callback;

            previousOrientation = CloudReportActivity.this.getRequestedOrientation();
            // Sensor orientation lets the video rotate freely, even on narrow screens that
            // initView locked to landscape.
            CloudReportActivity.this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (customView != null) {
                customView.setBackgroundColor(ContextCompat.getColor(CloudReportActivity.this, R.color.black));
            }
        }

        @Override
        public void onHideCustomView() {
            // Leaving fullscreen restores the orientation that was in use before it.
            CloudReportActivity.this.setRequestedOrientation(previousOrientation);

            View decor = getWindow().getDecorView();
            ViewGroup decorView = decor instanceof ViewGroup ? (ViewGroup) decor : null;
            if (decorView == null) {
                super.onHideCustomView();
                return;
            }

            if (customView != null) {
                customView.setVisibility(View.GONE);
            }
            decorView.removeView(customView);

            // Informs WebView that the view is gone, which completes the exchange started in
            // onShowCustomView; clearing customView then lets the next full-screen request
            // through.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            customView = null;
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
    }
}
