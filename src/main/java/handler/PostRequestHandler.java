/*
 * JSON bodies already hold the default params (the services build them with
 * ApiClient.getDefaultParams), so only a form body gets them added here, after its own fields; a
 * name the form already has keeps its value. Other bodies go on unchanged.
 */
package handler;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

import app.retrofit.ApiClient;

public class PostRequestHandler extends RequestHandler {

    @Override
    public Request getRequest(Request request) {
        if (!(request.body() instanceof FormBody)) {
            return request;
        }
        FormBody form = (FormBody) request.body();
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < form.size(); i++) {
            builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            names.add(form.name(i));
        }
        for (Map.Entry<String, Object> entry : ApiClient.getDefaultParams(null).entrySet()) {
            if (!names.contains(entry.getKey())) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return request.newBuilder().method(request.method(), builder.build()).build();
    }
}
