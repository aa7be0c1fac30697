package app.util;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class OaidListenerAdapter implements OnGetOaidListener {
    public final OaidFetcher fetcher;
    public final OaidFetcher.OaidCallback callback;

    public OaidListenerAdapter(OaidFetcher fetcher, OaidFetcher.OaidCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public void onGetOaid(String oaid) {
        // The timeout marks the probe done, so a probe already marked means the callback has run.
        boolean timedOut = DeviceInfo.isOaidProbed();
        if (fetcher.handler != null) {
            // Removes the pending timeout so onTimeout does not also mark the probe and run the
            // callback. All other tasks queued on the fetcher's handler go too.
            fetcher.handler.removeCallbacksAndMessages(null);
        }
        
        // 保存 OAID
        DeviceInfo.saveOaid(oaid);
        if (callback != null && !timedOut) {
            callback.onFinished();
        }
    }
}
