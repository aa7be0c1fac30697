package app.utils;

import app.http.client.RequestCallback;

public class AuthResultHandler extends RequestCallback {
    public AuthResultHandler(boolean isShowTip) {
        super(isShowTip);
    }

    @Override
    public void onFailure(int localErrorCode, String msg) {

    }
}
