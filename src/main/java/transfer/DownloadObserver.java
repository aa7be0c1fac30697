/*
 * What a DownloadWorker reports while it runs a task; DownloadManager passes it on to the
 * registered DownloadListeners on its handler's thread.
 */
package transfer;

import java.io.File;

public interface DownloadObserver {

    void connecting(DownloadTask task);

    void downloadProgress(DownloadTask task, long done, long total, int percent);

    void downloadFinished(DownloadTask task, File file);

    void downloadFailure(DownloadTask task, int statusCode, String reason);
}
