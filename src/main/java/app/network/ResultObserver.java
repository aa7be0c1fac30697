/*
 * Adapts an RxJava observer to ResultData responses. onSubscribe keeps the Disposable and calls
 * onStart. Each item goes to onResult when its status is set, or to onFailure with its code and
 * message otherwise. A stream error becomes onFailure with code 0 and the exception message.
 */
package app.network;

import com.gardetec.noon.core.okHttp.bean.ResultData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResultObserver<T extends ResultData<?>> implements Observer<T> {

    /**
     * Kept from onSubscribe so the subscription can be disposed later.
     */
    public Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onStart();
    }

    public void handleResult(T result) {
        if (result.isStatus()) {
            onResult(result);
        } else {
            onFailure(result.getCode(), result.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(0, e.getMessage());
    }

    @Override
    public void onNext(T result) {
        handleResult(result);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onStart();

    public abstract void onResult(T result);


    public abstract void onFailure(int code, String message);
}
