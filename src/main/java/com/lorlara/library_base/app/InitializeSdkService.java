/*
 * Runs the app's third-party SDK setup on the IntentService worker thread when an intent arrives.
 * onHandleIntent calls initSdks, which runs each setup in a fixed order: log config, RongCloud IM,
 * crash reporting, Umeng analytics, the download task, the X5 web core, the TbsReader engine, then
 * ROM-specific push. Several steps are gated. RongCloud runs only in the main process, X5 only in
 * the process named as the app package, crash reporting and analytics only in the official
 * environment, and push depends on the device ROM. The methods share no fields; any state lives in
 * the SDKs' own singletons.
 */
package com.lorlara.library_base.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.RomUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.push.HmsMessaging;
import com.lorlara.library_base.config.ThirdPartyKeys;
import com.lorlara.library_base.rongcloud.RongCloudAppListener;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.LogConfig;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.download.DownloadTask;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.push.PushClient;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化sdk
 */
public class InitializeSdkService extends IntentService {

    /**
     * The name passed to the superclass labels the worker thread that IntentService creates to run
     * onHandleIntent.
     */
    public InitializeSdkService() {
        super("InitializeSdkService");
    }

    /**
     * Installs a default-built push config; initRongCloud calls this before RongIMClient.init.
     */
    private void initRongPush() {
        PushConfig config = new PushConfig.Builder().build();
        RongPushClient.setPushConfig(config);
    }

    /**
     * Only the official environment gets crash reporting; every other environment returns with
     * nothing set up.
     */
    private void initCrashReport() {
        final boolean isRelease = LanguageUtils.isOfficialEnv();
        if (isRelease) {
            Context context = getApplicationContext();
            // 获取当前包名
            String packageName = context.getPackageName();
            // 获取当前进程名
            String processName = ProcessUtils.getCurrentProcessName();
            // 设置进程的策略
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // Logged-in users report their user ID as the device ID; everyone else shares one
            // fixed placeholder ID.
            strategy.setDeviceID(UserManager.isLoggedIn() ? UserManager.getUserInfo().getUserId() : "userdefinedId");
            strategy.setDeviceModel(RomUtils.getRomInfo().getName());
            // The delay is in milliseconds, so reporting starts 20 seconds after init.
            strategy.setAppReportDelay(20000);
            strategy.setAppChannel(AnalyticsUtils.getChannel());
            // Uploads are enabled when the process name matches the package or cannot be read. For
            // example, a process named as the package plus a colon suffix gets false.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            // 初始化Bugly
            CrashReport.initCrashReport(context, ThirdPartyKeys.buglyAppId, true, strategy);
        }
    }

    private void initUtils() {
        DownloadTask.init(Utils.getApp());
    }

    /**
     * 阻止华为首次启动时初始化 HMS Core
     */
    private void disableHmsAutoInit() {
        // Called only from initSdks, and only on Huawei ROMs or ROMs whose name contains "honor".
        HmsMessaging.getInstance(this).setAutoInitEnabled(false);
    }

    /**
     * 初始化OPPO推送
     */
    private void initHeytapPush() {
        // The second argument is true in every environment except the official one.
        HeytapPushManager.init(this, !LanguageUtils.isOfficialEnv());
    }

    private void initX5Environment() {
        // X5 init runs only when the current process name equals the value from AppUtils.getAppPackageName(); any other
        // process returns early.
        if (!ProcessUtils.getCurrentProcessName().equals(AppUtils.getAppPackageName())) {
            return;
        }
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5内核初始化完成的回调
                String text = "加载内核是否成功:" + isX5Core;
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.setTbsListener(null);
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this, cb);
    }

    /**
     * Everything here runs in the main process only; in any other process the method does nothing.
     */
    private void initRongCloud() {
        boolean mainProcess = ProcessUtils.isMainProcess();
        if (mainProcess) {
            initRongPush();
            if (LanguageUtils.isTestEnv()) {
                // The test environment passes one app key and every other environment passes the
                // other.
                RongIMClient.init(this, "cpj2xarlc7byn");
            } else {
                RongIMClient.init(this, "6tnym1br64zw7");
            }

            // 注册消息类型
            try {
                List<Class<? extends MessageContent>> types = new ArrayList<>();
                types.add(VideoMessage.class);
                // A registration failure is printed and swallowed, so RongIMManager and
                // RongCloudAppListener are still initialised.
                RongIMClient.registerMessageType(types);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 初始化融云
            RongIMManager.init(this);
            RongCloudAppListener.init(this);
        }
    }

    private void initLogConfig() {
        LogConfig.setEnabled(true);
    }

    /**
     * Steps run one after another on the worker thread. The X5 and TbsReader steps only start
     * asynchronous work, so their completion is not awaited here.
     */
    private void initSdks() {
        initLogConfig();
        initRongCloud();
        initCrashReport();
        initUmeng();
        initUtils();
        initX5Environment();
        initTbsReader();
        // Huawei, or a ROM name containing lowercase "honor", only disables HMS auto-init.
        // Otherwise OPPO gets Heytap push and vivo gets vivo push, and any other ROM gets no push
        // SDK here.
        if (RomUtils.isHuawei() || RomUtils.getRomInfo().getName().contains("honor")) {
            disableHmsAutoInit();
        } else {
            if (RomUtils.isOppo()) {
                initHeytapPush();
            } else if (RomUtils.isVivo()) {
                initVivoPush();
            }
        }
    }

    private void initUmeng() {
        if (LanguageUtils.isOfficialEnv()) {
            // Registers as a phone device type with the channel from AnalyticsUtils and a null
            // push secret.
            UMConfigure.init(this, ThirdPartyKeys.umengAppKey, AnalyticsUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
            // SDK logging follows whether the app is a debug build.
            UMConfigure.setLogEnabled(AppUtils.isAppDebug());
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    private void initVivoPush() {
        try {
            com.vivo.push.PushConfig pushConfig = new com.vivo.push.PushConfig.Builder()
                    .agreePrivacyStatement(true)
                    .build();
            // Any exception from building the config or initialising is logged and swallowed, so
            // the service finishes without push.
            PushClient.getInstance(this).initialize(pushConfig);
        } catch (Exception e) {
            LogUtils.e("初始化报错" + e.getMessage());
            e.printStackTrace();
        }
    }

    /********************************************* 腾讯TbsReader SDK ****************************************/
    public void initTbsReader() {
        //1. 设置Sdk注册需要的Key
        TbsFileInterfaceImpl.setLicenseKey(ThirdPartyKeys.signKey);
        //2. 初始化TbsReader Sdk
        ITbsReaderCallback tbsReaderCallback = new ITbsReaderCallback() {
            /**
             * @param actionType 回调函数的类型ID, 用于表明是哪个类型的回调
             * @param args 回调函数的参数，不同的类型，参数格式不同
             * @param result 回调函数的其它额外参数，不同的类型，参数格式不同
             */
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                //7002回调：初始化Sdk, args = 0初始化成功; args = 非0, 初始化失败
                LogUtils.e("InitializeSdkService", "actionType=" + actionType + "，args=" + args + "，result=" + result);
                // Every action is logged above; only action 7002 adds a success or failure line.
                if (7002 == actionType) {
                    if (((Integer) args) == 0) {
                        LogUtils.e("InitializeSdkService", "初始化成功");
                    } else {
                        LogUtils.e("InitializeSdkService", "初始化失败");
                    }
                }
            }
        };
        //初始化sdk
        if (!TbsFileInterfaceImpl.isEngineLoaded()) {
            // Skipping when the engine is already loaded means a second service run does not
            // restart it; the result arrives later through the callback.
            TbsFileInterfaceImpl.initEngineAsync(this, tbsReaderCallback);
        }
    }
    /********************************************* 腾讯TbsReader SDK END ****************************************/

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent skips all SDK setup.
        if (intent == null) return;
        initSdks();
    }
}
