/*
 * Runs background work on two shared static executors: a pool of three threads with an unbounded
 * queue for plain Runnables, and a single-thread scheduler for NamedRunnable tasks. If a task
 * cannot be submitted, the error is logged rather than thrown to the caller. A NamedRunnable
 * renames the thread running it when it gives a non-empty name, then runs its task. Any throwable
 * from the task goes first to onError and then to the log.
 */
package cn.sharesdk.framework.utils;

import android.text.TextUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadPool
 */
public class AsyncExecutor {
    public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3, 3, 3, TimeUnit.MINUTES,
            new LinkedBlockingQueue<Runnable>());
    private static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    static {
        // Lets even the three core threads exit after three idle minutes, so an idle pool holds no
        // threads.
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable run) {
        try {
            threadPool.execute(run);
        } catch (Throwable e) {
            SSDKLog.getInstance().d(e);
        }
    }

    public static <T extends NamedRunnable> void executeScheduled(T task) {
        try {
            scheduler.execute(task);
        } catch (Throwable e) {
            SSDKLog.getInstance().d(e);
        }
    }

    public abstract static class NamedRunnable implements Runnable {

        @Override
        public final void run() {
            try {
                if (!TextUtils.isEmpty(getThreadName())) {
                    Thread.currentThread().setName(getThreadName());
                }
                runTask();
            } catch (Throwable e) {
                try {
                    // An exception thrown by onError is dropped so that the original error still
                    // reaches the log.
                    onError(e);
                } catch (Throwable e1) {
                }
                SSDKLog.getInstance().d(e);
            }
        }

        /** 线程执行的内容 */
        public abstract void runTask() throws Throwable;

        /** 错误的捕获 */
        public void onError(Throwable e) {
        }

        /** 线程的名字 */
        public String getThreadName() {
            return "";
        }
    }
}
