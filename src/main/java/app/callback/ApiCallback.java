/*
 * Observer of one game-centre API call. onSubscribe reports the start through onRequest; a reply
 * whose status is true goes to onSuccess and onResult, any other reply to onFailure and onError
 * with its code and message, and a transport or parse error to the same two with code 0. Every
 * hook does nothing here, so a request overrides only the shape it uses (onSuccess/onFailure or
 * onResult/onError).
 */
package app.callback;

import android.content.Context;

import com.gardetec.noon.core.okHttp.bean.ResultData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiCallback<T> implements Observer<ResultData<T>> {

    /**
     * The screen the call was made for, if the caller passed one; kept for subclasses only.
     */
    public Context context;
    public Disposable disposable;

    public ApiCallback() {
    }

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onRequest();
    }

    @Override
    public void onNext(ResultData<T> result) {
        if (result != null && result.isStatus()) {
            onSuccess(result);
            onResult(result);
        } else {
            int code = result == null ? 0 : result.getCode();
            String message = result == null ? null : result.getMessage();
            onFailure(code, message);
            onError(code, message);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(0, e.getMessage());
        onError(0, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public void onRequest() {
    }

    public void onSuccess(ResultData<T> data) {
    }

    public void onResult(ResultData<T> data) {
    }

    public void onFailure(int code, String message) {
    }

    public void onError(int code, String message) {
    }
}
