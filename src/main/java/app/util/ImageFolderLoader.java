/*
 * Scans external images through MediaStore on a four-thread pool, groups rows whose files still
 * exist by bucket id plus parent directory, and streams results while it runs. startScan creates
 * an ImageScanTask under the loader's lock. The task publishes progress per row and posts batches
 * of up to 50 items to the main thread through handler. At the end it delivers the complete map,
 * or an error, in onPostExecute. scanning and currentTask are guarded by the loader's monitor. A
 * task clears scanning only while it is still currentTask, so a task replaced by reset cannot end
 * a newer scan's flag. reset cancels the task and swaps in a new pool.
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
import java.util.concurrent.atomic.AtomicInteger;

import app.model.FileItem;

public class ImageFolderLoader {

    /**
     * During a scan, onPartialResult and onProgress arrive on the main thread, followed by one of
     * onLoaded or onError; a cancelled task gets neither final call.
     */
    public interface ImageScanCallback {
        void onPartialResult(List<FileItem> items);
        void onLoaded(Map<String, List<FileItem>> folders);
        void onError(String message);
        /**
         * total is the cursor's row count, which includes rows later skipped, so with 100 rows and
         * 3 missing files the last call is (97, 100).
         */
        void onProgress(int scanned, int total);
    }

    public Context context;
    public ExecutorService executor;
    public ImageScanCallback listener;
    public Handler handler; // Main thread handler
    /**
     * Read and written under the loader's monitor in startScan, reset, and both places where the
     * task finishes.
     */
    public boolean scanning = false;
    /**
     * Identity check target: a task compares itself to this field before clearing scanning.
     */
    private ImageScanTask currentTask;

    /**
     * 重置加载器状态
     */
    public void reset() {
        // 取消正在进行的扫描
        if (currentTask != null) currentTask.cancel(true);
        // shutdownNow interrupts the workers and the old pool rejects new work, so a new pool must
        // be created before the next scan.
        executor.shutdownNow();
        // 创建新的线程池
        executor = Executors.newFixedThreadPool(4);
        // 重置扫描状态
        synchronized (this) {
            // With currentTask null, the cancelled task's finally block and onPostExecute fail
            // their identity check and leave scanning alone.
            currentTask = null;
            scanning = false;
        }
    }

    public ImageFolderLoader(Context context) {
        this.context = context.getApplicationContext();
        this.executor = Executors.newFixedThreadPool(4);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Fallback label when MediaStore gives no bucket name. It matches known fragments anywhere in
     * the path: "/storage/emulated/0/DCIM/Camera" contains "DCIM/Camera" and gives "相机". The table
     * is rebuilt on every call.
     */
    public final String getFolderLabel(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) return "未知文件夹";
        String folderName = new File(folderPath).getName();
        Map<String, String> folderLabels = new HashMap<>();
        folderLabels.put("DCIM/Camera", "相机");
        folderLabels.put("DCIM/Screenshots", "截图");
        folderLabels.put("Pictures", "图片");
        folderLabels.put("Download", "下载");
        folderLabels.put("WeiXin", "微信");
        folderLabels.put("Tencent/QQ_Images", "QQ");
        folderLabels.put("baidu", "百度");
        folderLabels.put("MIUI/Gallery/cloud", "云相册");
        for (Map.Entry<String, String> entry : folderLabels.entrySet()) {
            if (folderPath.contains(entry.getKey())) return entry.getValue();
        }
        // No fragment matched: use the last path segment, or "相册" when it is empty, as for "/".
        return TextUtils.isEmpty(folderName) ? "相册" : folderName;
    }


    public void startScan() {
        ImageScanTask task;
        // Check and set happen together under the lock, so two concurrent calls cannot both start
        // a task.
        synchronized (this) {
            if (scanning) return;
            scanning = true;
            task = new ImageScanTask();
            currentTask = task;
        }
        // Started outside the lock; currentTask already points at this task, so its finally block
        // will see itself as current.
        task.executeOnExecutor(executor);
    }

    public void setListener(ImageScanCallback listener) {
        this.listener = listener;
    }

    public class ImageScanTask extends AsyncTask<Void, Integer, Map<String, List<FileItem>>> {
        public String errorMessage;

        // Configuration for streaming results
        private static final int BATCH_SIZE = 50; // Items per partial result

        // Buffer for streaming
        public List<FileItem> items;

        // Number of items scanned so far
        public AtomicInteger scannedCount = new AtomicInteger(0);

        @Override
        protected Map<String, List<FileItem>> doInBackground(Void... params) {
            Map<String, List<FileItem>> resultMap = new HashMap<>();
            // A fresh buffer per run; it collects items until a batch is posted.
            items = new ArrayList<>();
            Cursor cursor = null;

            try {
                ContentResolver resolver = context.getContentResolver();

                String[] projection = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATE_MODIFIED,
                        MediaStore.Images.Media.MIME_TYPE,
                        MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.ORIENTATION,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.BUCKET_ID
                };

                // The wildcards on both sides drop any path containing "/Android/", such as files
                // under /storage/emulated/0/Android/data.
                String selection = MediaStore.Images.Media.DATA + " NOT LIKE ?";
                String[] selectionArgs = new String[]{"%/Android/%"};
                // Newest first; items are appended in cursor order, so each group list and each
                // batch keep that order.
                String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

                // A null cursor means the provider could not be queried; returning null makes
                // onPostExecute call onError with this message.
                if (cursor == null) {
                    errorMessage = "无法访问媒体库";
                    return null;
                }

                // Counted once, before filtering, and used as the fixed total in every progress
                // report.
                final int totalCount = cursor.getCount();
                int scanned = 0;

                // Cancellation is checked before each row, so a cancel takes effect after the
                // current row at most.
                while (cursor.moveToNext() && !isCancelled()) {
                    try {
                        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        if (TextUtils.isEmpty(filePath)) continue;

                        File file = new File(filePath);
                        // Stale index entries for deleted files are skipped and not counted as
                        // scanned.
                        if (!file.exists()) {
                            continue;
                        }

                        String folderPath = file.getParent();
                        if (folderPath == null) folderPath = "未知文件夹";

                        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        // Read before the item is built because the group key needs it.
                        long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

                        // Unique key for map
                        String groupKey = bucketId + "_" + folderPath;

                        FileItem item = new FileItem();
                        item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        item.path = filePath;
                        item.uri = Uri.fromFile(file);
                        item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        item.dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                        item.dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                        item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                        item.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                        item.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                        item.orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
                        item.folder = folderPath;

                        // Only an empty bucket name from MediaStore falls back to the path-based
                        // label.
                        if (TextUtils.isEmpty(bucketName)) {
                            bucketName = getFolderLabel(folderPath);
                        }
                        item.folderName = bucketName;
                        item.bucketId = bucketId;

                        // Add to Map
                        if (!resultMap.containsKey(groupKey)) {
                            resultMap.put(groupKey, new ArrayList<>());
                        }
                        // Each item goes both into its group here and into the streaming buffer
                        // below, so listeners see it twice: once in a batch, once in the final
                        // map.
                        resultMap.get(groupKey).add(item);

                        // Add to Stream
                        items.add(item);

                        // Flushes every 50 items: 120 items give batches after the 50th and 100th,
                        // and the last 20 go out after the loop. postItems copies the list first,
                        // so clearing here cannot empty a batch still waiting on the main thread.
                        if (items.size() >= BATCH_SIZE) {
                            postItems(items);
                            items.clear(); // Clear sending list
                        }

                        // Counts only rows that got this far, so a row that throws above is
                        // neither counted nor reported.
                        scanned++;
                        // Update Progress
                        scannedCount.set(scanned);
                        // Each call is delivered to onProgressUpdate on the main thread.
                        publishProgress(scanned, totalCount);

                    } catch (Exception e) {
                        // ignore single item error
                    }
                }

                // Report remaining items
                if (!items.isEmpty()) {
                    // Also runs after a cancel, but deliverItems drops such batches.
                    postItems(items);
                }

            } catch (Exception e) {
                // Batches already posted are still delivered; a null message falls back to "扫描失败"
                // in onPostExecute.
                errorMessage = e.getMessage();
                return null;
            } finally {
                // Runs on every exit, including the null-cursor and exception returns. The flag is
                // cleared here on the worker thread, before onPostExecute runs, unless a newer
                // task has replaced this one.
                if (cursor != null) cursor.close();
                synchronized (ImageFolderLoader.this) {
                    if (currentTask == this) scanning = false;
                }
            }

            return resultMap;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is rows scanned so far and values[1] is the total, in the order passed to
            // publishProgress.
            if (listener != null) {
                listener.onProgress(values[0], values[1]);
            }
        }

        /**
         * Called on the worker thread; the handler is bound to the main looper, so delivery
         * happens later on the main thread.
         */
        public final void postItems(List<FileItem> items) {
            // Snapshot the batch, the buffer is cleared and refilled right after posting
            List<FileItem> batch = new ArrayList<>(items);
            // Must post to main thread
            handler.post(() -> deliverItems(batch));
        }

        /**
         * Runs on the main thread and drops the batch once the task is cancelled, including
         * batches queued before the cancel.
         */
        public final void deliverItems(List<FileItem> items) {
            if (listener != null && !isCancelled()) {
                // Pass a copy to avoid concurrency issues if processing is slow
                listener.onPartialResult(new ArrayList<>(items));
            }
        }

        @Override
        protected void onPostExecute(Map<String, List<FileItem>> folderMap) {
            // Second clear on the main thread, with the same identity check as the finally block.
            synchronized (ImageFolderLoader.this) {
                if (currentTask == this) scanning = false;
            }
            // Only null means failure; an empty map still goes to onLoaded.
            if (folderMap != null && listener != null) {
                listener.onLoaded(folderMap);
            } else if (listener != null) {
                listener.onError(errorMessage != null ? errorMessage : "扫描失败");
            }
        }
    }

}
