/*
 * Result of a WeChat or Alipay step (sign-in or pay): the platform ("wx" or "zfb") with its auth
 * code or pay result, or a failure with code and message. Sign-in screens take failures in
 * onLoginError, pay screens in onPayFailure; onFailure hands on to both.
 */
package app.callback;

public interface AuthCallback {
    void onSuccess(String platform, String code);

    default void onFailure(String platform, int code, String message) {
        onLoginError(platform, code, message);
        onPayFailure(platform, code, message);
    }

    default void onLoginError(String platform, int code, String message) {
    }

    default void onPayFailure(String platform, int code, String message) {
    }
}
