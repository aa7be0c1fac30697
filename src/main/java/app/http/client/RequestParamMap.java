/*
 * Parameter map used by requestWithRetry and sendWithCallback; sendRequest takes a plain
 * HttpHashMap instead.
 */
package app.http.client;

import com.baidu.passbqt.http.HttpHashMap;

public class RequestParamMap extends HttpHashMap {

    public RequestParamMap() {
        a(DeviceHeaders.get());
    }

    // Overridden as a no-op, so the value passed from the constructor is ignored
    @Override
    public void a(String headers) {
    }
}
