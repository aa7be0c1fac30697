/*
 * Downloads an update package over HTTP with OkHttp and writes it to an "apk" folder under the
 * app's cache directory. Progress, success and failure are reported through a listener.
 * startDownload builds a request from the update's download path and enqueues it; the callback
 * streams the response body to the file and posts every listener call to the main looper. The
 * context, update and listener come from the three-argument constructor and must be set before
 * startDownload or getApkFile runs. cancel stops the most recently started call.
 */
package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenmerio.sun.bean.Update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateDownloader {
    /**
     * Shared instance, created lazily by getInstance.
     */
    public static UpdateDownloader instance;

    public OkHttpClient client;
    /**
     * The most recently enqueued call, kept so that cancel can stop it.
     */
    public Call call;
    public Context context;
    public Update update;
    public DownloadListener listener;

    // 单例模式
    public static UpdateDownloader getInstance() {
        if (instance == null) {
            synchronized (UpdateDownloader.class) {
                // The second null check inside the lock means that threads racing past the first
                // check create only one instance.
                if (instance == null) {
                    instance = new UpdateDownloader();
                }
            }
        }
        return instance;
    }

    public UpdateDownloader() {
        // 30 s connect timeout and 60 s per-read timeout, with no overall call limit, so a slow
        // but steady download is not cut off.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public UpdateDownloader(Context mContext, Update mUpdate, DownloadListener listener) {
        this.context = mContext;
        this.update = mUpdate;
        this.listener = listener;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onError(String errorMessage);
    }

    public void cancel() {
        // Does nothing before the first download or after the call is already canceled.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public final File getApkFile() {
        // If the directory cannot be created, the failure surfaces when startDownload opens the
        // file and is reported through onError.
        File apkDir = new File(context.getCacheDir(), "apk");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        return new File(apkDir, apkFileName(update.getApkName()));
    }

    private static String apkFileName(String name) {
        // Keeps only the last path segment, so "../../a.apk" becomes "a.apk" and the file lands
        // directly in apkDir.
        String base = name == null ? "" : new File(name).getName();
        // An empty, "." or ".." name falls back to "update.apk".
        if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
            return "update.apk";
        }
        return base;
    }

    public String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "update.apk";
        }

        // For "a/b/app.apk" this returns "app.apk". A trailing slash, as in "a/b/", or a non-apk
        // name, as in "a/file.zip", gives "update.apk".
        int lastSlashIndex = url.lastIndexOf("/");
        if (lastSlashIndex != -1 && lastSlashIndex < url.length() - 1) {
            String result = url.substring(lastSlashIndex + 1);
            if (result.endsWith(".apk")) {
                return result;
            }
        }
        return "update.apk";
    }

    public void startDownload() {
        // An empty or null path is reported immediately on the calling thread instead of being
        // posted.
        if (TextUtils.isEmpty(update.getDownPath())) {
            if (listener != null) {
                listener.onError("下载地址为空");
            }
            return;
        }

        Request request = new Request.Builder()
                .url(update.getDownPath())
                .build();

        call = client.newCall(request);
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    // Posted to the main looper so the listener can touch the UI. This path also
                    // covers a call canceled before any response arrives.
                    new Handler(Looper.getMainLooper()).post(() ->
                            listener.onError(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status is reported with its code. The response is closed here because
                // its body is never read.
                if (!response.isSuccessful()) {
                    if (listener != null) {
                        new Handler(Looper.getMainLooper()).post(() ->
                                listener.onError("下载失败：" + response.code()));
                    }
                    response.close();
                    return;
                }

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server does not send a length.
                    long total = response.body().contentLength();
                    File file = getApkFile();
                    fos = new FileOutputStream(file);

                    byte[] buffer = new byte[4096];
                    int read;
                    long sum = 0;
                    int progress;

                    while ((read = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                        sum += read;
                        // Multiplying in long before dividing avoids truncation. With total
                        // 2,000,000 and sum 500,000, progress is 25. An unknown length keeps
                        // progress at 0.
                        progress = total > 0 ? (int) (sum * 100 / total) : 0;

                        // 更新进度
                        if (listener != null) {
                            // Copied into an effectively final local for the lambda, because
                            // progress changes on every pass.
                            int finalProgress = progress;
                            // One post per read of up to 4096 bytes, so the listener may receive
                            // the same percentage many times.
                            new Handler(Looper.getMainLooper()).post(() ->
                                    listener.onProgress(finalProgress));
                        }
                    }

                    // 下载完成
                    if (listener != null) {
                        // Posted only after the stream reaches its end.
                        new Handler(Looper.getMainLooper()).post(() ->
                                listener.onSuccess(file));
                    }
                } catch (Exception e) {
                    // Any failure while reading or writing, including cancel during the transfer,
                    // ends up here. The partly written file stays on disk until the next download
                    // overwrites it.
                    if (listener != null) {
                        new Handler(Looper.getMainLooper()).post(() ->
                                listener.onError(e.getMessage()));
                    }
                } finally {
                    // The streams are closed separately, so an error closing one still lets the
                    // other close.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
