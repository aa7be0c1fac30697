/*
 * Static helpers for running work on a new thread, on the main thread, or on the current looper
 * after a delay.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * 新开线程执行
     */
    public static void runCachedThread(Runnable runnable) {
        // Each call builds a new cached pool and hands it a single task.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(runnable);
    }

    /**
     * 返回当前的handler
     */
    public static Handler getCurrentHandler() {
        return new Handler(Looper.myLooper());
    }

    /**
     * 判断当前是否为主线程
     */
    public static boolean isUiThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 返回mainHandler 对象
     */
    public static Handler getMainHandler() {
        // Both branches give a handler on the main looper; the no-argument form binds to the
        // current thread's looper, which is the main one in this branch.
        return isUiThread() ? new Handler() : new Handler(Looper.getMainLooper());
    }

    public static void delayRunnable(Runnable runnable, long delay) {
        // A zero or negative delay runs the task right away on the calling thread instead of
        // posting it.
        if (delay <= 0) {
            runnable.run();
            return;
        }
        new Handler(Looper.myLooper()).postDelayed(runnable, delay);
    }

    /**
     * 主线程执行
     */
    public static void runMainThread(Runnable runnable) {
        runMainThread(runnable, 0);
    }

    /**
     * 主线程执行
     */
    public static void runMainThread(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }
}
