/*
 * Probes the configured hosts in order on the calling thread and reports to a single listener:
 * progress before each probe, then one hosted result. A probe counts as good when the response is
 * successful and its body does not contain the host name. The first good host is saved through
 * HostConfig and ends the loop. notifyHosted clears the listener before calling it, so the
 * listener gets hosted exactly once per registration. run blocks on network calls, so it must run
 * off the main thread.
 */
package app.net;

import android.util.Pair;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.CommonUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HostChecker implements Runnable {
    public OkHttpClient client;
    public HostCheckListener listener;

    public HostChecker registerHostRequestListener(HostCheckListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Because the listener is cleared first, the notifyHosted(false) after the loop in run reaches
     * no one once a host has succeeded.
     */
    public final void notifyHosted(boolean ok) {
        if (listener != null) {
            HostCheckListener l = listener;
            listener = null;
            l.hosted(ok);
        }
    }


    @Override
    public void run() {
        List<String> hosts = CommonUtils.getString().getHost();

        for (int i = 0; i < hosts.size(); i++) {
            String host = hosts.get(i);
            if (listener != null) {
                // Progress is 1-based, e.g. the second of three hosts reports (2, 3); an empty
                // host list skips progress and reports hosted(false).
                listener.hostProgress(i + 1, hosts.size());
            }
            Pair result = checkHost(host);
            boolean ok = (boolean) result.first;
            if (ok) {
                notifyHosted(ok);
                break;
            }
        }
        notifyHosted(false);
    }

    public final Pair checkHost(String host) {
        // The configured API template is formatted with the host name to build the probe URL.
        String url = String.format(CommonUtils.getString().getHostApi(), host);
        try {
            Request request = new Request.Builder().url(url).get().build();
            Response response = getClient().newCall(request).execute();
            if (response == null) {
                return new Pair<>(false, "");
            }
            String body = response.body().string();
            int code = response.code();
            boolean successful = response.isSuccessful();
            new StringBuilder().append("checkedHost-->url：")
                    .append(url).append(",code:")
                    .append(code).append(",successful:")
                    .append(successful).append(",body:")
                    .append(body).append(",thread:")
                    .append(Thread.currentThread().getName());
            // A body that echoes the host counts as failure even with a success code.
            if (body.contains(host)) {
                return new Pair<>(false, body);
            } else {
                if (successful) {
                    // Saving here makes later getApiHost calls return this host.
                    HostConfig.getInstance().setApiHost(host);
                    return new Pair<>(true, "success");
                } else {
                    return new Pair<>(false, body);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            new StringBuilder().append("checkedHost-->url：")
                    .append(url).append(",error:")
                    .append(throwable.getMessage())
                    .append(",thread:")
                    .append(Thread.currentThread().getName()).append(",error:")
                    .append(throwable.getMessage());
            return new Pair<>(false, throwable.getMessage());
        }
    }

    /**
     * Built once and reused for every probe; 3-second timeouts keep a dead host from stalling the
     * scan, and NO_PROXY bypasses any system proxy.
     */
    public final OkHttpClient getClient() {
        if (client == null) {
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


    public interface HostCheckListener {
        void hosted(boolean ok);

        void hostProgress(int current, int total);
    }
}
