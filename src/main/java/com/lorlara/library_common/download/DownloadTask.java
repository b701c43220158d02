/*
 * Wraps the FileDownloader library. A Builder fills in url, path and listener, and createTask
 * turns them into a library download task whose callbacks are forwarded to a DownloadListener2.
 * The static init must have set up the library first. createTask only configures the task and
 * returns it, so the caller starts the returned object.
 */
package com.lorlara.library_common.download;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class DownloadTask {
  private String url;
  private String path;
  /**
   * Only code in this class could change this field and none does, so it stays false.
   */
  private boolean forceReDownload = false;
  private DownloadListener2 listener;

  /**
   * Must run before createTask, because createTask asks FileDownloader for the request it configures. The cast
   * means context has to be the Application instance.
   */
  public static void init(Context context) {
    FileDownloader.setupOnApplicationOnCreate((Application) context);
  }

  public static final class Builder {
    /**
     * build returns this same instance, so setters called after build still change the task
     * already handed out.
     */
    private DownloadTask task = new DownloadTask();

    public DownloadTask build() {
      return task;
    }

    public Builder setUrl(String url) {
      task.url = url;
      return this;
    }

    public Builder setPath(String path) {
      task.path = path;
      return this;
    }

    public Builder setListener(DownloadListener2 listener) {
      task.listener = listener;
      return this;
    }
  }

  public com.liulishuo.filedownloader.BaseDownloadTask createTask() {
    com.liulishuo.filedownloader.BaseDownloadTask download = FileDownloader.getImpl().create(url);
    download.setPath(path, forceReDownload);
    // Downloads again even when a file already exists at path.
    download.setForceReDownload(true);
    // After a failure the library retries once before it reports an error.
    download.setAutoRetryTimes(1);
    download.setListener(new FileDownloadListener() {

      @Override
      protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
        // Each callback returns early when no listener was set, so a task built without one
        // downloads with no notifications.
        if (listener == null)
          return;
        listener.onComplete();
      }

      @Override
      protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
        if (listener == null)
          return;
        listener.onError(e);
      }

      @Override
      protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (listener == null)
          return;
        listener.onPause();
      }

      @Override
      protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (listener == null)
          return;
        listener.onStart();
      }

      @Override
      protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The float division keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 = 25. With
        // totalBytes 0 nothing throws: a positive soFarBytes gives infinity, which the cast turns
        // into Integer.MAX_VALUE, and 0 of 0 gives NaN, which becomes 0.
        int percent = (int) ((float) soFarBytes / totalBytes * 100);
        if (listener == null)
          return;
        listener.onProgress(soFarBytes, totalBytes, percent);
      }

      @Override
      protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

      }
    });
    return download;
  }
}
