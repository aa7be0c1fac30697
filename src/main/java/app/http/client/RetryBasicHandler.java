/*
 * Response handler that HttpRequester.requestWithRetry creates. It keeps that call's arguments so
 * that a retry can repeat the call exactly.
 */
package app.http.client;

import android.os.Looper;

import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 基础重试处理器（RetryBasicHandler）
 *
 * 请求失败时，若重试开关仍开启，则关闭开关并以原请求参数调用 requester 的 requestWithRetry 重新发起一次请求；否则进行错误通知。
 */
public class RetryBasicHandler extends HttpResponseHandler{

    public final HttpRequester requester;
    public final RequestCallback callback;
    public final String url;
    public final RequestParamMap paramMap;
    /**
     * The headers map given to requestWithRetry, handed back unchanged on retry.
     */
    public final HashMap header;
    public final List cookies;
    public final String tag;
    public final int timeout;

    public RetryBasicHandler(HttpRequester requester, Looper looper, boolean check,
                             RequestCallback callback, String url,
                             RequestParamMap paramMap, HashMap header,
                             List cookies, String tag, int timeout) {
        super(looper, check);
        this.requester = requester;
        this.callback = callback;
        this.url = url;
        this.paramMap = paramMap;
        this.header = header;
        this.cookies = cookies;
        this.tag = tag;
        this.timeout = timeout;
    }

    @Override
    public void a() {

    }

    @Override
    public void c(int code, String body, HashMap map) {
        callback.onResponse(code, body, map);
    }

    @Override
    public void e(Throwable error, String body) {
        // Unlike RetryResponseHandler, no error type turns retrying off here: any failure retries
        // once while the shared flag is still true.
        if (HttpRequester.isRetryEnabled(requester)) {
            HttpRequester.setRetryEnabled(requester, false);
            // Re-entry calls onStart and checkNetwork again and builds a new RetryBasicHandler.
            // The flag is now false, so that handler reports any failure through reportError.
            requester.requestWithRetry(url, paramMap, header, cookies, tag, timeout, callback);
        } else {
            HttpRequester.reportError(requester, callback, error, body);
        }
    }

    @Override
    public void f() {
        callback.onFinish();
    }
}
