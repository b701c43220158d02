// Stand-in for the RongCloud IM SDK (not served): runs transfer requests on background threads; cancels them by tag
package io.rong.imlib.filetransfer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class CallDispatcher {
    private final OkHttpClient client = new OkHttpClient();
    private final List<Request> running = new ArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "RongFileTransfer");
        thread.setDaemon(true);
        return thread;
    });

    void enqueue(Request request) {
        synchronized (running) {
            running.add(request);
        }
        executor.execute(() -> {
            try {
                request.execute(client);
            } finally {
                synchronized (running) {
                    running.remove(request);
                }
            }
        });
    }

    /** Stops every queued or running request with this tag; callback (may be null) hears onCanceled. */
    public void cancel(String tag, RequestCallBack callback) {
        synchronized (running) {
            for (Request request : running) {
                if (tag != null && tag.equals(request.tag)) {
                    request.canceled = true;
                }
            }
        }
        if (callback != null) {
            callback.onCanceled(tag);
        }
    }
}
