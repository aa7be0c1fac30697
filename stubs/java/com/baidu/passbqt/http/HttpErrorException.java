/*
 * Stand-in for the Baidu pass HTTP SDK's HttpErrorException: the server answered with an HTTP
 * status that is not a success; field a is that status.
 */
package com.baidu.passbqt.http;

public class HttpErrorException extends Exception {

    public final int a;

    public HttpErrorException(int status, String message) {
        super(message);
        this.a = status;
    }
}
