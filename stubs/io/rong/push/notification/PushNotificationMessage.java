// Stand-in for the RongCloud IM SDK (not served): push part: a push notification as handed to the receiver
package io.rong.push.notification;

public class PushNotificationMessage {
}
