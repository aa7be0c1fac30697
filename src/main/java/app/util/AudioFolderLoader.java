/*
 * Scans the device's external audio collection through MediaStore on a single-thread executor and
 * groups the rows whose files still exist into lists keyed by bucket id plus parent directory.
 * startScan creates an AsyncTask. Its doInBackground runs the query and builds one FileItem per
 * row. Its onPostExecute hands the finished map, or an error message, to the listener on the main
 * thread. The scanning flag is shared between caller and task: it blocks a second startScan while
 * one runs and is cleared when the task ends. reset cancels the running task and swaps in a fresh
 * executor.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.FileItem;

public class AudioFolderLoader {

    /**
     * Receives the result of one scan on the main thread: onPostExecute calls at most one of these
     * methods, and a cancelled task reaches neither, because AsyncTask runs onCancelled instead of
     * onPostExecute.
     */
    public interface AudioScanCallback {
        void onLoaded(Map<String, List<FileItem>> folders);
        void onError(String msg);
    }

    public Context context;
    public ExecutorService executor;
    public Handler handler;

    /**
     * Set only by startScan, and cleared by reset, by the task's finally block on the worker
     * thread, and again in onPostExecute.
     */
    public boolean scanning = false;

    public AudioScanCallback listener;

    /**
     * Most recent task started, kept so reset can cancel it.
     */
    private AudioScanTask currentTask;

    /**
     * 重置加载器状态
     */
    public void reset() {
        // 取消正在进行的扫描
        if (currentTask != null) currentTask.cancel(true);
        // shutdownNow interrupts the worker, and a shut-down executor rejects new work, so it has
        // to be replaced before the next startScan can run.
        executor.shutdownNow();
        // 创建新的线程池
        executor = Executors.newSingleThreadExecutor();
        // 重置扫描状态
        scanning = false;
    }

    public AudioFolderLoader(Context context) {
        // Keeps the application context, so the loader does not hold on to the caller's Activity.
        this.context = context.getApplicationContext();
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Fallback label used when MediaStore gives no bucket name. "/storage/emulated/0/Music" gives
     * "Music". "/" has an empty name and gives "音频". A null or empty path gives "未知目录".
     */
    public final String getFolderLabel(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) return "未知目录";
        String folderName = new File(folderPath).getName();
        return TextUtils.isEmpty(folderName) ? "音频" : folderName;
    }

    public void startScan() {
        // While a scan is running, repeated calls are ignored rather than queued.
        if (scanning) return;
        scanning = true;
        currentTask = new AudioScanTask();
        // Runs on this loader's own executor instead of AsyncTask's shared default executor.
        currentTask.executeOnExecutor(executor);
    }

    public void setListener(AudioScanCallback listener) {
        this.listener = listener;
    }

    public class AudioScanTask extends AsyncTask<Void, Void, Map<String, List<FileItem>>> {
        public String errorMessage;

        @Override
        protected Map<String, List<FileItem>> doInBackground(Void... params) {
            Map<String, List<FileItem>> resultMap = new HashMap<>();
            Cursor cursor = null;

            try {
                ContentResolver resolver = context.getContentResolver();

                String[] projection = {
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATE_MODIFIED,
                        MediaStore.Audio.Media.MIME_TYPE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Audio.Media.BUCKET_ID
                };

                // The wildcards on both sides exclude any path that contains "/Android/" anywhere,
                // such as files under /storage/emulated/0/Android/data.
                String selection = MediaStore.Audio.Media.DATA + " NOT LIKE ?";
                String[] selectionArgs = new String[]{"%/Android/%"};
                // Rows come newest first and are appended in cursor order, so each group's list is
                // in descending modification-time order.
                String sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";

                cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

                // A null cursor means the provider could not be queried; returning null sends the
                // listener to onError with this message.
                if (cursor == null) {
                    errorMessage = "无法访问音频库";
                    return null;
                }

                // Cancellation is checked before each row. A cancelled task stops early, and its
                // partial map is never delivered.
                while (cursor.moveToNext() && !isCancelled()) {
                    try {
                        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        if (TextUtils.isEmpty(filePath)) continue;

                        File file = new File(filePath);
                        // Rows whose file has been deleted but are still indexed are skipped.
                        if (!file.exists()) continue;

                        String folderPath = file.getParent();
                        // getParent returns null for a path with no separator.
                        if (folderPath == null) folderPath = "未知目录";

                        FileItem item = new FileItem();
                        item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        item.path = filePath;
                        item.uri = Uri.fromFile(file);
                        item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                        item.dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                        item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
                        item.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        item.folder = folderPath;

                        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME));
                        if (TextUtils.isEmpty(bucketName)) {
                            bucketName = getFolderLabel(folderPath);
                        }
                        item.folderName = bucketName;
                        item.bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_ID));

                        // 构建分组Key：这里为了区分，结合BucketID和路径
                        String groupKey = item.bucketId + "_" + folderPath;

                        // Rows share a list only when both bucket id and parent path match; bucket
                        // 123 with folder "/sdcard/Music" gives key "123_/sdcard/Music".
                        if (!resultMap.containsKey(groupKey)) {
                            resultMap.put(groupKey, new ArrayList<>());
                        }
                        resultMap.get(groupKey).add(item);

                    } catch (Exception e) {
                        // skip entries that cannot be read
                    }
                }

            } catch (Exception e) {
                // Any failure outside the per-row catch discards the whole map. A null message
                // falls back to "扫描失败" in onPostExecute.
                errorMessage = e.getMessage();
                return null;
            } finally {
                if (cursor != null) cursor.close();
                // Runs on every exit, including both null returns, so the flag is cleared even
                // when the scan fails.
                scanning = false;
            }

            // Can be empty when no row passes the checks; an empty map still goes to onLoaded, not
            // onError.
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, List<FileItem>> folderMap) {
            scanning = false;
            // Only a null map counts as failure.
            if (folderMap != null && listener != null) {
                listener.onLoaded(folderMap);
            } else if (listener != null) {
                listener.onError(errorMessage != null ? errorMessage : "扫描失败");
            }
        }
    }
}
