/*
 * Runnable that sendRequestWithPriority posts to the main looper; running it only calls
 * callback.onStart.
 */
package app.http.client;

public class RequestStarter implements Runnable {
    public final HttpRequester requester;
    public final RequestCallback callback;

    public RequestStarter(HttpRequester requester, RequestCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.onStart();
    }
}
