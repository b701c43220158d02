/*
 * Runs in the background to fetch an instant-messaging token for the logged-in user over HTTP,
 * then starts the connection through RongIMManager. onHandleIntent calls requestRongToken, which
 * picks the endpoint from the user type. A successful response saves the token under the
 * preference key USER_RONGIM_TOKEN, which RongIMManager.connect() reads back, so the save must
 * come before the connect call.
 */
package com.lorlara.library_base.rongcloud;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.RongCloudTokenResult;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

/**
 * 登录融云
 * Intent + IntentService
 */
public class LoginRongIMService extends IntentService {

    public LoginRongIMService() {
        super("LoginRongIMService");
    }

    /**
     * 请求融云 token，成功后连接融云
     */
    private void requestRongToken() {
        // 登录状态判断
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if (UserManager.getUserAllInfo() == null) {
            return;
        }
        // 用户类型为 3 时不登录融云
        if (UserManager.getUserAllInfo().getUserType() == 3) {
            return;
        }
        // Type 1 uses a path relative to the HTTP client's base URL, and type 2 builds an absolute
        // URL from AppConfig.vschoolBaseUrl. Any other type returns without sending a request.
        String getTokenUrl = "";
        // 拼接链接
        if (UserManager.getUserAllInfo().getUserType() == 1) {
            getTokenUrl = "v1/common/get_rc_token";
        } else if (UserManager.getUserAllInfo().getUserType() == 2) {
            getTokenUrl = AppConfig.vschoolBaseUrl + "app/teacher/v1/common/get_rc_token";
        } else {

            return;
        }

        PostRequest postRequest = EasyHttp.post(getTokenUrl);
        String data = GsonUtils.toJson("");
        postRequest.params("data", data);

        // The request is asynchronous, so onHandleIntent can return before the token arrives.
        // Connecting happens only inside onSuccess, after the token is stored.
        postRequest.execute(new SimpleCallBack<RongCloudTokenResult>() {
            @Override
            public void onSuccess(RongCloudTokenResult response) {
                SPUtils.getInstance().put("USER_RONGIM_TOKEN", response.getToken());
                RongIMManager.getInstance().connect();
            }

            // On error nothing is stored and no connection attempt is made.
            @Override
            public void onError(com.zhouyou.http.exception.ApiException exception) {
            }
        });
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        requestRongToken();
    }
}
