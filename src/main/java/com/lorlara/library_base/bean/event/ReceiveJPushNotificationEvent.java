package com.lorlara.library_base.bean.event;

/**
 * A push notification arrived; message lists refresh.
 */
public class ReceiveJPushNotificationEvent {
}
