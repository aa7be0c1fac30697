/*
 * Stand-in for the Baidu pass HTTP SDK's PassHttpClient: sends requests over plain HTTP
 * (java.net.HttpURLConnection) to the URL the caller gives, on a worker thread, and reports to the
 * HttpResponseHandler on its looper. a(...) sends a GET with the parameters in the query, b(...) a
 * POST with them as a form body; headers, cookies, the User-Agent and the timeout come from the
 * PassHttpParamDTO.
 */
package com.baidu.passbqt.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class PassHttpClient {

    private static PassHttpClient instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "pass-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized PassHttpClient a() {
        if (instance == null) {
            instance = new PassHttpClient();
        }
        return instance;
    }

    public PassHttpClientRequest a(Context context, PassHttpParamDTO dto, HttpResponseHandler handler) {
        return send(false, dto, handler);
    }

    public PassHttpClientRequest b(Context context, PassHttpParamDTO dto, HttpResponseHandler handler) {
        return send(true, dto, handler);
    }

    private PassHttpClientRequest send(final boolean post, final PassHttpParamDTO dto, final HttpResponseHandler handler) {
        handler.started();
        Future<?> task = executor.submit(new Runnable() {
            @Override
            public void run() {
                ReqPriority priority = dto.g == null ? ReqPriority.NORMAL : dto.g;
                Thread.currentThread().setPriority(priority == ReqPriority.HIGH ? Thread.MAX_PRIORITY
                        : priority == ReqPriority.LOW ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
                HttpURLConnection connection = null;
                try {
                    String query = encode(dto.d);
                    String url = dto.a;
                    if (!post && query.length() > 0) {
                        url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int timeout = dto.e > 0 ? dto.e : 15000;
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setRequestMethod(post ? "POST" : "GET");
                    if (dto.d != null && dto.d.userAgent != null) {
                        connection.setRequestProperty("User-Agent", dto.d.userAgent);
                    }
                    if (dto.h != null) {
                        for (Map.Entry<String, String> header : dto.h.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    String cookie = cookieHeader(dto.b);
                    if (cookie.length() > 0) {
                        connection.setRequestProperty("Cookie", cookie);
                    }
                    if (post) {
                        byte[] body = query.getBytes("UTF-8");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        connection.setFixedLengthStreamingMode(body.length);
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    String body = read(in);
                    HashMap<String, String> headers = new HashMap<>();
                    for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                        if (header.getKey() != null && !header.getValue().isEmpty()) {
                            headers.put(header.getKey(), header.getValue().get(0));
                        }
                    }
                    handler.answered(status, body, headers);
                } catch (Throwable error) {
                    handler.failed(error);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        return new PassHttpClientRequest(dto.a, dto.c, task);
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return text.toString();
    }

    private static String cookieHeader(List<HttpCookie> cookies) {
        StringBuilder text = new StringBuilder();
        if (cookies == null) {
            return "";
        }
        for (HttpCookie cookie : cookies) {
            if (cookie == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append("; ");
            }
            text.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return text.toString();
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
