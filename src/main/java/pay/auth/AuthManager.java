/*
 * Singleton that holds one pending AuthListener. authorize stores the listener and always reports
 * failure 104, either because appId is empty or because this login path is unsupported.
 * successCode and failure each take the listener, clear the field and then call it, and they do
 * nothing when no listener is pending.
 */
package pay.auth;

import android.text.TextUtils;

import pay.listener.AuthListener;

public class AuthManager {
    public static volatile AuthManager instance;
    public static synchronized AuthManager getInstance() {
        if(instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public AuthListener callback;

    public AuthManager() {

    }

    public final void clear() {
        callback = null;
    }

    public void authorize(String appId, AuthListener callback) {
        new StringBuilder().append("authorize-->appId:").append(appId);
        this.callback = callback;
        if(TextUtils.isEmpty(appId)) {
            failure(104, "appId必传");
            return;
        }

        failure(104, "暂不支持QQ登录或帮绑定收款账号");
    }

    public void successCode(String authCode) {
        AuthListener listener = callback;
        if(listener != null) {
            // The field is cleared before the callback runs. A second result therefore finds
            // nothing, and a listener that calls authorize from inside its handler is not wiped
            // afterwards.
            clear();
            listener.onAuthorizeSuccess("qq", authCode);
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
