// Stand-in for RxDownload2 (not served): a state change or progress of one download.
package zlc.season.rxdownload2.entity;

/**
 * Immutable. flag holds DownloadFlag values such as WAITING, STARTED, COMPLETED and FAILED.
 */
public class DownloadEvent {
    private final int flag;
    private final DownloadStatus downloadStatus;

    public DownloadEvent(int flag, DownloadStatus status) {
        this.flag = flag;
        this.downloadStatus = status;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }
}
