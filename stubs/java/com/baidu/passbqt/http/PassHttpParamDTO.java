/*
 * Stand-in for the Baidu pass HTTP SDK's PassHttpParamDTO: one request as the caller describes it.
 */
package com.baidu.passbqt.http;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

public class PassHttpParamDTO {

    /** The URL, with the host the caller chose. */
    public String a;
    /** Cookies sent with the request. */
    public List<HttpCookie> b;
    /** The caller's tag for the request. */
    public String c;
    /** Parameters. */
    public HttpHashMap d;
    /** Connect and read timeout in ms; 0 means 15 s. */
    public int e;
    /** Priority; null means NORMAL. */
    public ReqPriority g;
    /** Extra request headers. */
    public HashMap<String, String> h;
}
