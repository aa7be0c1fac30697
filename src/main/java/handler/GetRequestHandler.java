/*
 * A GET carries no body, so the default params (ApiClient.getDefaultParams) go into its query
 * string; a name the URL already has keeps its value.
 */
package handler;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

import app.retrofit.ApiClient;

public class GetRequestHandler extends RequestHandler {

    @Override
    public Request getRequest(Request request) {
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, Object> entry : ApiClient.getDefaultParams(null).entrySet()) {
            if (url.queryParameter(entry.getKey()) == null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return request.newBuilder().url(builder.build()).build();
    }
}
