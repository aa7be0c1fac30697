/*
 * OkHttp interceptor that forwards each request unchanged and returns its response as is. After
 * the call completes, it builds strings from the request's URL, method and headers and from the
 * response's code, message and protocol.
 */
package app.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request proceeds first so that the response fields are available next to the request
        // ones.
        Response response = chain.proceed(request);
        new StringBuilder().append("url             =  : ").append(request.url());
        new StringBuilder().append("method          =  : ").append(request.method());
        new StringBuilder().append("headers         =  : ").append(request.headers());
        new StringBuilder().append("code            =  : ").append(response.code());
        new StringBuilder().append("message         =  : ").append(response.message());
        new StringBuilder().append("protocol        =  : ").append(response.protocol());
        return response;
    }
}
