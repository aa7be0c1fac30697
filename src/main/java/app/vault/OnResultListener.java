package app.vault;

/**
 * Callback with an untyped Object result, which the receiver must cast.
 */
public interface OnResultListener{
    //回调数据结果
    void onResult(Object result);
}
