/*
 * On each broadcast, checks connectivity and posts one event to the default EventBus:
 * NetworkChangeEvent when a network is available, NoNetworkEvent otherwise.
 */
package com.lorlara.camp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlara.camp.event.NetworkChangeEvent;
import com.lorlara.camp.event.NoNetworkEvent;
import com.lorlara.camp.util.NetUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the screens when the network comes or goes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so any broadcast delivered here triggers a check.
        EventBus.getDefault().post(NetUtil.isNetworkAvailable() ? new NetworkChangeEvent() : new NoNetworkEvent());
    }
}
