/*
 * Starts services across Android versions and puts a service briefly into the foreground.
 * startBackgroundService uses startForegroundService from Android O on, and a service started that
 * way must call startForeground soon after. startForegroundNotification does this, showing a
 * low-importance notification on the "Foreground_Service" channel and, on O and later, removing it
 * again after two seconds.
 */
package com.lorlara.library_base.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.lorlara.library_base.R;

import java.util.Random;

public class ForegroundServiceUtils {

    private static Notification buildForegroundNotification(Context context) {
        String notificationId = "Foreground_Service";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationId);

        // Channels exist from O on, and the builder's channel id must match the channel created
        // here for the notification to show; creating a channel that already exists leaves it
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, notificationId);
        }
        return builder
                .setContentText(LanguageUtils.isEnglishMode() ? "Brightpath":"晨光学苑")
                .setSmallIcon(LanguageUtils.isEnglishMode() ? R.mipmap.ic_logo_vschool_round : R.mipmap.ic_logo_camps_round)
                .build();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String notificationId) {
        NotificationChannel channel = new NotificationChannel(notificationId, "Service Channel", NotificationManager.IMPORTANCE_LOW);


        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    private static void stopForegroundDelayed(Service service, int startId) {

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the service's main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // stopForeground(true) leaves the foreground state and removes the notification;
                // the service itself keeps running.
                service.stopForeground(true);
            }
        }, 2000);
    }

    public static void startForegroundNotification(Service service) {
        Random random = new Random();
        int notificationId = random.nextInt();
        service.startForeground(notificationId, buildForegroundNotification(service));

        // Before O, the notification is not removed here.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForegroundDelayed(service,notificationId);
        }
    }

    public static void startBackgroundService(Context context, Class<?> serviceClass) {
        Intent intent = new Intent(context, serviceClass);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }
}
