/*
 * Response handler that HttpRequester.sendWithCallback creates. It keeps every argument of that
 * call so it can repeat the call unchanged.
 */
package app.http.client;

import android.os.Looper;

import com.baidu.passbqt.http.HttpErrorException;
import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 可重试的响应处理器（RetryResponseHandler）
 *
 *
 * 收到 304 错误时关闭重试开关。请求失败时，若重试开关仍开启，则关闭开关并以原请求参数调用 requester 的 sendWithCallback 重新发起一次请求；否则进行错误通知。
 */
public class RetryResponseHandler extends HttpResponseHandler {
    /**
     * This is the requester that created the handler; its retryEnabled flag decides which branch e
     * takes.
     */
    public final HttpRequester requester;
    public final RequestCallback callback;
    public final String url;
    public final RequestParamMap paramMap;
    /**
     * Holds the headers map given to sendWithCallback and hands it back in the same position on
     * retry.
     */
    public final HashMap extraParams;
    public final List cookies;
    public final String tag;
    public final int timeout;

    public RetryResponseHandler(HttpRequester requester, Looper looper, boolean check,
                                RequestCallback callback, String url,
                                RequestParamMap paramMap, HashMap extraParams,
                                List cookies, String tag, int timeout) {
        super(looper, check);
        this.requester = requester;
        this.callback = callback;
        this.url = url;
        this.paramMap = paramMap;
        this.extraParams = extraParams;
        this.cookies = cookies;
        this.tag = tag;
        this.timeout = timeout;
    }

    @Override
    public void a() {

    }

    @Override
    public void c(int code, String body, HashMap headers) {
        callback.onResponse(code, body, headers);
    }

    @Override
    public void e(Throwable error, String body) {
        if (error instanceof HttpErrorException) {
            HttpErrorException exception = (HttpErrorException)error;
            // The flag is cleared before the check below, so this error is always reported and
            // never retried. For example, with retryEnabled true, a field a of 304 sets it false,
            // the if fails and reportError runs.
            if (exception.a == 304) {
                HttpRequester.setRetryEnabled(requester, false);
            }
        }
        if (HttpRequester.isRetryEnabled(requester)) {
            HttpRequester.setRetryEnabled(requester, false);
            // The retry reuses the same callback, so onStart fires again; if the network check
            // then fails, checkNetwork itself delivers onError and onFinish.
            requester.sendWithCallback(url, paramMap, extraParams, cookies, tag, timeout, callback);
        } else {
            HttpRequester.reportError(requester, callback, error, body);
        }
    }

    @Override
    public void f() {
        callback.onFinish();
    }
}
