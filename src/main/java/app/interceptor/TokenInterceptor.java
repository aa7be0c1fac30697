/*
 * OkHttp interceptor that adds each entry from ApiRequests.buildTokenParams as a header on
 * outgoing requests. When that map is empty, the request goes out unchanged. In both cases it
 * scans the response headers and stores a non-empty value of one specific header as the session
 * token. A refreshed token is therefore picked up from any reply.
 */
package app.interceptor;

import android.text.TextUtils;

import app.util.StringsLoader;
import app.vault.UserSession;
import app.net.request.ApiRequests;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    public final void saveTokenFromHeaders(Headers headers){
        if(headers == null) return;
        try{
            int count = headers.size();
            for (int i = 0; i < count; i++) {
                String key = headers.name(i);
                String value = headers.value(i);
                // The header name is the fourteenth comma-separated entry of the loaded params
                // string. A shorter list throws, and the catch swallows it.
                if (TextUtils.equals(StringsLoader.loadStrings().params.split(",")[13], key) && !TextUtils.isEmpty(value)) {
                    new StringBuilder().append("tokenRefresh    =  :").append(value);
                    UserSession.getInstance().setToken(value);
                }
            }
        }catch (Throwable ignored){
            ignored.printStackTrace();
        }
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String,String> params = ApiRequests.buildTokenParams();
        if(params.size() == 0){
            Response response = chain.proceed(request);
            saveTokenFromHeaders(response.headers());
            return response;
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String,String> entry : params.entrySet()) {
            // addHeader appends, so a header the request already carries under the same name keeps
            // both values.
            builder.addHeader(entry.getKey(),entry.getValue());
        }
        Response response = chain.proceed(builder.build());
        saveTokenFromHeaders(response.headers());
        return response;
    }
}
