package com.lorlara.library_common.download;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.i_2;
import com.liulishuo.filedownloader.s;

/**
 * Wraps one download with a URL, a target path and an optional listener; createTask builds a new
 * request from these fields on each call.
 */
public class DownloadTask {
  private String url;
  private String path;
  /**
   * Nothing in this class sets this field, so every request is made with false.
   */
  private boolean forceReDownload = false;
  private DownloadListener2 listener;

  /**
   * Must run before createTask, because createTask asks s for the request it configures. The cast
   * means context has to be the Application instance.
   */
  public static void init(Context context) {
    s.l((Application) context);
  }

  public static final class Builder {
    /**
     * The builder fills one instance in place, so calling build twice returns the same task.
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

  /**
   * Every callback checks listener first, so a task built without a listener still downloads and
   * reports nothing.
   */
  public com.liulishuo.filedownloader.a createTask() {
    com.liulishuo.filedownloader.a download = s.e().d(url);
    download.O(path, forceReDownload);
    download.g(true);
    download.x(1);
    download.C(new i_2() {

      @Override
      protected void b(com.liulishuo.filedownloader.a task) {
        if (listener == null)
          return;
        listener.onCompleted();
      }

      @Override
      protected void d(com.liulishuo.filedownloader.a task, Throwable e) {
        if (listener == null)
          return;
        listener.onError(e);
      }

      @Override
      protected void f(com.liulishuo.filedownloader.a task, int soFarBytes, int totalBytes) {
        if (listener == null)
          return;
        listener.onPaused();
      }

      @Override
      protected void g(com.liulishuo.filedownloader.a task, int soFarBytes, int totalBytes) {
        if (listener == null)
          return;
        listener.onPending();
      }

      @Override
      protected void h(com.liulishuo.filedownloader.a task, int soFarBytes, int totalBytes) {
        // The cast to float keeps the division from truncating, so 512 of 2048 bytes gives 25. A
        // totalBytes of zero gives Infinity or NaN, which the int cast turns into a large number
        // or 0.
        int percent = (int) ((float) soFarBytes / totalBytes * 100);
        if (listener == null)
          return;
        listener.onProgress(soFarBytes, totalBytes, percent);
      }

      @Override
      protected void k(com.liulishuo.filedownloader.a task) {

      }
    });
    return download;
  }
}
