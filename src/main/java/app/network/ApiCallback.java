/*
 * Receives a request's result, its progress percentage, or an error.
 */
package app.network;

public interface ApiCallback<T> {

    void onSuccess(T data);

    void onProgress(int percentage);

    void onError(int step, int code, String data);
}
