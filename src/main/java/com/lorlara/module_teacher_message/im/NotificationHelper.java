/*
 * Posts a system notification for an incoming chat message, unless the switch is off or the
 * message's target matches the one PrivateConversationActivity holds open. showNotification picks
 * the body text by content type and reads the student id from the message's extra via
 * LatestMessageParser. It packs both into a PendingIntent that opens PrivateConversationActivity.
 * On Android O and later it first registers a high-importance channel; below that it uses
 * NotificationCompat, and setEnabled flips the switch shared by all calls on the singleton.
 */
package com.lorlara.module_teacher_message.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.bean.LatestMessageChildIdBean;
import com.lorlara.module_teacher_message.ui.activity.im.PrivateConversationActivity;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class NotificationHelper {

    private static NotificationHelper instance;

    /**
     * Same double-checked lazy creation as the other helpers; because the constructor fetches
     * NotificationManager from Utils.getApp(), Utils must already hold the Application before the
     * first call.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    private boolean enabled = true;
    /**
     * This fixed id serves as both the notify id and the PendingIntent request code, so each new
     * notification replaces the previous one instead of stacking.
     */
    private int notificationId = 1001;
    private NotificationManager mNotificationManager;
    private Gson gson=new Gson();
    /**
     * Holds the most recently posted notification and is overwritten on every post.
     */
    private Notification lastNotification;

    public NotificationHelper() {
        mNotificationManager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * 显示通知
     */
    public void showNotification(Context context, Message message) {

        // 正在与该对象聊天时不弹通知
        if (message.getTargetId().equals(PrivateConversationActivity.targetId)) {
            return;
        }

        if (!enabled) {
            return;
        }

        //通知内容
        String notificationContent = "";
        // Content other than text, voice or image leaves the body empty, but a notification is
        // still posted.
        if (message.getContent() instanceof TextMessage) {
            notificationContent = ((TextMessage) message.getContent()).getContent();
        } else if (message.getContent() instanceof VoiceMessage) {
            notificationContent = Utils.getApp().getString(R.string.rongcloud_voice_text);
        } else if (message.getContent() instanceof ImageMessage) {
            notificationContent = Utils.getApp().getString(R.string.rongcloud_picture_text);
        }

        // Stays empty if the extra is missing or fails to parse, since parse errors are caught; a
        // parsed bean without the id leaves it null instead.
        String currentStudentId = "";
        String extra = LatestMessageParser.getInstance().getExtra(message.getContent());
        if (!TextUtils.isEmpty(extra)) {
            try {
                LatestMessageChildIdBean latestMessageChildIdBean = gson.fromJson(extra, LatestMessageChildIdBean.class);
                currentStudentId = latestMessageChildIdBean.getCurrentStudentId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getUserInfo() may be null, as getExtra also allows.
        String title = message.getContent().getUserInfo() != null ? message.getContent().getUserInfo().getName() : "";
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ACCOUNT", message.getTargetId());
        intent.putExtra("EXTRA_CURRENT_CHILD_ID", currentStudentId);
        intent.putExtra("EXTRA_LATEST_MESSAGE", -1);
        intent.putExtra("EXTRA_CLEAR_MESSAGE_UNREAD", true);
        intent.setClass(context, PrivateConversationActivity.class);
        // FLAG_UPDATE_CURRENT with the fixed request code makes the pending intent carry this
        // message's extras, replacing those of any earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            String CHANNEL_ONE_ID = "聊天消息";
            String CHANNEL_ONE_NAME = "聊天消息";
            // The channel id and name are the same string; creating a channel whose id already
            // exists does not add a second one, so this runs on every notification and still
            // leaves one channel.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
            // DEFAULT_ALL asks for the default sound, vibration and lights, and setAutoCancel
            // removes the notification once it is tapped.
            Notification notification = new Notification.Builder(Utils.getApp(), CHANNEL_ONE_ID)
                    .setContentText(notificationContent)
                    .setContentTitle(title)
                    .setSmallIcon(R.mipmap.ic_logo_camps_round)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
            this.lastNotification = notification;
            mNotificationManager.notify(notificationId, notification);
        } else {

            // Pre-O path: the single-argument NotificationCompat.Builder takes no channel id.
            Notification notification = new NotificationCompat.Builder(Utils.getApp())
                    .setContentText(notificationContent)
                    .setContentTitle(title)
                    .setSmallIcon(R.mipmap.ic_logo_camps_round)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
            this.lastNotification = notification;
            mNotificationManager.notify(notificationId, notification);
        }
    }

    /**
     * 设置通知开关
     */
    public void setEnabled(boolean enabled) {
        // Affects only later showNotification calls; notifications already posted stay.
        this.enabled = enabled;
    }

}
