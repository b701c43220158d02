/*
 * Downloads an APK from a URL given in the start intent, shows its progress in a custom
 * notification, then opens the system installer on the file. onHandleIntent passes each intent to
 * downloadApk, which reads the URL, notification id and version code, draws the first
 * notification, deletes the old file and starts a DownloadTask. That task's listener drives the
 * rest. On progress it redraws the notification, on error it cancels it, and on completion it
 * stores the version code through SPUtils, cancels the notification and calls installApk.
 * showDownloadNotification sets the notificationManager, notification and notificationView fields
 * that the listener later reuses, so it must run before the task starts.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.utils.AndroidVersionUtils;

import java.io.File;

public class DownloadApkService extends IntentService {

    /**
     * Every download writes to this fixed name inside StoragePaths.cacheApkDir.
     */
    private String apkName = "app.apk";

    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews notificationView;

    public DownloadApkService() {
        super("DownloadApkService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // IntentService hands intents over one at a time on a worker thread. A null intent is
        // ignored.
        if (intent == null)
            return;

        downloadApk(intent);

    }

    private void downloadApk(Intent intent) {
        String downloadUrl = intent.getExtras().getString("download_url");
        // Bundle.getInt returns 0 for a missing key, so an absent id or version becomes 0.
        int notificationId = intent.getExtras().getInt("download_id");
        int versionCode = intent.getExtras().getInt("download_version");

        File file = new File(StoragePaths.cacheApkDir, apkName);
        // Must run before the task starts, because the listener callbacks use the fields this
        // sets.
        showDownloadNotification(notificationId);

        // Removes the APK left by an earlier download, so the task writes to an empty path.
        FileUtils.delete(file);
        ToastUtils.showShort(getString(R.string.begin_download_title));

        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.setPath(file.getAbsolutePath());
        builder.setUrl(ImageUrlUtils.toCdnUrl(downloadUrl));
        builder.setListener(new DownloadListener2() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(getString(R.string.download_error));
                        // The notification is removed on failure so no stale progress bar is left
                        // behind.
                        notificationManager.cancel(notificationId);
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onProgress(int count, int total, long progress) {
                        // Progress updates are skipped while total is 0.
                        if (total == 0) {
                            return;
                        }

                        if (notificationView != null) {
                            // progress is used as a percentage on a bar whose maximum is 100. For
                            // example, progress 42 fills the bar to 42/100 and sets the text to
                            // the has_download_title string followed by "42%". Reposting under the
                            // same id replaces the notification in place.
                            notificationView.setProgressBar(R.id.pb_progress, 100, (int) progress, false);
                            notificationView.setTextViewText(R.id.tv_progress, getString(R.string.has_download_title) + progress + "%");
                            notificationManager.notify(notificationId, notification);
                        }

                    }

                    @Override
                    public void onComplete() {
                        ToastUtils.showShort("下载成功");
                        // The version code is recorded under APP_HAS_DOWNLOAD_VERSION before the
                        // installer is opened.
                        SPUtils.getInstance().put("APP_HAS_DOWNLOAD_VERSION", versionCode);
                        notificationManager.cancel(notificationId);
                        installApk(file);
                    }
                });
        builder.build().createTask().start();

    }

    private void installApk(File file) {
        Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from a service context rather than
        // from an activity.
        installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (AndroidVersionUtils.isNougatOrLater()) {
            Uri contentUri = FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, file);
            installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installApkIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            installApkIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(installApkIntent);

    }

    private void showDownloadNotification(int notificationId) {
        notificationView = new RemoteViews(getPackageName(), R.layout.notification_download);
        // Starts at 0 of 100 with "0%" text, matching the format that onProgress later fills in.
        notificationView.setProgressBar(R.id.pb_progress, 100, 0, false);
        notificationView.setTextViewText(R.id.tv_progress, getString(R.string.has_download_title) + 0 + "%");
        notificationView.setImageViewResource(R.id.iv_logo, LanguageUtils.isVSchool() ? R.mipmap.ic_logo_vschool_round : R.mipmap.ic_logo_camps_round);
        notificationView.setTextViewText(R.id.tv_title, LanguageUtils.isVSchool() ? getResources().getString(R.string.vschool_app_name) : getResources().getString(R.string.camps_app_name));
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later require a channel. This one has high importance, a vibration
            // pattern of {0} and no sound, so the repeated progress posts stay silent. Creating a
            // channel that already exists has no effect.
            NotificationChannel notificationChannel = new NotificationChannel("meisha", "meisha", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(getApplicationContext(), "meisha")
                    .setCustomContentView(notificationView)
                    .setSmallIcon(LanguageUtils.isVSchool() ? R.mipmap.ic_logo_vschool_round : R.mipmap.ic_logo_camps_round)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .build();
        } else {
            // Before 8.0 there are no channels, so the same silence is set on the notification
            // itself.
            notification = new NotificationCompat.Builder(getApplicationContext())
                    .setCustomContentView(notificationView)
                    .setSmallIcon(LanguageUtils.isVSchool() ? R.mipmap.ic_logo_vschool_round : R.mipmap.ic_logo_camps_round)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .build();
        }

        // The id comes from the intent, so the same id is used to update and cancel this
        // notification.
        notificationManager.notify(notificationId, notification);
    }

}
