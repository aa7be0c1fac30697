/*
 * Hands the lookup result to the caller's listener on the looper of the thread that called
 * getOaid, whichever comes first: the lookup or the timer.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import app.util.ViewUtils;

/**
 * Fetches the OAID and hands it to the listener once, falling back to null after a timeout.
 */
public class OaidFetcher implements OnGetOaidListener {

    public OnGetOaidListener listener;
    public Handler handler;

    public void getOaid(Context c, OnGetOaidListener l){
        listener = l;
        handler = new Handler(Looper.myLooper());
        // On Android 10 and above a 3000 ms timer races the lookup; below that, null is delivered
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchOaid(null);
                }
            }, 3000);
            UMConfigure.getOaid(c, this);
        }
        else {
            dispatchOaid(null);
        }
    }

    public final void dispatchOaid(String oaid){
        if (handler != null && listener != null){
            final OnGetOaidListener callback = listener;
            // Nulling the listener first turns later calls, such as a lookup that arrives after
            // the timeout, into no-ops.
            listener = null;

            // Cancels the pending timeout so it cannot fire after a real result.
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler = null;
                    callback.onGetOaid(oaid);
                }
            });
        }
    }

    @Override
    public void onGetOaid(String oaid) {
        // An empty or null OAID is stored as "0", but the listener still receives the raw value.
        ViewUtils.setOid(TextUtils.isEmpty(oaid) ? "0" : oaid);
        dispatchOaid(oaid);
    }
}
