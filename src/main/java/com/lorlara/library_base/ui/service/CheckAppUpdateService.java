/*
 * Checks the server for an app update and leads the user through the resulting prompts on the
 * foreground activity. onHandleIntent records whether the check was manual and sends the request;
 * handleUpdateResult stores the remote version code and APK URL, posts an AppUpdateEvent and picks
 * an update dialog, a toast or the next step. Dismissing the update dialog leads to the one-time
 * language dialog, then to the notification-settings prompt, each step skipped when its condition
 * fails.
 */
package com.lorlara.library_base.ui.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.request.AppUpdateRequest;
import com.lorlara.library_base.api.result.AppUpdateResult;
import com.lorlara.library_base.bean.event.AppUpdateEvent;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.dialog.AppUpdateDialog;
import com.lorlara.library_base.ui.widget.dialog.LanguageSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.NotificationTurnOnDialog;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.LocaleHelper;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取APP更新信息
 */
public class CheckAppUpdateService extends IntentService {

    /**
     * Filled by handleUpdateResult and read later by dialog callbacks: startApkDownload sends it
     * with apkUrl to the download service, and onCancel may store it.
     */
    private int remoteVersionCode;
    private String apkUrl;

    /**
     * Set from each intent before the request; true means a manual check, which changes how
     * handleUpdateResult reacts.
     */
    private boolean clickTriggered = false;


    public CheckAppUpdateService() {
        super("CheckAppUpdateService");
    }


    private void showNotificationTurnOnDialog() {
        final int IntervalDate = 259200;// 间隔时间 3天
        final int lastTurnOnTime = SPUtils.getInstance().getInt("MESSAGE_NOTIFICATION_TURN_ON_TIME", 0);
        final int currentTime = (int) (TimeUtils.getNowMills() / 1000L);

        // Without a foreground activity nothing is shown and no time is stored, so the next call
        // tries again.
        final Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }

        // Both times are whole seconds, truncated to int. The default 0 makes the first gap exceed
        // the interval, so the first call prompts; e.g. stored 1,000,000 and now 1,300,000 gives
        // 300,000 > 259,200, so it prompts again.
        if (currentTime - lastTurnOnTime > IntervalDate) {
            //提示是不是要打开通知栏
            final NotificationTurnOnDialog dialog = new NotificationTurnOnDialog(activity);
            dialog.setListener(new NotificationTurnOnDialog.TurnOnListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    try {
                        //打开系统设置页面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            // The time is stored right after showing, whatever the user picks, so the next prompt
            // waits a full interval.
            dialog.show();

            //记录弹出的时间
            SPUtils.getInstance().put("MESSAGE_NOTIFICATION_TURN_ON_TIME", currentTime);
        }
    }


    private void startApkDownload(Activity context) {
        // A running DownloadApkService blocks a second download; the user only gets a toast.
        if (ServiceUtils.isServiceRunning(DownloadApkService.class)) {
            ToastUtils.showShort(getString(R.string.download_title));
            return;
        }
        Intent i = new Intent(context, DownloadApkService.class);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", apkUrl);
        bundle.putInt("download_id", 10);
        bundle.putInt("download_version", remoteVersionCode);
        i.putExtras(bundle);
        context.startService(i);
    }


    private void showUpdateDialog(final boolean forceUpdate, final String updateDesc, final boolean rememberVersion) {
        final Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        final AppUpdateDialog dialog = new AppUpdateDialog(activity, forceUpdate, updateDesc);
        //强制更新时点击dialog的外部不消失
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(!forceUpdate);
        dialog.setListener(new AppUpdateDialog.UpdateListener() {
            @Override
            public void onUpdate() {
                // A forced update keeps the dialog open after starting the download, so the user
                // cannot get past it.
                startApkDownload(activity);
                if (!forceUpdate) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                //写备注版本号的逻辑
                if (rememberVersion) {
                    // Stored only for launch popups; handleUpdateResult then skips the popup while
                    // the server reports this same version.
                    SPUtils.getInstance().put("APP_NOT_REMIND_VERSION", remoteVersionCode);
                }
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {
                // When the dialog reports dismissal, the flow goes on to the language step and
                // then the notification prompt.
                showFirstInstallDialog();
            }
        });
        dialog.show();
    }


    private void showFirstInstallDialog() {
        boolean isFirstInstall = SPUtils.getInstance().getBoolean("APP_FIRST_INSTALL", true);
        // Outside legacy mode, or after the first run, this goes straight to the notification
        // prompt.
        if (isFirstInstall && LanguageUtils.isLegacyMode()) {
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
            // Cleared before the dialog shows, so it appears at most once even if cancelled; a
            // missing activity leaves the flag set for a later try.
            SPUtils.getInstance().put("APP_FIRST_INSTALL", false);
            LanguageSelectDialog dialog = new LanguageSelectDialog(activity);
            dialog.setSelectListener(new LanguageSelectDialog.OnLanguageSelectListener() {
                @Override
                public void onChineseSelected() {
                    // Picking the other language switches the locale and routes to the main
                    // activity; picking the current one goes on to the notification prompt.
                    if (LanguageUtils.isEnglishMode()) {
                        dialog.dismiss();
                        LocaleHelper.setChineseLanguage();
                        Router.navigate("/main/MainActivity");
                    } else {
                        showNotificationPromptIfNeeded();
                    }
                }

                @Override
                public void onEnglishSelected() {
                    if (LanguageUtils.isEnglishMode()) {
                        showNotificationPromptIfNeeded();
                    } else {
                        dialog.dismiss();
                        LocaleHelper.setEnglishLanguage();
                        Router.navigate("/main/MainActivity");
                    }
                }

                @Override
                public void onCancel() {
                    showNotificationPromptIfNeeded();
                }
            });
            dialog.show();
        } else {
            showNotificationPromptIfNeeded();
        }
    }

    private void showNotificationPromptIfNeeded() {
        if (!isNotificationEnabled()) {
            showNotificationTurnOnDialog();
        }
    }


    private void handleUpdateResult(AppUpdateResult result) {
        // Dots are removed before parsing, e.g. "1.2.3" becomes 123; a version with any other
        // non-digit throws NumberFormatException here.
        remoteVersionCode = Integer.parseInt(result.getNewVersion().replace(".", ""));
        String currentVersion = AppUtils.getAppVersionName();
        Integer.parseInt(currentVersion.replace(".", ""));

        int notRemindVersion = SPUtils.getInstance().getInt("APP_NOT_REMIND_VERSION", 0);

        apkUrl = result.getApkUrl();
        String updateDesc = result.getUpdateDesc();

        //醒目提示
        boolean showOnLaunch = result.getPopup() == 1;
        //强制
        boolean forceUpdate = result.getForceUpdate() == 1;
        //更新
        boolean update = result.getIsUpdate() == 1;

        // Posted on every successful reply, before any dialog, carrying only whether an update
        // exists.
        EventBus.getDefault().post(new AppUpdateEvent(update));
        // Forced updates show a dialog that cannot be cancelled; manual checks show a normal one;
        // otherwise the popup flag shows a remembering dialog unless this version was declined,
        // e.g. version 124 with stored 124 goes to the language step. With no update, manual
        // checks get a toast and automatic ones the language step.
        if (update) {
            if (forceUpdate) {
                //强制更新
                showUpdateDialog(true, updateDesc, false);
            } else {
                //手动检测更新
                if (clickTriggered) {
                    showUpdateDialog(false, updateDesc, false);
                } else {
                    if (showOnLaunch) {
                        if (remoteVersionCode != notRemindVersion) {
                            //版本码不一样，弹出更新弹窗，并赋值备注版本号
                            showUpdateDialog(false, updateDesc, true);
                        } else {
                            showFirstInstallDialog();
                        }
                    } else {//弹出应用引导界面
                        showFirstInstallDialog();
                    }
                }
            }
        } else {
            if (clickTriggered) {//手动检测的，弹出提示
                ToastUtils.showShort(getString(R.string.latest_version_toast));
            } else {
                showFirstInstallDialog();
            }
        }
    }

    private void requestUpdateInfo() {
        String currentVersion = AppUtils.getAppVersionName();
        String channel = AnalyticsUtils.getChannel();
        if (TextUtils.isEmpty(channel)) {
            // An empty channel falls back to a fixed default.
            channel = "meisha";
        }
        AppUpdateRequest request = new AppUpdateRequest();
        request.setChannel(channel);
        request.setClient(2);
        request.setVersion(currentVersion);

        PostRequest postRequest = EasyHttp.post("v1/common/check_update");
        postRequest.params("data", GsonUtils.toJson(request));
        postRequest.execute(new SimpleCallBack<AppUpdateResult>() {
            @Override
            public void onSuccess(AppUpdateResult response) {
                handleUpdateResult(response);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // A failed request posts an event with both flags false, and no dialog runs.
                EventBus.getDefault().post(new AppUpdateEvent(false, false));
            }
        });
    }


    private boolean isNotificationEnabled() {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if(activity == null){
            // With no foreground activity the check reports enabled, so no prompt is tried; an
            // exception counts as disabled.
            return true;
        }
        boolean enabled = false;
        try {
            enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        } catch (Exception e) {
            enabled = false;
            e.printStackTrace();

        }

        return enabled;
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // Read before the request so the reply handler knows the trigger; a missing extra means an
        // automatic check.
        clickTriggered = intent.getBooleanExtra("EXTRA_IS_CLICK_UPDATE", false);
        requestUpdateInfo();
    }


}
