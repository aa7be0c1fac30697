/*
 * Callbacks a presenter uses to report, by request code, that a request started, succeeded or
 * failed.
 */
package app.presenter;

public interface ParamsView {

    void onFailure(int requestCode, int errorCode, String message);

    void onRequest(int requestCode);

    void onSuccess(int requestCode);
}
