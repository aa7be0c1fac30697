/*
 * The server's answer envelope: status tells success, code and message explain a failure, data holds the
 * payload of the request.
 */
package com.gardetec.noon.core.okHttp.bean;

public class ResultData<T> {
    private int code;
    private String message;
    private boolean status;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
