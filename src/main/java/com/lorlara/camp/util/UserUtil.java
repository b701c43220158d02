/*
 * Loads the signed-in user's profile from the server into MyApplication.user, and posts
 * UpdateUserInfoEvent when it arrives. Nothing is requested while signed out.
 */
package com.lorlara.camp.util;

import com.lorlara.camp.MyApplication;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.bean.User;
import com.lorlara.camp.event.UpdateUserInfoEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * Loads the signed-in user's profile into MyApplication.user and tells the screens.
 */
public class UserUtil {

    public static void getUserInfo() {
        if (!LoginUtil.isLoggedIn()) {
            return;
        }
        Api.getInstance().getUserInfo(new Subscriber<User>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On error the cached user stays as it was and no event is posted.
                LogUtil.logDebug("获取用户信息出错：" + e.getMessage());
            }

            @Override
            public void onNext(User user) {
                MyApplication.user = user;
                EventBus.getDefault().post(new UpdateUserInfoEvent());
            }
        });
    }

    public static void refreshUserInfo() {
        getUserInfo();
    }

    public static void init() {
        // Loads only when no profile is cached; a request that is already under way is not
        // detected, so two quick calls can load twice.
        if (MyApplication.user == null) {
            getUserInfo();
        }
    }

    public static void afterLogin() {
        // The two requests run independently, and either one may finish first.
        getUserInfo();
        RemindStatusUtil.checkRemindStatus();
    }
}
