/*
 * Stand-in for the Baidu pass HTTP SDK's PassHttpClientRequest: the handle of a request sent by
 * PassHttpClient (its URL, tag and running task).
 */
package com.baidu.passbqt.http;

import java.util.concurrent.Future;

public class PassHttpClientRequest {

    final String url;
    final String tag;
    final Future<?> task;

    PassHttpClientRequest(String url, String tag, Future<?> task) {
        this.url = url;
        this.tag = tag;
        this.task = task;
    }
}
