// Stand-in for RxDownload2 (not served): helpers.
package zlc.season.rxdownload2.function;

import io.reactivex.disposables.Disposable;

public class Utils {
    /**
     * Null and already-disposed values are ignored, so it can be called repeatedly.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
