/*
 * Base callback whose hooks subclasses override; onResponse drops the headers and passes only code
 * and body to onSuccess.
 */
package app.http.client;

import android.os.Looper;

import java.util.HashMap;

public class RequestCallback {
    /**
     * False unless the boolean constructor sets it; HttpRequester passes it to every response
     * handler it creates.
     */
    public boolean active;

    public RequestCallback() {
    }

    /**
     * The Looper and String arguments are ignored.
     */
    public RequestCallback(Looper looper) {
    }

    public RequestCallback(String tag) {
    }

    public RequestCallback(boolean active) {
        this.active = active;
    }

    public void onStart() {

    }

    public void onResponse(int code, String body, HashMap headers) {
        onSuccess(code, body);
    }

    public void onError(Throwable error, int code, String msg) {

    }

    public boolean isActive() {
        return active;
    }

    public void onSuccess(int code, String body) {

    }

    public void onFinish() {

    }

}
