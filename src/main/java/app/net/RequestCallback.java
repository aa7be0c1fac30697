/*
 * Callback contract for a request's start, its success result, and failure with a code and
 * message.
 */
package app.net;

public interface RequestCallback {
    void onRequest();
    void onSuccess(Object o);
    void onFailure(int errorCode, String error);
}
