/*
 * Result of a third-party sign-in or payment authorization: on success the platform or open id and
 * the auth code or nickname the platform returned, on failure a code and the reason.
 */
package pay.listener;

public interface AuthListener {

    void onAuthorizeSuccess(String platform, String authCode);

    void onAuthorizeFailure(int code, String error);
}
