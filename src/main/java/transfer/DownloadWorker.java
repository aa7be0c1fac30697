/*
 * Runs one download on the calling (pool) thread: GET the task's url with OkHttp, stream the body
 * into a ".tmp" file beside the target, report progress each time the percentage moves, then
 * rename the file into place. The call is registered with DownloadManager under the task id so
 * stopDownload can cancel it; a task set to STOP ends quietly, because the manager has already told
 * its listeners.
 */
package transfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.download.DownloadManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadWorker {

    /**
     * One client is shared by every worker. It is built on the first getClient call, and
     * synchronized keeps two pool threads from building two clients.
     */
    public static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public void download(DownloadTask task, DownloadObserver observer) {
        // A task stopped while it was still queued returns here without any callback.
        if (task.getStatus() == DownloadStatus.STOP) {
            return;
        }
        task.setStatus(DownloadStatus.CONNECTING);
        observer.connecting(task);
        File dir = new File(task.getDownDirPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = task.getFile();
        // The body is written to a temporary file (e.g. "a.apk.tmp" for "a.apk"), so the target
        // name only ever holds a complete file.
        File temp = new File(dir, task.getFileName() + ".tmp");
        Call call = null;
        Response response = null;
        try {
            Request request = new Request.Builder().url(task.getUrl()).get().build();
            call = getClient().newCall(request);
            // The call is registered before execute, so a stop can cancel even the blocking
            // connect. A cancelled OkHttp call throws an IOException, which lands in the catch
            // below.
            DownloadManager.getInstance().calls.put(task.getId(), call);
            response = call.execute();
            if (!response.isSuccessful()) {
                fail(task, observer, response.code(), response.message());
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                fail(task, observer, response.code(), "empty body");
                return;
            }
            task.setStatus(DownloadStatus.DOWNLOADING);
            // contentLength is -1 when the server sends no length.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Stop is checked once per chunk, so it takes effect within one 8 KB read.
                    if (task.getStatus() == DownloadStatus.STOP) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // Without a length the percentage stays 0 and only the byte count moves.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // With a known length, a callback fires only when the percentage changes. A 10
                    // MB file read in about 1280 chunks of 8 KB gives at most 101 callbacks (0 to
                    // 100).
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        observer.downloadProgress(task, done, total, percent);
                    }
                }
                out.flush();
            } finally {
                // Both streams are closed in finally, so the file handle is released even when a
                // read throws.
                out.close();
                in.close();
            }
            if (task.getStatus() == DownloadStatus.STOP) {
                temp.delete();
                return;
            }
            // A body shorter than its announced length is rejected. For example, total 1000 with
            // done 900 deletes the temp file and fails.
            if (total > 0 && done != total) {
                temp.delete();
                fail(task, observer, 0, "incomplete download");
                return;
            }
            // The old target is removed first, because File.renameTo may not replace an existing
            // file on every platform.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                fail(task, observer, 0, "cannot save " + target.getName());
                return;
            }
            task.setStatus(DownloadStatus.FINISHED);
            observer.downloadFinished(task, target);
        } catch (Throwable e) {
            temp.delete();
            if (task.getStatus() != DownloadStatus.STOP) {
                fail(task, observer, 0, String.valueOf(e.getMessage()));
            }
        } finally {
            // The response is closed to release its connection, and the call is unregistered on
            // every path: success, failure or stop.
            if (response != null) {
                response.close();
            }
            if (call != null) {
                DownloadManager.getInstance().calls.remove(task.getId());
            }
        }
    }

    /**
     * FAILED is set before the observer is told, so isDownload is already false when listeners
     * react and may start the task again.
     */
    public final void fail(DownloadTask task, DownloadObserver observer, int code, String reason) {
        task.setStatus(DownloadStatus.FAILED);
        observer.downloadFailure(task, code, reason);
    }
}
