/*
 * Keeps sign-in state in the stored settings, where a non-empty saved auth token means signed in.
 * Logging out removes the token, clears the cached user and reminder counts in MyApplication, and
 * then posts LogoutEvent. The WeChat profile values are only read and cleared here.
 */
package com.lorlara.camp.util;

import com.lorlara.camp.MyApplication;
import com.lorlara.camp.bean.LoginAuth;
import com.lorlara.camp.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in state: the auth token the server gave at login, and the WeChat profile kept for
 * registering after a WeChat sign-in.
 */
public class LoginUtil {

    public static boolean isLoggedIn() {
        return SPFUtil.isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Saving an empty string leaves the user counted as signed out, because the check is for a
     * non-empty token.
     */
    public static void saveAuth(String auth) {
        SPFUtil.putString("authToken", auth);
    }

    public static void saveAuthToken(String auth) {
        saveAuth(auth);
    }

    public static void saveLoginAuth(LoginAuth auth) {
        saveAuth(auth.getAuth());
    }

    public static void clearLoginInfo() {
        SPFUtil.remove("authToken");
        MyApplication.user = null;
        MyApplication.remindStatus = null;
    }

    public static void logout() {
        clearLoginInfo();
        // The event is posted after clearing, so its handlers already find the token and the
        // cached data gone.
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * Each WeChat value gives an empty string when nothing is stored under its key.
     */
    public static String getWechatInfoKey() {
        return SPFUtil.getString("wechatInfoKey", "");
    }

    public static String getWechatName() {
        return SPFUtil.getString("wechatName", "");
    }

    public static String getWechatLocal() {
        return SPFUtil.getString("wechatLocal", "");
    }

    public static void clearWechatInfo() {
        SPFUtil.remove("wechatInfoKey");
        SPFUtil.remove("wechatName");
        SPFUtil.remove("wechatLocal");
    }
}
