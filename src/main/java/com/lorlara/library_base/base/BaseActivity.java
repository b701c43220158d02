/*
 * Base activity that inflates getLayoutId, binds ButterKnife views, and then calls the subclass
 * hooks initIntentData, initPresenter and initView2 in that order. It also wraps the locale on API
 * 24 and above and adapts resources to a 375-wide design on portrait phones. It toasts when the
 * network drops and tracks Rx requests so onDestroy can cancel them. The static activities list
 * holds instances between onResume and onPause. For logged-in users of type 3, onStop and onStart
 * pair leave and open reports through isCloudReport, and background log upload waits for the
 * stored privacy agreement.
 */
package com.lorlara.library_base.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.log.RemoteLogger;
import com.lorlara.library_base.app.BaseApplication;
import com.lorlara.library_base.config.AppSession;
import com.lorlara.library_base.network.NetworkLiveData;
import com.lorlara.library_base.ui.widget.dialog.LoadingDialog;
import com.lorlara.library_base.utils.ToastChecker;
import com.lorlara.library_base.utils.RecordLogReporter;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.LocaleHelper;
import com.lorlara.library_base.utils.LogUploader;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.InputMethodLeakFix;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Created lazily by addDisposable and cleared, not disposed, by cancelRequests, so it can
     * still take new requests afterwards.
     */
    private CompositeDisposable disposables;
    private LoadingDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Setting this false skips the toast check on the next onPause only; onPause then resets it to
     * true.
     */
    public boolean isShow = true;
    /**
     * True between a leave report in onStop and the matching open report in onStart, so each trip
     * to the background and back reports once.
     */
    public boolean isCloudReport = false;
    /**
     * Shared by all instances. onResume adds this activity and onPause removes one entry, so the
     * list holds the activities currently resumed.
     */
    public static List<Activity> activities = new ArrayList<>();

    protected void onBeforeCreate() {
    }

    /**
     * 初始化控件
     */
    protected abstract void initView2();

    /**
     * 初始化Presenter
     */
    protected void initPresenter() {
    }

    protected void initIntentData() {
    }

    public boolean setSupportHorizontalScreen() {
        return false;
    }

    private void observeNetwork(){
        NetworkLiveData.Companion.getOrCreate(this).observe(this, new Observer<NetworkInfo>() {
            @Override
            public void onChanged(NetworkInfo networkInfo) {
                // Connectivity is read again from NetworkUtils rather than from networkInfo; each
                // change that happens while offline shows the toast.
                boolean connected = com.blankj.utilcode.util.NetworkUtils.isConnected();
                if(!connected){
                    ToastUtils.showLong(R.string.network_failure);
                }
            }
        });
    }

    protected abstract int getLayoutId();

    public void addDisposable(Disposable disposable) {
        // When offline, the toast shows and the method returns without tracking the disposable, so
        // cancelRequests will not clear it.
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            ToastUtils.showLong(R.string.network_failure);
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Locale wrapping applies only from API 24; older versions use the base context unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.attachBaseContext(LocaleHelper.wrapLocale(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }


    /**
     * Resources are adapted on every call; ScreenUtils.isPortrait() uses the 375 variant of AdaptScreenUtils.adaptWidth, the other branches
     * use AdaptScreenUtils.closeAdapt.
     */
    @Override
    public Resources getResources() {
        // The tablet check comes first, so a tablet held in portrait still gets closeAdapt.
        if (DeviceUtils.isTablet()) {
            Resources resources = super.getResources();
            AdaptScreenUtils.closeAdapt(resources);
            return resources;
        }
        if (ScreenUtils.isPortrait()) {
            Resources resources = super.getResources();
            // Scales display metrics so the screen width spans 375 units; for example, a
            // 375-unit-wide view fills a portrait phone's width.
            AdaptScreenUtils.adaptWidth(resources, 375);
            return resources;
        }
        Resources resources = super.getResources();
        AdaptScreenUtils.closeAdapt(resources);
        return resources;
    }

    protected void cancelRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 旋转屏幕回调
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can act before the framework restores state or
        // sets content.
        onBeforeCreate();
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind, which looks up views in the inflated
        // layout.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        BarUtils.setStatusBarLightMode(this, true);
        // 注册屏幕关闭广播接收器
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Registered here and unregistered in onDestroy; the pair must stay matched, or
        // unregisterReceiver throws IllegalArgumentException.
        registerReceiver(screenOffReceiver, filter);

        // Intent data is read before the presenter and views are set up, so both can use it.
        initIntentData();
        initPresenter();
        initView2();
        observeNetwork();
        // Only screens opting in are affected; for those, unlocked rotation needs DeviceUtils.isTablet() and a
        // logged-in user of type 3, otherwise portrait.
        if (setSupportHorizontalScreen()) {
            // 满足条件的用户类型放开方向，否则强制竖屏
            if (DeviceUtils.isTablet()) {
                if (UserManager.isLoggedIn() && UserManager.getUserAllInfo().getUserType() == 3) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cleared and views are unbound before super.onDestroy.
        cancelRequests();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        InputMethodLeakFix.fixIfDebug();
        super.onDestroy();
        // 注销屏幕关闭广播接收器
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }
    }

    @Override
    protected void onPause() {
        // Schedules a toast check for this pause unless isShow was cleared; the next onResume
        // cancels the last scheduled task.
        if (isShow) {
            ToastChecker.getInstance().scheduleToastCheck(this);
        } else {
            isShow = true;
        }
        super.onPause();
        activities.remove(this);
    }

    @Override
    protected void onResume() {
        ToastChecker.getInstance().cancelLastTask();
        super.onResume();
        activities.add(this);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }


    /**
     * 屏幕关闭时记录标记
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Any screen-off broadcast sets the shared AppSession flag; nothing in this class
                // clears it.
                AppSession.loggedIn = true;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Acts only after onStop has recorded a leave report (isCloudReport true), then clears the
        // flag.
        if (UserManager.isLoggedIn() && UserManager.getUserAllInfo().getUserType() == 3) {
            if(isCloudReport) {
                StudyTimeReporter.getInstance().start();
                RecordLogReporter.getInstance().reportLog("打开APP");
                isCloudReport=false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Until the privacy agreement flag is stored as true, onStop does nothing beyond
        // super.onStop.
        if (!SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE", false)) {
            return;
        }
        // Work proceeds only when the whole app is in the background, not when moving between its
        // own activities.
        if (!BaseApplication.isAppInForeground() && Utils.getApp() != null &&
                Utils.getApp().getPackageName() != null) {
            LogUploader.uploadLogs(BaseActivity.this);
            LogUtils.e("客户端在后台,进行日志上传");
            // Remote log upload is limited to the official environment, while LogUploader above
            // runs in every environment.
            boolean release = LanguageUtils.isOfficialEnv();
            if (release) {
                // 上传所有日志
                RemoteLogger.getInstance().upload();
            }

            // The !isCloudReport check stops a second leave report when several activities stop
            // while the app is already in the background.
            if (UserManager.isLoggedIn() && UserManager.getUserAllInfo().getUserType() == 3 && !isCloudReport) {
                StudyTimeReporter.getInstance().pause();
                RecordLogReporter.getInstance().reportLog("离开APP");
                isCloudReport=true;
            }
        }
    }
}
