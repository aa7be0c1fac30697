package app.network;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.interceptor.JsonConverterFactory;
import app.interceptor.LoggingInterceptor;
import app.interceptor.LoginRedirectInterceptor;
import app.interceptor.TokenInterceptor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class RetrofitClient {

    public static OkHttpClient httpClient;

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            // OkHttp calls application interceptors in the order they are added: logging, then
            // token, then login redirect.
            builder
                    .addInterceptor(new LoggingInterceptor())
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new LoginRedirectInterceptor())
                    .proxy(Proxy.NO_PROXY);
            httpClient = builder.build();
        }
        return httpClient;
    }

    public static void resetHttpClient() {
        httpClient = null;
    }

    public static Retrofit getRetrofit() {
        // A new Retrofit is built on each call, so a host saved by HostChecker takes effect on the
        // next call.
        String baseUrl = String.format("http://%s/api/", HostManager.getInstance().getHost());
        return buildRetrofit(baseUrl);
    }

    /**
     * 使用给定的baseUrl创建Retrofit实例。
     */
    public static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }
}
