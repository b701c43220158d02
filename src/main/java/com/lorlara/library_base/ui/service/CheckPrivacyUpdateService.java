package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.PrivacyUpdateResult;
import com.lorlara.library_base.config.FeatureFlags;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

public class CheckPrivacyUpdateService extends IntentService {


    private int localPrivacyVersion= 0;

    private int remotePrivacyVersion = 0;


    public CheckPrivacyUpdateService() {
        super("CheckPrivacyUpdateService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Read before the request, so the comparison uses the version saved by the previous run.
        localPrivacyVersion = SPUtils.getInstance().getInt("APP_PRIVACY_VERSION", 0);

        requestPrivacyVersion();
    }


    private void handlePrivacyUpdateResult(PrivacyUpdateResult result){
        LogUtils.e("这是当前隐私政策版本号", result == null ? null : result.getLatestVersion());
        if(result==null || TextUtils.isEmpty(result.getLatestVersion()))
            return;
        // "V1.2.0" gives 120. Any other non-digit character throws.
        remotePrivacyVersion = Integer.valueOf(result.getLatestVersion().replace("V","").replace(".",""));
        LogUtils.e("这是当前版本号"+localPrivacyVersion);
        // Saved before the comparison, so each new version posts at most once.
        SPUtils.getInstance().put("APP_PRIVACY_VERSION", remotePrivacyVersion);
        // The server publishes only its latest version, so any other number than the stored one is
        // a newer version; by size, "V2.0.0" (200) would rank below "V1.10.0" (1100).
        // A stored 0 means there was no earlier run, so the first run only records the version.
        // Debug mode never posts.
        if(remotePrivacyVersion != localPrivacyVersion && localPrivacyVersion != 0 && !FeatureFlags.debugMode){
            LogUtils.e("走进了判断");
            EventBus.getDefault().post(result);
        }
    }

    private void requestPrivacyVersion(){
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("v1/common/get_agreement_version");
        postRequest.baseUrl(AppConfig.parentsBaseUrl);
        postRequest.params("data", "");

        postRequest.execute(new SimpleCallBack<PrivacyUpdateResult>() {
            @Override
            public void onSuccess(PrivacyUpdateResult response) {
                handlePrivacyUpdateResult(response);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        });
    }

}
