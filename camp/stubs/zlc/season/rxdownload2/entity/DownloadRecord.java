// Stand-in for RxDownload2 (not served): what is known about one download.
package zlc.season.rxdownload2.entity;

/**
 * A fixed snapshot of one download. RxDownload builds a new record on each update instead of
 * changing the old one.
 */
public class DownloadRecord {
    private final String url;
    private final String saveName;
    private final String savePath;
    /**
     * Holds one of the DownloadFlag constants.
     */
    private final int flag;
    private final DownloadStatus status;

    public DownloadRecord(String url, String saveName, String savePath, int flag, DownloadStatus status) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.flag = flag;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getStatus() {
        return status;
    }
}
