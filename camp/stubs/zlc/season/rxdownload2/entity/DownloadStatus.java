// Stand-in for RxDownload2 (not served): bytes downloaded of the total.
package zlc.season.rxdownload2.entity;

import java.util.Locale;

/**
 * The bytes downloaded so far and the expected total. A total of 0 or less is treated as unknown.
 */
public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** e.g. "42.50%". */
    public String getPercent() {
        // A total of 0 or less gives 0.00%; for example, 4250 of 10000 gives 42.50%. Locale.US
        // keeps the decimal point a dot.
        return String.format(Locale.US, "%.2f%%", totalSize <= 0 ? 0.0 : downloadSize * 100.0 / totalSize);
    }
}
