package app.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenmerio.sun.App;

/**
 * Toast 工具类
 */
public abstract class ToastUtil {

    /**
     * Kept so each new toast cancels the previous one instead of queueing behind it. Call from the
     * main thread.
     */
    public static Toast toast = null;

    /**
     * 取消之前的 Toast，防止重复显示
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 显示 Toast
     *
     * @param message 提示内容
     */
    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        cancelToast();
        toast = Toast.makeText(App.getInstance().getContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 显示 Toast 并触发振动
     *
     * @param message 提示内容
     */
    public static void showToastSafely(final String message) {
        // An empty message neither vibrates nor shows.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        VibrationHelper.vibrateLongDoubleTap();
        showToast(message);
    }

    /**
     * 显示 Toast，同 showToast
     *
     * @param message 提示内容
     */
    public static void show(final String message) {
        showToast(message);
    }

    /**
     * 显示警示 Toast（拒绝、未完成等），同 showToastSafely 带振动
     *
     * @param message 提示内容
     */
    public static void showWarning(final String message) {
        showToastSafely(message);
    }
}
