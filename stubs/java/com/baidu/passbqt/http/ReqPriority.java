/*
 * Stand-in for the Baidu pass HTTP SDK's ReqPriority: how urgent a request is. PassHttpClient runs
 * the request's worker thread at a matching thread priority.
 */
package com.baidu.passbqt.http;

public enum ReqPriority {
    LOW,
    NORMAL,
    HIGH
}
