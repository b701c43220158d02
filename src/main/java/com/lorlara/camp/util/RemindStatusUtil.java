/*
 * Refreshes the reminder counts. When signed out it clears them at once; otherwise it loads them
 * from the server into MyApplication.remindStatus. In both cases listeners are told through
 * RemindStatusEvent, and every other method here simply calls this one.
 */
package com.lorlara.camp.util;

import com.lorlara.camp.MyApplication;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.bean.response.RemindStatus;
import com.lorlara.camp.event.RemindStatusEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * Reloads the reminder counts (unpaid orders, coupons, messages...) into MyApplication.remindStatus
 * and posts RemindStatusEvent so badges update.
 */
public class RemindStatusUtil {

    public static void checkRemindStatus() {
        if (!LoginUtil.isLoggedIn()) {
            // Signed out, the counts are cleared and the event is posted without any request, so
            // badges reset.
            MyApplication.remindStatus = null;
            EventBus.getDefault().post(new RemindStatusEvent());
            return;
        }
        Api.getInstance().getRemindStatus(new Subscriber<RemindStatus>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On error the old counts stay in place and no event is posted.
                LogUtil.logDebug("获取提醒状态出错：" + e.getMessage());
            }

            @Override
            public void onNext(RemindStatus status) {
                MyApplication.remindStatus = status;
                EventBus.getDefault().post(new RemindStatusEvent());
            }
        });
    }

    public static void refresh() {
        checkRemindStatus();
    }

    public static void refreshStatus() {
        checkRemindStatus();
    }

    public static void markRemindStatus() {
        checkRemindStatus();
    }

    public static void resetRemindStatus() {
        checkRemindStatus();
    }
}
