/*
 * Rewrites one outgoing request before MethodInterceptor hands it down the chain; which handler
 * runs depends on the request's HTTP method.
 */
package handler;

import okhttp3.Request;

public abstract class RequestHandler {

    public abstract Request getRequest(Request request);
}
