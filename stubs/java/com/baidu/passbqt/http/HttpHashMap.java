/*
 * Stand-in for the Baidu pass HTTP SDK's HttpHashMap: the request parameters (name to value), sent
 * URL-encoded, plus the User-Agent the request carries (set with a(String)).
 */
package com.baidu.passbqt.http;

import java.util.HashMap;

public class HttpHashMap extends HashMap<String, String> {

    String userAgent;

    public void a(String userAgent) {
        this.userAgent = userAgent;
    }
}
