/*
 * Singleton that runs an account authorization through OpenAuthTask after an 800 ms delay and turns its
 * result bundle into a single success or failure for one stored AuthListener. authorize checks the
 * activity and appId at once, then posts the work on the calling thread's looper. In the result
 * callback, only code 9000 together with a non-empty "auth_code" leads to successCode. successCode
 * and failure clear the listener before calling it, so only the first result is delivered.
 */
package pay.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.CommonUtils;
import com.alipay.sdk.app.OpenAuthTask;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import pay.listener.AuthListener;

public class AlipayAuthManager {
    public static volatile AlipayAuthManager instance;
    public static synchronized AlipayAuthManager getInstance() {
        if(instance == null) {
            instance = new AlipayAuthManager();
        }
        return instance;
    }

    public AuthListener callback;

    public AlipayAuthManager() {

    }

    public final void clear() {
        callback = null;
    }

    public void authorize(final Activity activity, final String appId, AuthListener callback) {
        new StringBuilder().append("authorize-->appId:").append(appId);
        this.callback = callback;
        // A null or finishing activity fails with 104 before any work is posted.
        if(activity == null || activity.isFinishing()) {
            failure(104, "Context上下文错误");
            return;
        }

        if(TextUtils.isEmpty(appId)) {
            failure(104, "appId必传");
            return;
        }

        // Looper.myLooper() returns the calling thread's looper, so authorize must be called on a
        // thread that has one.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // The appId is substituted into the URL template from CommonUtils with
                // String.format. For example, a template with one %s gets appId in that place.
                map.put("url", String.format(CommonUtils.getString().getAuthorizeZfb(), appId));
                final WeakReference<Activity> activityRef = new WeakReference<>(activity);
                OpenAuthTask authTask = new OpenAuthTask(activityRef.get());
                authTask.execute("hht_guess", OpenAuthTask.BizType.AccountAuth, map, new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int code, String message, Bundle result) {
                        new StringBuilder().append("支付宝认证onResult-->code:").append(code)
                                .append(",message:").append(message);
                        // If the activity is gone when the result arrives, the result is dropped
                        // and the listener stays pending until clear or the next authorize
                        // replaces it.
                        if (activityRef.get() == null) {
                            return;
                        }
                        // With 9000, a null bundle or an empty auth_code still fails, with code
                        // 103 and the message, or "授权失败" if the message is empty. Any other code
                        // is passed on unchanged together with its message.
                        if(code == 9000) {
                            if(result != null) {
                                String authCode = result.getString("auth_code");
                                if(!TextUtils.isEmpty(authCode)) {
                                    successCode(authCode);
                                } else {
                                    failure(103, TextUtils.isEmpty(message) ? "授权失败" : message);
                                }
                            } else {
                                failure(103, TextUtils.isEmpty(message) ? "授权失败" : message);
                            }
                        } else {
                            failure(code, message);
                        }
                    }
                }, true);
            }
        }, 800L);
    }

    public void successCode(String authCode) {
        AuthListener listener = callback;
        if(listener != null) {
            clear();
            listener.onAuthorizeSuccess("zfb", authCode);
        }
    }

    public void failure(int code, String error) {
        AuthListener listener = callback;
        if(listener != null) {
            clear();
            listener.onAuthorizeFailure(code, error);
        }
    }
}
