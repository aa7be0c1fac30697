/*
 * Requests the OAID through UMConfigure on the main thread and races it against a delayed timeout.
 * Whichever finishes first marks the probe done in DeviceInfo and runs the callback. Later calls
 * see that flag and finish at once.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

/**
 * OAID 获取管理器
 * 负责请求 OAID，处理超时逻辑，异步回调。
 */
public class OaidFetcher {
    /**
     * OAID 获取完成回调
     */
    public interface OaidCallback {
        /** 无论成功还是超时，都会调用此回调 */
        void onFinished();
    }

    /**
     * Clearing it with removeCallbacksAndMessages(null) drops every pending task, including
     * timeouts of other fetches on this instance.
     */
    public Handler handler;

    public static void onTimeout(OaidCallback callback) {
        DeviceInfo.markOaidProbed();
        if (callback != null) {
            callback.onFinished();
        }
    }

    public OaidFetcher() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 异步请求 OAID (默认超时5000ms)
     * 
     * @param context  上下文
     * @param callback 完成回调（无论成功超时都会调用）
     */
    public void fetchOaid(Context context, OaidCallback callback) {
        fetchOaidWithTimeout(context, callback, 5000);
    }

    /** 自定义超时时间 */
    public void fetchOaidWithTimeout(Context context, OaidCallback callback, long timeoutMs) {
        // 已经获取过 OAID，直接返回
        if (DeviceInfo.isOaidProbed()) {
            if (callback != null) callback.onFinished();
            return;
        }

        // 设置超时降级
        handler.postDelayed(() -> onTimeout(callback), timeoutMs);

        handler.post(() -> requestOaid(context, callback));
    }

    public final void requestOaid(Context context, OaidCallback callback) {
        try {
            UMConfigure.getOaid(context, new OaidListenerAdapter(this, callback));
        } catch (Exception e) {
        	// Cancels the pending timeout so the callback runs only once, here.
        	if (handler != null) {
        		// 取消超时任务
	            handler.removeCallbacksAndMessages(null);
	        }
	        // 立即降级
	        DeviceInfo.markOaidProbed();
	        if (callback != null) {
	        	callback.onFinished();
	        }
        }
    }

    
}
