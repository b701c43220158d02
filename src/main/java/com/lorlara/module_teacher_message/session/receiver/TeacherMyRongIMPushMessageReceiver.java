/*
 * Handles push notification callbacks from the RongCloud push library. Arrival always returns
 * false. Clicks return true for every push type, and only the XIAOMI type opens a screen.
 */
package com.lorlara.module_teacher_message.session.receiver;

import android.content.Context;
import android.content.Intent;

import com.lorlara.library_base.router.Router;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 推送的消息接收者
 */

public class TeacherMyRongIMPushMessageReceiver extends PushMessageReceiver {
    /**
     * 获取 notification 到达回调。
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    /**
     * 获取 notification 被点击时的回调。
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        if (pushType == PushType.XIAOMI) {
            // The new-task flag is needed to start an activity from a receiver context, which has
            // no activity task of its own.
            Router.navigateWithFlags("/main/WelcomeVSchoolActivity", Intent.FLAG_ACTIVITY_NEW_TASK);
            return true;
        } else if (pushType == PushType.HUAWEI) {

            // This type and all the branches below do nothing on click, but still return true,
            // just as the final else does.
            return true;

        } else if (pushType == PushType.MEIZU) {

            return true;

        } else if (pushType == PushType.VIVO) {
            return true;

        } else if (pushType == PushType.OPPO) {

            return true;

        } else if (pushType == PushType.GOOGLE_FCM) {

            return true;

        } else if (pushType == PushType.RONG) {

            return true;

        } else  {
            return true;
        }


    }
}
