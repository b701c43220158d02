/*
 * Handles a tapped push: reads the JSON string from the "push_extra" extra, makes sure the
 * logged-in account's user type matches the type named in the push, and then hands the payload to
 * a push service or a welcome screen. When the types differ, setIdentity first switches the
 * account type on the server and refreshes the stored user info and chat session. It then opens
 * MainActivity and routes the push two seconds later. The userType field is written by
 * checkUserTypeAndRoute and read by routeToPushHandler, so routing must always follow that check.
 */
package com.lorlara.module_main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.SwitchFragmentEvent;
import com.lorlara.library_base.config.FeatureFlags;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.push.ReceiveIntentService;
import com.lorlara.library_base.push.TeacherReceiveIntentService;
import com.lorlara.library_base.rongcloud.LoginRongIMService;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_main.R;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收通知入口
 */
public class ReceiveActivity extends BaseActivity {

    public static final String TAG = "PushEntryActivity";

    private String pushExtra;
    /**
     * The push's target user type as a string, "1" when the payload names none; it is filled by
     * checkUserTypeAndRoute before any routing.
     */
    private String userType;

    /**
     * 处理推送过来的服务
     */
    private void routeToPushHandler() {
        // When the flag is false, the payload goes straight to the push service for its user type,
        // and any other type is ignored. When it is true, the payload is passed to a welcome
        // screen chosen by LanguageUtils.isLegacyMode. In both cases the activity then finishes.
        if (!FeatureFlags.crashReportEnabled) { //前台
            if (userType.equals("2")) {
                TeacherReceiveIntentService.onHandlePlayloadResult(this, pushExtra);
            } else if (userType.equals("1")) {
                ReceiveIntentService.onHandlePlayloadResult(this, pushExtra);
            }
            LogUtils.e("PushSource当前处于前台");
        } else {
            if (LanguageUtils.isLegacyMode()) {
                WelcomeVSchoolActivity.start(this, pushExtra);
            } else {
                WelcomeCampsActivity.start(this, pushExtra);
            }
            LogUtils.e("PushSource当前处于离线状态");
        }
        finish();
    }

    /**
     * 检查用户类型是否一致
     */
    private void checkUserTypeAndRoute() {
        try {
            // A logged-out user goes to login with LOGIN_FROM_PAGE 0, and the push is dropped.
            if (!UserManager.isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putInt("LOGIN_FROM_PAGE", 0);
                Router.navigateWithBundle("/login/SelectUserActivity", bundle);
                return;
            }
            int currentUserType = UserManager.getUserAllInfo().getUserType();
            JSONObject pushJson = new JSONObject(pushExtra);
            String pushUserType = pushJson.optString("userType");
            this.userType = pushUserType;
            if (pushUserType == null || pushUserType.equals("")) {
                userType = "1";
            }
            // For example, a push with userType "2" reaching a type-1 account calls setIdentity
            // with {"userType":2}, while equal types route at once. A non-numeric userType throws
            // here and is swallowed by the catch below.
            if (currentUserType != Integer.valueOf(userType)) {
                Map<String, Integer> map = new HashMap<>();
                map.put("userType", Integer.parseInt(userType));
                setIdentity(map);
            } else {
                routeToPushHandler();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清楚融云会话
     */
    private void clearRongImSession() {
        //清除融云缓存的token
        SPUtils.getInstance().remove("USER_RONGIM_TOKEN");
        //关闭融云
        RongIMManager.getInstance().logout();
        // LoginRongIMService is started only after the cached token has been removed and the old
        // session logged out.
        startService(new Intent(this, LoginRongIMService.class));
    }

    /**
     * 切换user_type推送状态控制默认推送状态
     */
    private void setIdentity(Map<String, Integer> map) {
        // The map is sent as one JSON string under the data parameter, against the vschool base
        // URL.
        PostRequest request = com.zhouyou.http.EasyHttp.post("app/ms_tech/v2/account/set_identity");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", GsonUtils.toJson(map));
        addDisposable(request.execute(new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only code 0 switches state; any other code shows the server's msg, and the
                    // push is not routed.
                    if (json.optInt("code") == 0) {
                        UserManager.saveUserAllInfo(GsonUtils.fromJson(json.optJSONObject("data").toString(), UserInfoBean.class));
                        FeatureFlags.pushEnabled = true;
                        // After a successful switch, the stored user info, the push flag and the
                        // chat session are refreshed, and the first tab is selected before
                        // MainActivity opens.
                        clearRongImSession();
                        EventBus.getDefault().post(new SwitchFragmentEvent(0));
                        Router.navigate("/main/MainActivity");
                        // 延迟两秒后处理推送
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                routeToPushHandler();
                            }
                        }, 2000);

                    } else {
                        ToastUtils.showLong(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * 解析intent
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        pushExtra = getIntent().getStringExtra("push_extra");
        String s = "推送參數：" + pushExtra;
        if (!TextUtils.isEmpty(pushExtra) && (pushExtra == null)) {
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_meisha_entry;
    }

    @Override
    protected void initView2() {
        // parseIntent must run first because checkUserTypeAndRoute parses the pushExtra that it
        // reads.
        parseIntent();
        checkUserTypeAndRoute();
    }
}
