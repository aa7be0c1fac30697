/*
 * Stand-in for the Baidu pass HTTP SDK's HttpResponseHandler: receives one request's outcome on the
 * looper it was made with: a() when the request starts, then c(status, body, headers) for an
 * answer or e(error, body) for a failure, then f() at the end. With check set, an answer whose
 * status is not 2xx is a failure (HttpErrorException carrying the status); without it, every
 * answer goes to c.
 */
package com.baidu.passbqt.http;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class HttpResponseHandler {

    final Handler handler;
    final boolean check;

    public HttpResponseHandler(Looper looper, boolean check) {
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.check = check;
    }

    public abstract void a();

    public abstract void c(int statusCode, String body, HashMap<String, String> headers);

    public abstract void e(Throwable error, String body);

    public abstract void f();

    void started() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                a();
            }
        });
    }

    void answered(final int status, final String body, final HashMap<String, String> headers) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (check && (status < 200 || status > 299)) {
                    e(new HttpErrorException(status, "HTTP " + status), body);
                } else {
                    c(status, body, headers);
                }
                f();
            }
        });
    }

    void failed(final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                e(error, null);
                f();
            }
        });
    }
}
