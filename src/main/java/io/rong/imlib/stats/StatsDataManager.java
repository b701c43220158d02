/*
 * Collects client-side performance samples (media upload and download speed, message send time and
 * ping time) and writes them as JSON through FwLog at a fixed interval. The aggregating record
 * methods only queue work on a single-thread executor. Every accumulator map, and the nullable
 * send and ping fields, are touched only inside tasks on that executor, so aggregation and
 * reporting never overlap. start() schedules a Timer task that queues doAllStatsData on the same
 * executor, first immediately and then every TIMER_DURATION seconds. Each stats step serializes
 * its accumulator and then clears or nulls it, so a report covers only samples taken since the
 * previous one; message uid calls go straight to RecordMsgUidLogManager.
 */
package io.rong.imlib.stats;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.rong.common.fwlog.FwLog;
import io.rong.common.rlog.RLog;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.statistics.Statistics;
import io.rong.rtlog.upload.RecordMsgUidLogManager;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StatsDataManager {

    /**
     * Keys shared by the toMap output of the duration classes; the speed classes reuse COUNT and
     * SUCCESS_COUNT and add their own speed keys.
     */
    public static final String AVG_DURATION = "avg_duration";
    public static final String COUNT = "count";
    public static final String MAX_DURATION = "max_duration";
    public static final String MIN_DURATION = "min_duration";
    public static final String SUCCESS_COUNT = "success_count";
    // Interval between stats reports, in seconds
    private static final int TIMER_DURATION = 300;
    /**
     * Elapsed-realtime stamp taken when the status becomes CONNECTED; onConnectionStatusChange
     * resets it to 0 for any other status.
     */
    private long connectedTimeMillis;
    /**
     * Created lazily by recordSendMsg and set back to null after each report, so null means no
     * send samples since the last report.
     */
    private MsgSendStatsData msgSendStatsData;
    /**
     * Created lazily by recordPing and nulled by statsPingData, so each interval starts with fresh
     * min and max sentinels.
     */
    private PingStatsData pingData;
    /**
     * Kept so startTimer can cancel the running task before scheduling a replacement, since a
     * TimerTask instance can be scheduled only once.
     */
    private TimerTask timerTask;
    /**
     * Upload aggregates keyed by server type, with null mapped to the empty string; a plain
     * HashMap is enough because only executor tasks read or write it.
     */
    private Map<String, MediaUploadStatsData> mediaUploadMap = new HashMap<>();
    /**
     * Download aggregates keyed by URL host; trimmed to 10 entries at report time and cleared
     * afterwards.
     */
    private Map<String, MediaDownloadStatsData> mediaDownloadMap = new HashMap<>();
    /**
     * Method aggregates keyed by method name; trimmed to the 50 slowest at report time and cleared
     * afterwards.
     */
    private Map<String, MethodStatsData> methodCallMap = new HashMap<>();
    private Timer timer = new Timer();
    /**
     * One named worker thread runs every aggregation and report task in submission order, which is
     * what lets the maps and nullable fields go without locks.
     */
    private Executor executor =
            Executors.newSingleThreadExecutor(
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "RC_STATS_DATA");
                        }
                    });
    /**
     * Receives message uid records directly on the caller's thread, outside the executor.
     */
    private RecordMsgUidLogManager recordMsgUIdMgr = new RecordMsgUidLogManager();
    /**
     * Starts at construction time, so foreground is assumed until setIsBackgroundMode reports
     * otherwise; it holds 0 while in background.
     */
    private long foregroundTimeMillis = SystemClock.elapsedRealtime();

    /**
     * Queued behind any pending record tasks, so samples recorded before the timer fired are
     * included. The steps run in the order upload, download, send, ping, method, and each one
     * returns early when it has nothing to report.
     */
    private void doAllStatsData() {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        statsMediaUploadData();
                        statsMediaDownloadData();
                        statsMsgSendData();
                        statsPingData();
                        statsMethodCallData();
                    }
                });
    }

    /**
     * Caps the download report at 10 hosts. Above that it keeps the first 10 in HashMap iteration
     * order, which is unspecified, and the remaining hosts are dropped when statsMediaDownloadData
     * clears the map.
     */
    private List<MediaDownloadStatsData> filterMediaDownloadMap(
            Map<String, MediaDownloadStatsData> mediaDownloadMap) {
        if (mediaDownloadMap == null) {
            return Collections.emptyList();
        }
        if (mediaDownloadMap.size() <= 10) {
            return new ArrayList<>(mediaDownloadMap.values());
        }
        return new ArrayList<>(mediaDownloadMap.values()).subList(0, 10);
    }

    /**
     * Caps the method report at 50 entries. Up to 50 are returned in map order; above that,
     * entries are sorted by average duration, highest first, and the top 50 are kept. For example,
     * 60 entries yield the 50 with the largest getAvgDuration.
     */
    private List<MethodStatsData> filterMethodCallMap(
            Map<String, MethodStatsData> methodCallMap) {
        if (methodCallMap == null) {
            return Collections.emptyList();
        }
        if (methodCallMap.size() <= 50) {
            return new ArrayList<>(methodCallMap.values());
        }
        List<MethodStatsData> list = new ArrayList<>(methodCallMap.values());
        Collections.sort(
                list,
                new Comparator<MethodStatsData>() {
                    @Override
                    public int compare(MethodStatsData o1, MethodStatsData o2) {
                        return o2.getAvgDuration() - o1.getAvgDuration();
                    }
                });
        return list.subList(0, 50);
    }

    /**
     * The holder's static initializer creates the instance on first use, and the JVM runs that
     * initializer once.
     */
    public static StatsDataManager getInstance() {
        return SingleHolder.instance;
    }

    private String jsonFromObject(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * Synchronized so that concurrent start calls cannot interleave the cancel and the
     * replacement. Cancelling first keeps repeated starts from stacking reports. The new task runs
     * at once (delay 0) and then every 300 * 1000L milliseconds, using long arithmetic for the
     * period.
     */
    private synchronized void startTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask =
                new TimerTask() {
                    @Override
                    public void run() {
                        doAllStatsData();
                    }
                };
        timer.schedule(timerTask, 0, TIMER_DURATION * 1000L);
    }

    /**
     * Writes up to 10 host aggregates as one JSON array. The clear afterwards also discards hosts
     * beyond the cap.
     */
    private void statsMediaDownloadData() {
        if (mediaDownloadMap.size() <= 0) {
            return;
        }
        List<Map<String, Object>> mapList = new ArrayList<>();
        List<MediaDownloadStatsData> list = filterMediaDownloadMap(mediaDownloadMap);
        for (MediaDownloadStatsData mediaDownloadStatsData : list) {
            Map<String, Object> map = mediaDownloadStatsData.toMap();
            if (map != null) {
                mapList.add(map);
            }
        }

        FwLog.write(
                -1,
                1,
                "L-stats_media_download-S",
                "data",
                new Object[] {jsonFromObject(mapList)});
        mediaDownloadMap.clear();
    }

    /**
     * Unlike downloads, upload reports carry every server-type entry with no cap, all in a single
     * FwLog line, then empty the map.
     */
    private void statsMediaUploadData() {
        if (mediaUploadMap.size() <= 0) {
            return;
        }
        List<Map<String, Object>> mapList = new ArrayList<>();
        Collection<MediaUploadStatsData> computedDataList = mediaUploadMap.values();
        for (MediaUploadStatsData computedData : computedDataList) {
            Map<String, Object> computedMap = computedData.toMap();
            if (computedMap != null) {
                mapList.add(computedMap);
            }
        }
        FwLog.write(
                -1,
                1,
                "L-stats_media_upload-S",
                "data",
                new Object[] {jsonFromObject(mapList)});
        mediaUploadMap.clear();
    }

    /**
     * Logs the selected method aggregates in batches of at most five per FwLog line; for example,
     * 12 entries go out as 5, 5 and 2. The i == last check flushes the final short batch.
     */
    private void statsMethodCallData() {
        if (methodCallMap.size() <= 0) {
            return;
        }
        List<MethodStatsData> filterMethodList = filterMethodCallMap(methodCallMap);
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (int i = 0; i < filterMethodList.size(); i++) {
            Map<String, Object> map = filterMethodList.get(i).toMap();
            if (map != null) {
                mapList.add(map);
            }
            if (mapList.size() >= 5 || i == filterMethodList.size() - 1) {
                FwLog.write(
                        -1,
                        1,
                        "L-stats_method-S",
                        "data",
                        new Object[] {jsonFromObject(mapList)});
                // Reusing the list is fine because jsonFromObject has already turned the batch
                // into a String.
                mapList.clear();
            }
        }
        // Clearing here also drops methods that fell outside the top 50, so they start from zero
        // next interval.
        methodCallMap.clear();
    }

    private void statsMsgSendData() {
        if (msgSendStatsData == null) {
            return;
        }
        FwLog.write(
                -1,
                1,
                "L-stats_msg_send-S",
                "data",
                new Object[] {jsonFromObject(msgSendStatsData.toMap())});
        // Nulling instead of resetting fields means the next recordSendMsg builds a fresh
        // aggregate with fresh sentinels.
        msgSendStatsData = null;
    }

    private void statsPingData() {
        if (pingData == null) {
            return;
        }
        FwLog.write(
                3,
                1,
                "L-stats_ping-S",
                "data",
                new Object[] {jsonFromObject(pingData.toMap())});
        // Dropped after one report, so each ping line covers one interval only.
        pingData = null;
    }

    /**
     * Duration aggregate tagged with a host; a null or empty host is stored as unknown.
     */
    class CmpStatsData extends BaseStatsDurationData {
        private String host;

        /**
         * Every call counts an attempt and overwrites host, so the last caller's host is reported.
         * Only successes update min, max and total: successes of 80 and then 120 give min 80, max
         * 120 and total 200.
         */
        public void calculate(boolean isSuccess, String host, int duration) {
            String hostName = TextUtils.isEmpty(host) ? "unknown" : host;
            setCount(getCount() + 1);
            this.host = hostName;
            if (!isSuccess) {
                return;
            }
            setSuccessCount(getSuccessCount() + 1);
            long dur = duration;
            if (getMaxDuration() < dur) {
                setMaxDuration(dur);
            }
            if (getMinDuration() > dur) {
                setMinDuration(dur);
            }
            setTotalDuration(getTotalDuration() + dur);
        }

        /**
         * The average is total over successes, truncated to int: a total of 200 over 2 successes
         * gives 100. It is omitted when nothing succeeded, which avoids a division by zero.
         */
        @Override
        public Map toMap() {
            String hostName = TextUtils.isEmpty(host) ? "" : host;
            Map<String, Object> map = new HashMap<>();
            map.put("host", hostName);
            map.put(COUNT, getCount());
            map.put(SUCCESS_COUNT, getSuccessCount());
            map.put(MAX_DURATION, getSutableMaxDuration());
            map.put(MIN_DURATION, getSutableMinDuration());
            if (getSuccessCount() > 0) {
                map.put(AVG_DURATION, (int) (1.0 * getTotalDuration() / getSuccessCount()));
            }
            return map;
        }
    }

    /**
     * Per-host download speed aggregate; host holds whatever the last calculate call passed.
     */
    class MediaDownloadStatsData extends BaseStatsSpeedData {

        private String host;

        /**
         * Speed is fileSize divided by duration / 1000.0; for example, 5000 over a duration of 250
         * gives 5000 / 0.25 = 20000. A duration of 0 or less is clamped to 1 so the divisor is
         * never zero. Failed attempts only raise count.
         */
        public void calculate(boolean isSuccess, String host, int fileSize, int duration) {
            setCount(getCount() + 1);
            this.host = host;
            if (!isSuccess) {
                return;
            }
            duration = duration <= 0 ? 1 : duration;
            int speed = (int) (fileSize / (duration / 1000.0));
            setSuccessCount(getSuccessCount() + 1);
            if (getMaxSpeed() < speed) {
                setMaxSpeed(speed);
            }
            if (getMinSpeed() > speed) {
                setMinSpeed(speed);
            }
            setTotalSpeed(getTotalSpeed() + speed);
        }

        /**
         * avg_speed is the truncated mean of the per-sample speeds, not total size over total
         * time. It is left out when no download succeeded.
         */
        @Override
        public Map toMap() {
            String hostName = TextUtils.isEmpty(host) ? "" : host;
            Map<String, Object> map = new HashMap<>();
            map.put(COUNT, getCount());
            map.put(SUCCESS_COUNT, getSuccessCount());
            map.put("host", hostName);
            map.put("max_speed", getSutableMaxSpeed());
            map.put("min_speed", getSutableMinSpeed());
            if (getSuccessCount() > 0) {
                map.put("avg_speed", (int) (1.0 * getTotalSpeed() / getSuccessCount()));
            }
            return map;
        }
    }

    /**
     * Upload speed aggregate; serverType and host hold the last call's values, since the map
     * groups entries by server type only.
     */
    class MediaUploadStatsData extends BaseStatsSpeedData {
        private String serverType;

        private String host;

        /**
         * Same speed formula and clamping as downloads. Here successCount is raised before the
         * clamp, which does not change the result.
         */
        public void calculate(
                boolean isSuccess, String serverType, String host, int fileSize, int duration) {
            setCount(getCount() + 1);
            this.serverType = serverType;
            this.host = host;
            if (!isSuccess) {
                return;
            }
            setSuccessCount(getSuccessCount() + 1);
            duration = duration <= 0 ? 1 : duration;
            int speed = (int) (fileSize / (duration / 1000.0));
            if (getMaxSpeed() < speed) {
                setMaxSpeed(speed);
            }
            if (getMinSpeed() > speed) {
                setMinSpeed(speed);
            }
            setTotalSpeed(getTotalSpeed() + speed);
        }

        @Override
        public Map toMap() {
            String serverTypeName = TextUtils.isEmpty(serverType) ? "" : serverType;
            String hostName = TextUtils.isEmpty(host) ? "" : host;
            Map<String, Object> map = new HashMap<>();
            map.put("server_type", serverTypeName);
            map.put(COUNT, getCount());
            map.put(SUCCESS_COUNT, getSuccessCount());
            map.put("host", hostName);
            map.put("max_speed", getSutableMaxSpeed());
            map.put("min_speed", getSutableMinSpeed());
            if (getSuccessCount() > 0) {
                map.put("avg_speed", (int) (1.0 * getTotalSpeed() / getSuccessCount()));
            }
            return map;
        }
    }

    /**
     * Per-method duration aggregate; getAvgDuration is the sort key used when more than 50 methods
     * are pending.
     */
    class MethodStatsData extends BaseStatsDurationData {
        private String name;

        public void calculate(boolean isSuccess, String name, int duration) {
            setCount(getCount() + 1);
            this.name = name;
            if (!isSuccess) {
                return;
            }
            setSuccessCount(getSuccessCount() + 1);
            long dur = duration;
            if (getMaxDuration() < dur) {
                setMaxDuration(dur);
            }
            if (getMinDuration() > dur) {
                setMinDuration(dur);
            }
            setTotalDuration(getTotalDuration() + dur);
        }

        /**
         * Methods with no successes score 0, so they sort after any method with a positive
         * average.
         */
        public int getAvgDuration() {
            if (getSuccessCount() <= 0) {
                return 0;
            }
            return (int) (1.0 * getTotalDuration() / getSuccessCount());
        }

        @Override
        public Map toMap() {
            String methodName = name;
            methodName = TextUtils.isEmpty(methodName) ? "" : methodName;
            Map<String, Object> map = new HashMap<>();
            map.put("name", methodName);
            map.put(COUNT, getCount());
            map.put(SUCCESS_COUNT, getSuccessCount());
            map.put(MAX_DURATION, getSutableMaxDuration());
            map.put(MIN_DURATION, getSutableMinDuration());
            if (getSuccessCount() > 0) {
                map.put(AVG_DURATION, (int) (1.0 * getTotalDuration() / getSuccessCount()));
            }
            return map;
        }
    }

    /**
     * One aggregate for all message sends per interval, with no host or key.
     */
    class MsgSendStatsData extends BaseStatsDurationData {

        public void calculate(boolean isSuccess, int duration) {
            setCount(getCount() + 1);
            if (!isSuccess) {
                return;
            }
            setSuccessCount(getSuccessCount() + 1);
            long dur = duration;
            if (getMaxDuration() < dur) {
                setMaxDuration(dur);
            }
            if (getMinDuration() > dur) {
                setMinDuration(dur);
            }
            setTotalDuration(getTotalDuration() + dur);
        }

        @Override
        public Map toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put(COUNT, getCount());
            map.put(SUCCESS_COUNT, getSuccessCount());
            map.put(MAX_DURATION, getSutableMaxDuration());
            map.put(MIN_DURATION, getSutableMinDuration());
            if (getSuccessCount() > 0) {
                map.put(AVG_DURATION, (int) (1.0 * getTotalDuration() / getSuccessCount()));
            }
            return map;
        }
    }

    /**
     * Host-tagged duration aggregate that takes a long duration directly instead of widening an
     * int.
     */
    class NaviStatsData extends BaseStatsDurationData {

        private String host;

        public void calculate(boolean isSuccess, String host, long duration) {
            setCount(getCount() + 1);
            this.host = host;
            if (!isSuccess) {
                return;
            }
            setSuccessCount(getSuccessCount() + 1);
            if (getMaxDuration() < duration) {
                setMaxDuration(duration);
            }
            if (getMinDuration() > duration) {
                setMinDuration(duration);
            }
            setTotalDuration(getTotalDuration() + duration);
        }

        @Override
        public Map toMap() {
            String hostName = TextUtils.isEmpty(host) ? "" : host;
            Map<String, Object> map = new HashMap<>();
            map.put("host", hostName);
            map.put(COUNT, getCount());
            map.put(SUCCESS_COUNT, getSuccessCount());
            map.put(MAX_DURATION, getSutableMaxDuration());
            map.put(MIN_DURATION, getSutableMinDuration());
            if (getSuccessCount() > 0) {
                map.put(AVG_DURATION, (int) (1.0 * getTotalDuration() / getSuccessCount()));
            }
            return map;
        }
    }

    /**
     * Ping has no success flag, so every sample moves count, min, max and total, and the average
     * divides by count. For example, samples of 40 and 60 give an average of 50.
     */
    class PingStatsData extends BaseStatsDurationData {
        public void calculate(int duration) {
            setCount(getCount() + 1);
            long dur = duration;
            if (getMaxDuration() < dur) {
                setMaxDuration(dur);
            }
            if (getMinDuration() > dur) {
                setMinDuration(dur);
            }
            setTotalDuration(getTotalDuration() + dur);
        }

        @Override
        public Map toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put(COUNT, getCount());
            map.put(MAX_DURATION, getSutableMaxDuration());
            map.put(MIN_DURATION, getSutableMinDuration());
            if (getCount() > 0) {
                map.put(AVG_DURATION, (int) (1.0 * getTotalDuration() / getCount()));
            }
            return map;
        }
    }

    /**
     * Shared accumulator for duration stats. Max starts at the int literal 0x80000000, which is
     * Integer.MIN_VALUE widened to long, and min starts at Integer.MAX_VALUE, so the first sample
     * replaces both.
     */
    abstract class BaseStatsDurationData {
        private int count = 0;
        private int successCount = 0;
        private long maxDuration = 0x80000000;
        private long minDuration = 0x7fffffff;
        private long totalDuration = 0;

        public int getCount() {
            return count;
        }

        public long getMaxDuration() {
            return maxDuration;
        }

        public long getMinDuration() {
            return minDuration;
        }

        public int getSuccessCount() {
            return successCount;
        }

        /**
         * Reports 0 instead of the sentinel while no sample has raised max; the min getter below
         * does the same for its sentinel.
         */
        public long getSutableMaxDuration() {
            return maxDuration == 0x80000000 ? 0 : maxDuration;
        }

        public long getSutableMinDuration() {
            return minDuration == 0x7fffffff ? 0 : minDuration;
        }

        public long getTotalDuration() {
            return totalDuration;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMaxDuration(long maxDuration) {
            this.maxDuration = maxDuration;
        }

        public void setMinDuration(long minDuration) {
            this.minDuration = minDuration;
        }

        public void setSuccessCount(int successCount) {
            this.successCount = successCount;
        }

        public void setTotalDuration(long totalDuration) {
            this.totalDuration = totalDuration;
        }

        public abstract Map toMap();
    }

    /**
     * Speed counterpart of the duration base, with int fields and the same Integer.MIN_VALUE and
     * Integer.MAX_VALUE sentinels for max and min.
     */
    abstract class BaseStatsSpeedData {
        private int count = 0;
        private int successCount = 0;
        private int maxSpeed = 0x80000000;
        private int minSpeed = 0x7fffffff;
        private int totalSpeed = 0;

        public int getCount() {
            return count;
        }

        public int getMaxSpeed() {
            return maxSpeed;
        }

        public int getMinSpeed() {
            return minSpeed;
        }

        public int getSuccessCount() {
            return successCount;
        }

        /**
         * Maps untouched sentinels to 0, so a host whose transfers all failed reports speeds of 0
         * instead of extreme ints.
         */
        public int getSutableMaxSpeed() {
            return maxSpeed == 0x80000000 ? 0 : maxSpeed;
        }

        public int getSutableMinSpeed() {
            return minSpeed == 0x7fffffff ? 0 : minSpeed;
        }

        public int getTotalSpeed() {
            return totalSpeed;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMaxSpeed(int maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public void setMinSpeed(int minSpeed) {
            this.minSpeed = minSpeed;
        }

        public void setSuccessCount(int successCount) {
            this.successCount = successCount;
        }

        public void setTotalSpeed(int totalSpeed) {
            this.totalSpeed = totalSpeed;
        }

        public abstract Map toMap();
    }

    /**
     * Holding the instance in a nested class defers construction, including the Timer and
     * executor, until getInstance is first called.
     */
    private static class SingleHolder {
        static StatsDataManager instance = new StatsDataManager();
    }

    /**
     * Builds a label from the class's simple name and the method. It returns an empty string for a
     * null class, the class name alone for a null method, and class.method when the method has no
     * parameters.
     */
    public String getCurrentMethodName(Class<?> clazz, Method method) {
        // 所属类名
        if (clazz == null) {
            return "";
        }
        String className = clazz.getSimpleName();
        StringBuilder methodName = new StringBuilder();

        if (method == null) {
            return className;
        }
        String name = method.getName();
        Class<?>[] classes = method.getParameterTypes();
        if (classes == null || classes.length <= 0) {
            methodName.append(className).append(".").append(name);
            return methodName.toString();
        }
        methodName.append(className).append(".").append(name);
        for (Class<?> claz : classes) {
            methodName.append(className).append(".").append(claz.getSimpleName());
        }
        return methodName.toString();
    }

    /**
     * Compares against the CONNECTED enum's int value; only that status stamps the time, and every
     * other status sets it to 0.
     */
    public void onConnectionStatusChange(int connectionStatusValue) {
        if (connectionStatusValue
                == IRongCoreListener.ConnectionStatusListener
                        .ConnectionStatus
                        .CONNECTED
                        .getValue()) {
            connectedTimeMillis = SystemClock.elapsedRealtime();
        } else {
            connectedTimeMillis = 0;
        }
    }

    public void recordMediaDownload(
            final boolean isSuccess, final String urlString, final int fileSize, final int duration) {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(urlString)) {
                            return;
                        }
                        String urlPath = urlString;
                        if (!urlString.toLowerCase().startsWith("http")) {
                            urlPath = "http://" + urlPath;
                        }
                        try {
                            URL url = new URL(urlPath);
                            String originHost = url.getHost();
                            if (originHost == null) {
                                return;
                            }
                            String host = handleMapKey(originHost);
                            MediaDownloadStatsData data = mediaDownloadMap.get(host);
                            if (data == null) {
                                data = new MediaDownloadStatsData();
                            }
                            data.calculate(isSuccess, host, fileSize, duration);
                            mediaDownloadMap.put(host, data);
                        } catch (MalformedURLException e) {
                            RLog.e(Statistics.TAG, e.toString());
                        }
                    }
                });
    }

    /**
     * Keys by server type, so all uploads of one type share an entry across hosts; a null type
     * shares the empty-string key.
     */
    public void recordMediaUpload(
            final boolean isSuccess,
            final String serverType,
            final String host,
            final int fileSize,
            final int duration) {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String key = handleMapKey(serverType);
                        MediaUploadStatsData data = mediaUploadMap.get(key);
                        if (data == null) {
                            data = new MediaUploadStatsData();
                        }
                        data.calculate(isSuccess, serverType, host, fileSize, duration);
                        mediaUploadMap.put(key, data);
                    }
                });
    }

    /**
     * Passed straight through on the caller's thread; no executor hop.
     */
    public void recordMessageExcluded(String uid, int expansionCount, int threadTaskCount) {
        recordMsgUIdMgr.recordMessageExcluded(uid, expansionCount, threadTaskCount);
    }

    /**
     * Checked against shouldRecord before anything is queued; the name and duration are captured
     * as finals for the task.
     */
    public void recordMethodCall(
            final boolean isSuccess, final String methodName, final int duration) {
        if (!shouldRecord(duration)) {
            return;
        }
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String method = handleMapKey(methodName);
                        MethodStatsData methodStatsData = methodCallMap.get(method);
                        if (methodStatsData == null) {
                            methodStatsData = new MethodStatsData();
                        }
                        methodStatsData.calculate(isSuccess, method, duration);
                        methodCallMap.put(method, methodStatsData);
                    }
                });
    }

    private boolean shouldRecord(int duration) {
        return false;
    }

    /**
     * Stores half the round-trip time, computed before queuing: an rtt of 81 gives 40.5, which the
     * cast truncates to 40.
     */
    public void recordPing(int rtt) {
        final int du = (int) (rtt / 2.0);
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        if (pingData == null) {
                            pingData = new PingStatsData();
                        }
                        pingData.calculate(du);
                    }
                });
    }

    public void recordReceiveMessage(Message message) {
        recordMsgUIdMgr.recordReceiveMessage(message);
    }

    public void recordSendMessage(Message message) {
        recordMsgUIdMgr.recordSendMessage(message);
    }

    /**
     * Creates the send aggregate on the first sample after each report, then folds the result in
     * on the executor.
     */
    public void recordSendMsg(final boolean isSuccess, final int duration) {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        if (msgSendStatsData == null) {
                            msgSendStatsData = new MsgSendStatsData();
                        }
                        msgSendStatsData.calculate(isSuccess, duration);
                    }
                });
    }

    /**
     * Forwards background state to the uid log manager first, then stamps the foreground entry
     * time, or sets 0 when going to background.
     */
    public void setIsBackgroundMode(boolean isBackground) {
        recordMsgUIdMgr.setIsBackgroundMode(isBackground);
        if (!isBackground) {
            foregroundTimeMillis = SystemClock.elapsedRealtime();
        } else {
            foregroundTimeMillis = 0;
        }
    }

    /**
     * Until this runs, samples only accumulate. Calling it again restarts the schedule and
     * triggers an immediate report.
     */
    public void start() {
        startTimer();
    }

    private StatsDataManager() {}

    /**
     * Maps null to an empty string so map keys and stored names are never null; all null inputs
     * share the empty key.
     */
    private String handleMapKey(String key) {
        return key == null ? "" : key;
    }
}
