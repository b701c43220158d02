// Stand-in for RxDownload2 (not served): downloads files over HTTP on a background thread and reports their state as RxJava 2 streams.
package zlc.season.rxdownload2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import zlc.season.rxdownload2.entity.DownloadEvent;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * One shared instance tracks downloads by URL. Each URL has a BehaviorSubject holding its latest
 * event and a record of its latest name, folder, flag and progress. The work runs on a fixed pool
 * of threads.
 */
public class RxDownload {
    private static final RxDownload INSTANCE = new RxDownload();
    private final Map<String, BehaviorSubject<DownloadEvent>> events = new ConcurrentHashMap<>();
    private final Map<String, DownloadRecord> records = new ConcurrentHashMap<>();
    /**
     * maxDownloadNumber replaces this pool. Downloads that were already queued keep running on the
     * previous pool.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Counts retries after the first try, so 3 allows up to four attempts.
     */
    private int maxRetryCount = 3;

    public static RxDownload getInstance() {
        return INSTANCE;
    }

    /**
     * context and maxThread ignore their argument and return this, so the builder-style chain
     * still works.
     */
    public RxDownload context(Context context) {
        return this;
    }

    public RxDownload maxThread(int n) {
        return this;
    }

    public RxDownload maxRetryCount(int n) {
        maxRetryCount = n;
        return this;
    }

    public RxDownload maxDownloadNumber(int n) {
        // Values below 1 become 1, since a fixed pool needs at least one thread.
        executor = Executors.newFixedThreadPool(Math.max(1, n));
        return this;
    }

    /**
     * The first call for a URL creates its subject with a NORMAL event at 0 of 0 bytes, so a new
     * subscriber always gets a current state at once.
     */
    private BehaviorSubject<DownloadEvent> subject(String url) {
        BehaviorSubject<DownloadEvent> s = events.get(url);
        if (s == null) {
            s = BehaviorSubject.createDefault(new DownloadEvent(DownloadFlag.NORMAL, new DownloadStatus(0, 0)));
            events.put(url, s);
        }
        return s;
    }

    /**
     * The record and the event are updated together. The event is delivered on the calling thread,
     * which is a worker thread during a download.
     */
    private void update(String url, String name, String path, int flag, DownloadStatus status) {
        records.put(url, new DownloadRecord(url, name, path, flag, status));
        subject(url).onNext(new DownloadEvent(flag, status));
    }

    /** Queues the download of url into savePath/saveName. */
    public Observable<Object> serviceDownload(final String url, final String saveName, final String savePath) {
        // The URL is marked WAITING before it is queued, so observers see the change at once. The
        // Observable returned only emits the URL and does not follow the download.
        update(url, saveName, savePath, DownloadFlag.WAITING, new DownloadStatus(0, 0));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // attempt runs from 0 to maxRetryCount inclusive, so with 3 there are four
                // attempts before FAILED. Each attempt starts again at byte 0 and overwrites the
                // file.
                for (int attempt = 0; attempt <= maxRetryCount; attempt++) {
                    if (download(url, saveName, savePath)) {
                        return;
                    }
                }
                // FAILED resets the status to 0 of 0, which drops the progress of the last
                // attempt.
                update(url, saveName, savePath, DownloadFlag.FAILED, new DownloadStatus(0, 0));
            }
        });
        return Observable.<Object>just(url);
    }

    /** The address to fetch: a photo store host of campbackend.properties' mediaHosts is answered by the camp server. */
    private static String served(String url) {
        // campbackend.properties is read from the classpath on every call. If it is missing or
        // unreadable, load throws and the URL is used as it is.
        java.util.Properties p = new java.util.Properties();
        try (InputStream in = RxDownload.class.getClassLoader().getResourceAsStream("campbackend.properties")) {
            p.load(in);
        } catch (Exception e) {
            return url;
        }
        for (String host : p.getProperty("mediaHosts", "").split(",")) {
            String prefix = "http://" + host.trim() + "/";
            if (!host.trim().isEmpty() && url.startsWith(prefix)) {
                return "http://" + p.getProperty("host") + ":" + System.getProperty("campbackend.port", p.getProperty("port")) + "/" + url.substring(prefix.length());
            }
        }
        return url;
    }

    private boolean download(String url, String saveName, String savePath) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(served(url)).openConnection();
            // getContentLength gives -1 when the server sends no length. Progress events then
            // carry -1 as the total until COMPLETED.
            long total = c.getContentLength();
            File dir = new File(savePath);
            // The result of mkdirs is ignored. If the folder can't be made, opening the file
            // throws and the attempt fails.
            dir.mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, saveName))) {
                byte[] buf = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Sends one STARTED event for each chunk of up to 8192 bytes, published on
                    // this worker thread.
                    update(url, saveName, savePath, DownloadFlag.STARTED, new DownloadStatus(done, total));
                }
                // The total becomes max(total, done). For example, a total of -1 with 12000 bytes
                // done gives 12000 of 12000, so getPercent reads 100.00%.
                update(url, saveName, savePath, DownloadFlag.COMPLETED, new DownloadStatus(done, Math.max(total, done)));
            }
            return true;
        } catch (Exception e) {
            // Any exception fails the attempt, including an HTTP error status, since
            // getInputStream throws on one. The retry loop decides what happens next.
            return false;
        }
    }

    /** The state of url's download, delivered on the main thread as RxDownload2 delivers it. */
    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        // Each call builds a scheduler that posts to the main looper. Subscribers get the latest
        // state first, then every later one on the main thread.
        return subject(url).observeOn(Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable r) {
                new Handler(Looper.getMainLooper()).post(r);
            }
        }));
    }

    public Observable<DownloadRecord> getDownloadRecord(String url) {
        // Empty until serviceDownload has run for this URL; after that, the latest record.
        DownloadRecord r = records.get(url);
        return r == null ? Observable.<DownloadRecord>empty() : Observable.just(r);
    }
}
