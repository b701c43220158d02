/*
 * Registers three listeners on the messaging client and re-posts their callbacks as EventBus
 * events, so screens can subscribe without touching the client. init creates the single instance
 * with double-checked locking, and the constructor registers the listeners, so repeated init calls
 * do not register them again. The connection status listener also writes
 * RongIMManager.isConnected, the shared flag that RongIMManager's own connect callbacks update as
 * well.
 */
package com.lorlara.library_base.rongcloud;

import android.content.Context;

import com.lorlara.library_base.app.BaseApplication;
import com.lorlara.library_base.bean.event.RongCloudKickedOfflineEvent;
import com.lorlara.library_base.bean.event.RongCloudLoginSuccessEvent;
import com.lorlara.library_base.bean.event.RongCloudRecallMessageEvent;
import com.lorlara.library_base.bean.event.RongCloudReceiveMessageEvent;
import com.lorlara.library_base.utils.LanguageUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 融云一些APP自定义监听
 */

public class RongCloudAppListener {

    private static RongCloudAppListener instance;
    /**
     * Used only to reach the application when a kicked-offline event has to wait for the
     * foreground. The cast there requires the application context to be a BaseApplication.
     */
    private Context context;

    /**
     * The constructor is public, so building an instance directly skips init's once-only check and
     * registers the listeners again.
     */
    public RongCloudAppListener(Context context) {
        this.context = context;
        registerListeners();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongCloudAppListener.class) {
                if (instance == null) {
                    instance = new RongCloudAppListener(context);
                }
            }
        }
    }

    /**
     * 注册相关监听
     */
    private void registerListeners() {
        RongIMClient.getInstance().setOnReceiveMessageListener(new ReceiveMessageListener());
        RongIMClient.getInstance().setConnectionStatusListener(new ConnectionStatusListener());
        RongIMClient.getInstance().setOnRecallMessageListener(new RecallMessageListener());
    }

    /**
     * 消息接收监听
     */
    private class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(Message message, int left) {
            // The remaining-message count left is passed through unchanged with the message.
            EventBus.getDefault().post(new RongCloudReceiveMessageEvent(message, left));
            return true;
        }
    }

    /**
     * 连接状态监听
     */
    private class ConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            String textString = "connectionStatus" + connectionStatus.getMessage();

            switch (connectionStatus) {
                // 用户在其他设备登录
                case KICKED_OFFLINE_BY_OTHER_CLIENT:
                    // The flag is cleared in every environment, but the event is posted only when
                    // LanguageUtils.isOfficialEnv() is true. In the background, posting is
                    // deferred to a ForegroundListener so the event fires when the app returns to
                    // the front.
                    RongIMManager.isConnected = false;
                    if (LanguageUtils.isOfficialEnv()) {
                        if (BaseApplication.isAppInForeground()) {
                            EventBus.getDefault().post(new RongCloudKickedOfflineEvent());
                        } else {
                            // 应用回到前台时再发送被踢下线事件
                            ((BaseApplication) (context.getApplicationContext())).setForegroundListener(new BaseApplication.ForegroundListener() {
                                @Override
                                public void onForeground() {
                                    EventBus.getDefault().post(new RongCloudKickedOfflineEvent());
                                }
                            });
                        }
                    }
                    break;

                case CONNECTED:
                    RongIMManager.isConnected = true;
                    EventBus.getDefault().post(new RongCloudLoginSuccessEvent());
                    break;
                // Every other status clears the flag without posting an event.
                default:
                    RongIMManager.isConnected = false;
                    break;
            }
        }
    }

    /**
     * 消息撤回监听
     */
    private class RecallMessageListener implements RongIMClient.OnRecallMessageListener {

        @Override
        public boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage) {
            EventBus.getDefault().post(new RongCloudRecallMessageEvent(message, recallNotificationMessage));
            return false;
        }
    }
}
