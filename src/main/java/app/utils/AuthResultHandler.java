package app.utils;

import app.http.client.RequestCallback;

/**
 * Request callback that passes the tip flag to RequestCallback and ignores errors through an empty
 * onError.
 */
public class AuthResultHandler extends RequestCallback {
    public AuthResultHandler(boolean isShowTip) {
        super(isShowTip);
    }

    @Override
    public void onError(Throwable error, int localErrorCode, String msg) {

    }
}
