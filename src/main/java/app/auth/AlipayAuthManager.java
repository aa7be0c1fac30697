/*
 * Starts an Alipay account-authorization flow through the OpenAuthTask SDK and reports the outcome
 * to a single stored AuthCallback. Callers get one shared manager from getInstance and call
 * authorize, which stores the callback, rejects a null or finishing activity or an empty appId,
 * then runs the SDK task 800 ms later. The SDK result is mapped onto notifySuccess or
 * notifyFailure, and both clear the stored callback before invoking it, so each stored callback
 * hears at most one result. A second authorize call replaces the stored callback, so a pending
 * earlier request would report to the newer one.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.OpenAuthTask;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.callback.AuthCallback;
import app.util.StringsLoader;

public class AlipayAuthManager {

    public volatile static AlipayAuthManager instance;
    public AuthCallback callback;

    /**
     * The static synchronized method already holds the class lock, so the inner block on the same
     * monitor re-enters it.
     */
    public static synchronized AlipayAuthManager getInstance() {
        synchronized (AlipayAuthManager.class) {
            if (instance == null) {
                instance = new AlipayAuthManager();
            }
        }
        return instance;
    }

    /**
     * 发起支付宝授权
     *
     * @param activity    上下文
     * @param callback 回调
     */
    public void authorize( final Activity activity, final String appId, AuthCallback callback) {
        new StringBuilder().append("authorize-->appId:").append(appId);
        // The callback is stored before validation so that the early failures below can reach it
        // through notifyFailure.
        this.callback = callback;
        if (null == activity || activity.isFinishing()) {
            notifyFailure(104, "Context上下文错误");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            notifyFailure(104, "appId必传");
            return;
        }
        // The delayed task runs on the calling thread's looper, so authorize must be called from a
        // thread that has one, such as the main thread.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // The authorization URL comes from a loaded format string with the appId as its
                // single argument.
                params.put("url", String.format(StringsLoader.loadStrings().authorizeZfb, appId));
                final WeakReference<Activity> activityRef = new WeakReference<>(activity);
                new OpenAuthTask(activityRef.get())
                        .execute("hht_guess", OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
                            @Override
                            public void onResult(int plugCode, String message, Bundle resultBundle) {
                                new StringBuilder().append("支付宝认证onResult-->code:").append(plugCode)
                                        .append(",message:").append(message);

                                Reference<Activity> reference = activityRef;
                                // If the activity is gone, the result is dropped without
                                // notifying, and the callback stays stored.
                                if (reference == null || reference.get() == null) {
                                    return;
                                }

                                // 9000 时从结果中取 auth_code
                                if (plugCode == 9000) {
                                    // A 9000 result with no bundle or an empty auth_code is still
                                    // reported as failure 103, using the SDK message or a default
                                    // text when that message is empty.
                                    if (resultBundle != null) {
                                        String authCode = resultBundle.getString("auth_code");
                                        if (!TextUtils.isEmpty(authCode)) {
                                            notifySuccess(authCode);
                                        } else {
                                            notifyFailure(103, TextUtils.isEmpty(message) ? "授权失败" : message);
                                        }
                                    } else {
                                        notifyFailure(103, TextUtils.isEmpty(message) ? "授权失败" : message);
                                    }
                                } else {
                                    // Any other plugCode and its message are passed to the caller
                                    // unchanged.
                                    notifyFailure(plugCode, message);
                                }
                            }
                        }, true);
            }
        }, 800L);
    }

    public void notifyFailure( int code, String message) {
        if (callback != null) {
            AuthCallback listener = callback;
            // Clearing before the call means a listener that starts a new authorize from onFailure
            // keeps its new callback.
            clearCallback();
            listener.onFailure("zfb", code, message);
        }
    }

    public final void clearCallback() {
        callback = null;
    }

    public void notifySuccess(String code) {
        if (callback != null) {
            AuthCallback listener = callback;
            clearCallback();
            listener.onSuccess("zfb", code);
        }
    }
}
