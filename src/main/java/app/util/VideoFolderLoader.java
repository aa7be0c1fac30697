/*
 * Loads all external videos from MediaStore, except those under /Android/, in an AsyncTask on a
 * four-thread pool. It groups them into a map keyed by full folder path and reports progress, the
 * finished map, or an error message to the listener on the main thread. Width and height come from
 * the RESOLUTION column, with a fallback to the WIDTH and HEIGHT columns.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.VideoItem;

public class VideoFolderLoader {

    public static interface LoadListener {
        public void onProgress(int current, int total);

        public void onLoaded(Map<String, List<VideoItem>> videoGroups);

        public void onError(String error);
    }

    /**
     * Inner class, so it reads the loader's current context and listener; doInBackground runs on a
     * pool thread, and the other callbacks run on the main thread.
     */
    public class LoadTask extends AsyncTask<Void, Integer, Map<String, List<VideoItem>>> {
    	public String errorMessage;

        @Override
        public Map<String, List<VideoItem>> doInBackground(Void... params) {
            Map<String, List<VideoItem>> videoGroups = new HashMap<String, List<VideoItem>>();
            Cursor cursor = null;
            try {
                final ContentResolver contentResolver = context.getContentResolver();
                String selection = MediaStore.Video.Media.DATA + " NOT LIKE ?";
                final String[] selectionArgs = new String[]{
                        "%/Android/%"
                };
                final String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                cursor = contentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.DISPLAY_NAME,
                                MediaStore.Video.Media.SIZE,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.DATE_MODIFIED,
                                MediaStore.Video.Media.MIME_TYPE,
                                MediaStore.Video.Media.RESOLUTION,
                                MediaStore.Video.Media.WIDTH,
                                MediaStore.Video.Media.HEIGHT
                        }, selection, 
                        selectionArgs, 
                        sortOrder
                );
                if (cursor == null) {
                    errorMessage = "Failed to query media store";
                    return null;
                }

                // Counts every returned row, including rows skipped later, so the final progress
                // can stay below total.
                int total = cursor.getCount();
                int current = 0;

                while (cursor.moveToNext()) {
                    // Breaking here still returns the partial map, but AsyncTask skips
                    // onPostExecute for a cancelled task.
                    if (isCancelled()) {
                        break;
                    }

                    // A row that throws is dropped without a progress update; the remaining rows
                    // continue.
                    try {
                        String filePath = cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        if (TextUtils.isEmpty(filePath)) {
                            continue;
                        }

                        File file = new File(filePath);
                        String folderPath = file.getParent();
                        if (folderPath == null) {
                        	// Only paths without any separator have no parent; such videos share
                        	// one group under this label.
                        	folderPath = "未知文件夹";
                        }
                        resolveFolderName(folderPath);

                        VideoItem videoInfo = new VideoItem();
                        videoInfo.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        videoInfo.path = filePath;
                        videoInfo.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                        videoInfo.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        videoInfo.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        videoInfo.dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                        videoInfo.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                        videoInfo.folderPath = folderPath;
                        // 解析分辨率，失败时改读宽高列
                        try {
                        	// Splits a value such as "1920x1080" into width 1920 and height 1080;
                        	// a non-numeric part throws and goes to the fallback.
                        	String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                        	if (!TextUtils.isEmpty(resolution)) {
                        		String[] dimensions = resolution.split("x");
                        		if (dimensions.length >= 2) {
                        			videoInfo.width = Integer.parseInt(dimensions[0]);
                        			videoInfo.height = Integer.parseInt(dimensions[1]);
                        		}
                        	}
                        	// A missing value, fewer than two parts, or a zero dimension also goes
                        	// to the WIDTH and HEIGHT columns through the catch.
                        	if (videoInfo.width == 0 || videoInfo.height == 0) {
                        		throw new IllegalStateException();
                        	}
                        } catch (Exception e) {
                        	// If these columns also fail, the error is ignored and the video is
                        	// still grouped with whatever dimensions were set.
                        	try {
                        		videoInfo.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                        		videoInfo.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                        	} catch (Exception e2) {
                        	}
                        }
                        
                        // 添加到对应文件夹
                        if (!videoGroups.containsKey(folderPath)) {
                            videoGroups.put(folderPath, new ArrayList<VideoItem>());
                        }
                        videoGroups.get(folderPath).add(videoInfo);

                        current++;
                        // Reported after each added video, for example (3, 120) once three rows
                        // have been stored.
                        publishProgress(current, total);
                    } catch (Exception e) {
                    }
                }
                return videoGroups;
            } catch (Exception e) {
                // getMessage may be null; onPostExecute then falls back to "Scan failed".
                errorMessage = e.getMessage();
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            if (listener != null) {
                listener.onProgress(values[0], values[1]);
            }
        }

        @Override
        public void onPostExecute(Map<String, List<VideoItem>> result) {
            // Only a null result counts as failure; a device with no videos still receives an
            // empty map through onLoaded.
            if (result != null && listener != null) {
                listener.onLoaded(result);
            } else if (listener != null) {
                listener.onError(errorMessage != null ? errorMessage : "Scan failed");
            }
        }
    }

    public Context context;
    public LoadListener listener;
    public ExecutorService executor;

    public VideoFolderLoader(Context context) {
        // Unlike FileScanner, a null context throws here.
        this.context = context.getApplicationContext();
        // Each startLoad runs one task on this pool, so repeated calls can run in parallel and all
        // report to the same listener.
        this.executor = Executors.newFixedThreadPool(4);
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void startLoad() {
        new LoadTask().executeOnExecutor(executor);
    }

    public final String resolveFolderName(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) return "未知文件夹";
        String folderName = new File(folderPath).getName();

        // Matches only these exact strings; other volume roots fall through to the name lookup.
        if (folderPath.equals("/") || folderPath.equals("/storage/emulated/0")){
        	return "内部存储" ;
        }
        
        // Matching is by case-sensitive substring, so "DCIM/Camera" matches
        // "/storage/emulated/0/DCIM/Camera2" as well. HashMap order is unspecified, so a path
        // containing two keys, such as ".../Download/WeiXin", gets whichever label is iterated
        // first.
        Map<String, String> specialFolders = new HashMap<String, String>();
        specialFolders.put("DCIM/Camera", "相机");
        specialFolders.put("Pictures", "图片");
        specialFolders.put("Movies", "电影");
        specialFolders.put("Download", "下载");
        specialFolders.put("WeiXin", "微信");
        specialFolders.put("Tencent", "腾讯");
        specialFolders.put("baidu", "百度");

        for (Map.Entry<String, String> entry : specialFolders.entrySet()) {
            if (folderPath.contains(entry.getKey())){
                return entry.getValue();
            }
        }
        // Applies when no special label matched; the name is the last path segment.
        return TextUtils.isEmpty(folderName) ? "文件夹" : folderName;
    }

    public void resetExecutor() {
        // shutdownNow interrupts the pool and discards queued tasks, which then never report;
        // later startLoad calls use the new pool.
        executor.shutdownNow();
        executor = Executors.newFixedThreadPool(4);
    }
}
