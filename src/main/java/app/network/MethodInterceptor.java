/*
 * Lets a RequestHandler rewrite each request before it is sent, choosing the handler by HTTP
 * method. Whatever request the handler returns is what proceeds down the chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import handler.GetRequestHandler;
import handler.PostRequestHandler;
import handler.RequestHandler;

public class MethodInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestSelector dispatcher = new RequestSelector(request);
        return chain.proceed(dispatcher.getRequest());
    }

    public class RequestSelector {
        public final Request request;
        public RequestHandler delegate;
        public RequestSelector(Request request) {
            this.request = request;
        }
        public Request getRequest() {
            String method = request.method();
            // Exact, case-sensitive match; every other method, including PUT, DELETE and HEAD,
            // goes to PostRequestHandler.
            if("GET".equals(method)) {
                delegate = new GetRequestHandler();
            }else{
                delegate = new PostRequestHandler();
            }
            return delegate.getRequest(request);
        }
    }
}
