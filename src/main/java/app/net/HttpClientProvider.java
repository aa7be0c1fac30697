/*
 * Supplies the OkHttpClient for API calls from a singleton that holds one shared builder with
 * header, log, error-response and method interceptors and 120-second timeouts.
 */
package app.net;

import app.network.ErrorResponseInterceptor;
import app.network.HeaderInterceptor;
import app.network.LogInterceptor;
import app.network.MethodInterceptor;

import com.gardetec.noon.Game;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientProvider {
    public static volatile HttpClientProvider instance;
    public OkHttpClient.Builder clientBuilder;

    public static synchronized HttpClientProvider getHttpClient() {
        synchronized (HttpClientProvider.class) {
            if (instance == null) {
                instance = new HttpClientProvider();
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        if (clientBuilder == null) {
            // Interceptors run in the order added, so HeaderInterceptor sees each request first.
            clientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new ErrorResponseInterceptor())
                    .addInterceptor(new MethodInterceptor());
            // Outside develop mode the system proxy is bypassed; this is decided once, when the
            // builder is first created.
            if (!Game.getInstance().isDevelop()) {
                clientBuilder.proxy(Proxy.NO_PROXY);
            }
        }

        // Each call builds a new OkHttpClient from the same builder settings.
        return clientBuilder.build();
    }


}
