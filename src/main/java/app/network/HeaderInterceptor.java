/*
 * Adds the headers from ApiClient.getHeaderParams to every outgoing request. After each response
 * it stores any non-empty User-Token header as the session token, so a token the server refreshes
 * is used on later calls.
 */
package app.network;

import android.text.TextUtils;

import app.game.UserSession;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.retrofit.ApiClient;

public class HeaderInterceptor implements Interceptor {
    public final void updateTokenFromHeaders(Headers headers) {
        try {
            if(headers != null) {
                int len = headers.size();
                // Walks every header, so each User-Token entry is checked; the name match is
                // case-sensitive and the last non-empty value wins.
                for (int i = 0; i < len; i++) {
                    String key = headers.name(i);
                    String value = headers.value(i);
                    if(TextUtils.equals("User-Token",key) && !TextUtils.isEmpty(value)) {
                        new StringBuilder().append("tokenRefresh    =  :").append(value);
                        UserSession.getInstance().setToken(value);
                    }
                }
            }
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Map<String, Object> headerParams = ApiClient.getHeaderParams();
        // With no configured headers the request goes out unchanged, but the token is still read
        // from the reply.
        if(headerParams.size() == 0) {
            Response response = chain.proceed(originalRequest);
            updateTokenFromHeaders(response.headers());
            return response;
        }
        Request.Builder builder = originalRequest.newBuilder();
        for(Map.Entry<String, Object> entry : headerParams.entrySet()) {
            // addHeader appends instead of replacing, so a name already on the request ends up
            // with two values. Every map value must be a String or the cast throws.
            builder.addHeader(entry.getKey(), (String) entry.getValue());
        }
        Response response = chain.proceed(builder.build());
        updateTokenFromHeaders(response.headers());
        return response;
    }
}
