/*
 * One submitted feedback as the server lists it: its topic title, the text and contact given, when it was
 * sent and answered, and status 1 once it is handled.
 */
package com.gardetec.noon.bean;

public class FeedRecord {
    private String title;
    private String message;
    private String inputCustom;
    private String createTime;
    private String updateTime;
    private int status;

    public String getCreateTime() {
        return createTime;
    }

    public String getInputCustom() {
        return inputCustom;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInputCustom(String inputCustom) {
        this.inputCustom = inputCustom;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
