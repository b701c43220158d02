/*
 * Handles push notification events from the Rong push SDK. On arrival it returns false so the SDK
 * shows its own notification. On click it returns true for every push type, so the SDK's click
 * handling is skipped. Only XIAOMI pushes open a welcome screen, chosen by
 * LanguageUtils.isVSchool.
 */
package com.lorlara.module_message.session.receiver;

import android.content.Context;
import android.content.Intent;

import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.LanguageUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MyRongIMPushMessageReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(final Context context, PushType pushType, PushNotificationMessage message) {
        return false; // 默认返回false，走融云的通知处理逻辑。返回true融云不再展示通知。
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        // Only this branch navigates; the other push type branches are empty, so a tap on those
        // notifications starts nothing from here.
        if (pushType == PushType.XIAOMI) {
            if (LanguageUtils.isVSchool()) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
                // context, not from an activity.
                Router.navigateWithFlags("/main/WelcomeVSchoolActivity", Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                Router.navigateWithFlags("/main/WelcomeCampsActivity", Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (pushType == PushType.HUAWEI) {

        } else if (pushType == PushType.MEIZU) {

        } else if (pushType == PushType.VIVO) {

        } else if (pushType == PushType.OPPO) {

        } else if (pushType == PushType.GOOGLE_FCM) {

        } else if (pushType == PushType.RONG) {

        }
        return true;  // 默认返回false，走融云的点击通知处理逻辑。返回true融云不再处理点击逻辑。
    }
}
