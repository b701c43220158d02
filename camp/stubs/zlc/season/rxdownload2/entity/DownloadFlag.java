// Stand-in for RxDownload2 (not served): download states.
package zlc.season.rxdownload2.entity;

/**
 * Download states as int codes; a record's flag holds one of these.
 */
public class DownloadFlag {
    public static final int NORMAL = 9990, WAITING = 9991, STARTED = 9992, PAUSED = 9993, CANCELED = 9994,
            COMPLETED = 9995, FAILED = 9996;
}
