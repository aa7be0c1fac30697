/*
 * Probes a list of candidate API hosts in order and settles on the first one that answers. run
 * reads the hosts from StringsLoader, reports progress for each, and calls checkHost. checkHost
 * sends a GET to that host's check URL with a short-timeout client that uses no proxy. A host
 * counts as usable when the request succeeds and the response body does not contain the host
 * string. It is then saved through HostManager and the loop stops. notifyResult reports true for
 * the first usable host, or false after every host fails.
 */
package app.network;

import android.util.Pair;

import app.util.StringsLoader;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HostChecker implements Runnable {

    public interface Callback {
        void onResult(boolean result);

        void onProgress(int current, int count);
    }

    /**
     * Built lazily by getClient and shared by every check.
     */
    public OkHttpClient client;
    public Callback callback;

    public final OkHttpClient getClient() {
        if (client == null) {
            // Three-second timeouts keep one unreachable host from holding up the loop for long,
            // and NO_PROXY sends requests directly.
            client = new OkHttpClient.Builder()
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return client;
    }

    public final void notifyResult(boolean result) {
        if (callback != null) {
            // The callback is cleared before it is invoked, so each callback that is set receives
            // at most one result.
            Callback temp = callback;
            callback = null;
            temp.onResult(result);
        }
    }

    public HostChecker setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public final Pair<Boolean, String> checkHost(String host) {
        String url = String.format("http://%s/api/app/checked", host);
        try {
            Response response = getClient()
                    .newCall(new Request.Builder()
                            .url(url)
                            .get()
                            .build())
                    .execute();
            if (response == null) {
                return new Pair<>(false, "");
            }
            String body = response.body().string();
            boolean successful = response.isSuccessful();

            // A body containing the host string counts as a failure even with a successful status,
            // and that body is returned as the message.
            if (body.contains(host)) {
                return new Pair<>(false, body);
            } else {
                if (successful) {
                    // Only this path saves the host, so HostManager keeps the last host that
                    // passed.
                    HostManager.getInstance().setHost(host);
                    return new Pair<>(true, "success");
                } else {
                    return new Pair<>(false, body);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Network errors and timeouts become a failed pair carrying the exception message.
            return new Pair<>(false, throwable.getMessage());
        }
    }

    @Override
    public void run() {
        List<String> hosts = StringsLoader.loadStrings().host;
        for (int i = 0; i < hosts.size(); i++) {
            String host = hosts.get(i);
            if (callback != null) {
                // Progress is 1-based: with three hosts it reports 1/3, 2/3 and 3/3, each before
                // its check.
                callback.onProgress(i + 1, hosts.size());
            }
            if (checkHost(host).first) {
                notifyResult(true);
                return;
            }
        }
        notifyResult(false);
    }
}
