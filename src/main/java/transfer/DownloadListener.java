/*
 * Screens that follow a download by task id: queued, connecting, progress, finished with the
 * saved file, or failed (stopped by the user counts as a failure).
 */
package transfer;

import java.io.File;

public interface DownloadListener {

    void onWait(String id);

    void onConnecting(String id);

    void onProgress(String id, long current, long count, int progress);

    void onFinished(String id, File file);

    void onFailure(String id, int code, String error);
}
