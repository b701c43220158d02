// Stand-in for the RongCloud IM SDK (not served): push part: app hook for push notifications; no push channel delivers any here
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty in this stub, so neither hook below is ever called; the SDK's receiver hands each push
     * to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // New messages reach the app through the IM connection (RongIMClient's receive listener).
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}
