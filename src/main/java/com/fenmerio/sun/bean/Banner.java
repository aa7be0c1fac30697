/*
 * Holds one banner entry: a title, a link URL, a cover of untyped Object value and a browser flag,
 * each with a getter and setter.
 */
package com.fenmerio.sun.bean;

public class Banner {

    private String title;
    private String url;
    /**
     * Typed as Object, so callers must check or cast whatever the cover holds before using it.
     */
    private Object cover;
    private boolean browser;

    public Object getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBrowser() {
        return browser;
    }

    public void setBrowser(boolean browser) {
        this.browser = browser;
    }

    public void setCover(Object cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
