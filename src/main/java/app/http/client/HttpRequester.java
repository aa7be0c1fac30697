/*
 * Sends requests through PassHttpClient after checking the context and the network. There are
 * three routes, and they differ in which handler gets the outcome. requestBasic reaches
 * requestWithRetry and RetryBasicHandler. requestSimple and requestWithParams reach
 * sendWithCallback and RetryResponseHandler. sendRequest reaches sendRequestWithPriority and
 * SimpleResponseHandler, which reports every failure and never retries. Both retry handlers share
 * this instance's retryEnabled flag.
 */
package app.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.passbqt.http.HttpHashMap;
import com.baidu.passbqt.http.PassHttpClient;
import com.baidu.passbqt.http.PassHttpClientRequest;
import com.baidu.passbqt.http.PassHttpParamDTO;
import com.baidu.passbqt.http.ReqPriority;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.auth.AuthManager;
import app.utils.NetworkUtils;

public class HttpRequester {
  /**
   * Starts true, and the retry handlers only ever clear it before retrying. Seen from them, one
   * instance allows one retry in total, not one per request.
   */
  public boolean retryEnabled;
  /**
   * Taken from AuthManager at construction; when it is null, checkNetwork fails every request with
   * -206.
   */
  public Context context;
  public PassHttpClient client;

  public HttpRequester() {
    this.retryEnabled = true;
    this.client = PassHttpClient.a();
    this.context = AuthManager.getAuthInfo().getContext();
  }

  public static void reportError(HttpRequester requester, RequestCallback callback, Throwable error, String body) {
    requester.notifyError(callback, error, body);
  }

  public static boolean isRetryEnabled(HttpRequester requester) {
    return requester.retryEnabled;
  }

  public static boolean setRetryEnabled(HttpRequester requester, boolean enabled) {
    requester.retryEnabled = enabled;
    return enabled;
  }

  /**
   * buildParams and buildRequestParams fill the same DTO fields and differ only in their parameter
   * types; buildPrioritizedParams also sets the DTO's g field from the ReqPriority.
   */
  public final PassHttpParamDTO buildParams(String url, RequestParamMap params, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout) {
    PassHttpParamDTO dto = new PassHttpParamDTO();
    dto.a = url;
    dto.d = params;
    dto.h = headers;
    dto.b = cookies;
    dto.c = tag;
    dto.e = timeout;
    return dto;
  }

  public final PassHttpParamDTO buildPrioritizedParams(String url, ReqPriority priority, HttpHashMap paramMap, HashMap headers, List cookies, String tag, int timeout) {
    PassHttpParamDTO dto = buildRequestParams(url, paramMap, headers, cookies, tag, timeout);
    dto.g = priority;
    return dto;
  }

  public final PassHttpParamDTO buildRequestParams(String url, HttpHashMap paramMap, HashMap headers, List cookies, String tag, int timeout) {
    PassHttpParamDTO dto = new PassHttpParamDTO();
    dto.a = url;
    dto.d = paramMap;
    dto.h = headers;
    dto.b = cookies;
    dto.c = tag;
    dto.e = timeout;
    return dto;
  }

  /**
   * callback must be non-null. On failure this method itself calls onError and then onFinish, and
   * the caller returns before creating any handler. The context is checked first, so a null
   * context reports -206 even when there is no network.
   */
  public final boolean checkNetwork(RequestCallback callback) {
    if (context == null) {
      callback.onError(null, -206, "SDK未初始化");
      callback.onFinish();
      return false;
    }
    if (!NetworkUtils.isNetworkAvailable(this.context)) {
      callback.onError(null, -203, "网络异常");
      callback.onFinish();
      return false;
    }
    return true;
  }

  /**
   * The default is -201, which also covers a null cause. Matching is by simple class name: a class
   * of another name gets -201, even if it is a subclass. A match gets -203, the same code
   * checkNetwork uses when no network is available.
   */
  public final void notifyError(RequestCallback callback, Throwable cause, String msg) {
    short errorCode = -201;
    if (null != cause) {
      String errorType = cause.getClass().getSimpleName();
      if (SSLPeerUnverifiedException.class.getSimpleName().equals(errorType)) {
        errorCode = -203;

      }
    }

    callback.onError(cause, errorCode, msg);
  }


  public void requestBasic(String url, RequestParamMap params, RequestCallback callback) {
    requestWithCookies(url, params, null, null, callback);
  }

  public void requestSimple(String url, RequestCallback callback) {
    requestWithCookiesNoPriority(url, null, null, null, callback);
  }

  public void requestWithParams(String url, RequestParamMap params, RequestCallback callback) {
    requestWithCookiesNoPriority(url, params, null, null, callback);
  }

  public void requestWithCookies(String url, RequestParamMap params, List<HttpCookie> cookies, String tag, RequestCallback callback) {
    // On the convenience routes the headers are always null and the timeout 0.
    requestWithRetry(url, params, null, cookies, tag, 0, callback);
  }

  public void requestWithCookiesNoPriority(String url, RequestParamMap params, List<HttpCookie> cookies, String tag, RequestCallback callback) {
    sendWithCallback(url, params, null, cookies, tag, 0, callback);
  }

  public PassHttpClientRequest sendRequest(String url, ReqPriority priority, HttpHashMap paramMap, List<HttpCookie> cookies, String tag, int timeout, RequestCallback callback) {
    return sendRequestWithPriority(url, priority, paramMap, null, cookies, tag, timeout, callback);
  }

  public void requestWithRetry(String url, RequestParamMap params, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout, RequestCallback callback) {
    // onStart runs on every entry, including RetryBasicHandler's re-entry, so a retried request
    // reports onStart twice.
    callback.onStart();
    if (!checkNetwork(callback)) {
      return;
    }
    PassHttpParamDTO dto = buildParams(url, params, headers, cookies, tag, timeout);
    // The handler keeps every argument so that a retry can rebuild the same request;
    // callback.isActive() becomes the handler's check flag.
    client.b(this.context, dto, new RetryBasicHandler(this, Looper.getMainLooper(), callback.isActive(), callback, url, params, headers, cookies, tag, timeout));
  }

  public void sendWithCallback(String url, RequestParamMap params, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout, RequestCallback callback) {
    callback.onStart();
    if (!checkNetwork(callback)) {
      return;
    }
    // Same flow as requestWithRetry, but the DTO goes to client.a with a RetryResponseHandler,
    // whose retry re-enters this method.
    client.a(this.context, buildParams(url, params, headers, cookies, tag, timeout), new RetryResponseHandler(this, Looper.getMainLooper(), callback.isActive(), callback, url, params, headers, cookies, tag, timeout));
  }

  public PassHttpClientRequest sendRequestWithPriority(String url, ReqPriority priority, HttpHashMap paramMap, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout, RequestCallback callback) {
    // Unlike the other routes, onStart is posted to the main looper through RequestStarter rather
    // than called on the current thread.
    new Handler(Looper.getMainLooper()).post(new RequestStarter(this, callback));
    if (!checkNetwork(callback)) {
      // A failed check returns null, so callers of sendRequest must handle the absence of a
      // PassHttpClientRequest.
      return null;
    }
    PassHttpParamDTO dto = buildPrioritizedParams(url, priority, paramMap, headers, cookies, tag, timeout);
    return client.a(this.context, dto, new SimpleResponseHandler(this, Looper.getMainLooper(), callback.isActive(), callback));
  }
}
