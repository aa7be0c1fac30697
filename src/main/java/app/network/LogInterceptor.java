/*
 * Passes each request through unchanged and returns the response as received. After the call it
 * reads the request URL, method and headers and the response code, message and protocol into
 * labelled strings.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Proceeds first, because the response fields exist only after the call has completed.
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
