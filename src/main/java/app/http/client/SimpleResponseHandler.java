/*
 * The response handler for sendRequestWithPriority, with no retry. c passes the response to
 * callback.onResponse, e sends errors straight to HttpRequester.reportError, and f calls
 * callback.onFinish; a does nothing.
 */
package app.http.client;

import android.os.Looper;

import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;

public class SimpleResponseHandler extends HttpResponseHandler {
    public final HttpRequester requester;
    public final RequestCallback callback;

    public SimpleResponseHandler(HttpRequester requester, Looper looper, boolean check, RequestCallback callback) {
        super(looper, check);
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void a() {

    }

    @Override
    public void c(int code, String body, HashMap map) {
        // An exception from callback.onResponse is caught and sent through e together with the
        // body, so it reaches onError. The retry handlers' c has no such catch.
        try {
            callback.onResponse(code, body, map);
        } catch (Throwable error) {
            e(error, body);
        }
    }

    @Override
    public void e(Throwable error, String body) {
        HttpRequester.reportError(requester, callback, error, body);
    }

    @Override
    public void f() {
        callback.onFinish();
    }

}
