package app.vault;

/**
 * Callback with a result of the type the listener is declared with.
 */
public interface OnResultListener<T> {
    //回调数据结果
    void onResult(T result);
}
