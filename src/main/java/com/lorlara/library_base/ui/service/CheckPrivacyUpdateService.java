package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.r;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.PrivacyUpdateResult;
import com.lorlara.library_base.config.FeatureFlags;
import com.zhouyou.http.e.f_2;
import com.zhouyou.http.j.b;
import com.zhouyou.http.j.e_2;

import org.greenrobot.eventbus.c;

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
        r.l("这是当前隐私政策版本号", result == null ? null : result.getLatestVersion());
        if(result==null || TextUtils.isEmpty(result.getLatestVersion()))
            return;
        // "V1.2.0" gives 120. Any other non-digit character throws.
        remotePrivacyVersion = Integer.valueOf(result.getLatestVersion().replace("V","").replace(".",""));
        r.l("这是当前版本号"+localPrivacyVersion);
        // Saved before the comparison, so each newer version posts at most once.
        SPUtils.getInstance().put("APP_PRIVACY_VERSION", remotePrivacyVersion);
        // A stored 0 means there was no earlier run, so the first run only records the version.
        // Debug mode never posts.
        if(remotePrivacyVersion > localPrivacyVersion && localPrivacyVersion != 0 && !FeatureFlags.debugMode){
            r.l("走进了判断");
            c.c().l(result);
        }
    }

    private void requestPrivacyVersion(){
        b castBuilder = com.zhouyou.http.a.C("v1/common/get_agreement_version");
        castBuilder.a(AppConfig.parentsBaseUrl);
        castBuilder.j("data", "");

        ((e_2) castBuilder).q(new f_2<PrivacyUpdateResult>() {
            @Override
            public void onSuccess(PrivacyUpdateResult response) {
                handlePrivacyUpdateResult(response);
            }

            @Override
            public void onError(com.zhouyou.http.f.a e) {

            }
        });
    }

}
