/*
 * A request a presenter keeps while it runs, so DeviceParamsPresenter.cancel can drop it when the
 * view goes: cancelling disposes the subscription and the reply is never delivered.
 */
package app.request;

import io.reactivex.disposables.Disposable;

public class CancelableRequest {
    public final Disposable disposable;

    public CancelableRequest(Disposable disposable) {
        this.disposable = disposable;
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
