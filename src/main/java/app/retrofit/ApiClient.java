/*
 * Builds the game-centre Retrofit client and the parts every request carries. The base URL is
 * http://<api host>/api/ with the host from HostConfig (HostChecker may change it, so a new
 * Retrofit is built whenever the host differs from the one cached). Bodies go through
 * JsonConverterFactory (which encrypts them) and calls come back as RxJava2 Observables.
 * Default params: the names are the comma-separated list AString.paramsDevice, the values by
 * index: 0 channel, 1 version name, 2 version code, 3 package name, 4 request time in ms; a list
 * shorter than that fills only the names it has. Headers: the session token as User-Token (the
 * header HeaderInterceptor reads back from replies) once logged in.
 */
package app.retrofit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.game.UserSession;
import app.net.HostConfig;
import app.net.HttpClientProvider;
import app.network.JsonConverterFactory;
import app.util.CommonUtils;
import app.util.ViewUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ApiClient {

    public static Retrofit retrofit;
    public static String retrofitHost;

    private ApiClient() {
    }

    public static synchronized Retrofit getRetrofit() {
        String host = HostConfig.getInstance().getApiHost();
        if (retrofit == null || !TextUtils.equals(host, retrofitHost)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(String.format("http://%s/api/", host))
                    .client(HttpClientProvider.getHttpClient().getClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JsonConverterFactory.factory())
                    .build();
            retrofitHost = host;
        }
        return retrofit;
    }

    /**
     * Copies params (null gives an empty map) and adds the default fields; a caller's own value
     * under a default name is kept.
     */
    public static Map<String, Object> getDefaultParams(Map params) {
        Map<String, Object> result = new HashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        String names = CommonUtils.getString().getParamsDevice();
        if (TextUtils.isEmpty(names)) {
            return result;
        }
        String[] keys = names.split(",");
        Object[] values = new Object[]{
                ViewUtils.getChannelId(),
                ViewUtils.getVersionName(),
                ViewUtils.getVersionCode(),
                ViewUtils.getPackageName(),
                System.currentTimeMillis()
        };
        for (int i = 0; i < keys.length && i < values.length; i++) {
            String key = keys[i].trim();
            if (!TextUtils.isEmpty(key) && !result.containsKey(key) && values[i] != null) {
                result.put(key, values[i]);
            }
        }
        return result;
    }

    /**
     * Header values are Strings, as HeaderInterceptor casts them.
     */
    public static Map<String, Object> getHeaderParams() {
        Map<String, Object> headers = new HashMap<>();
        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("User-Token", token);
        }
        return headers;
    }
}
