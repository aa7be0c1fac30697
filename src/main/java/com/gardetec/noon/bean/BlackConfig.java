/*
 * One entry of the config's black or white app lists: id is the text to look for, type 1 looks for
 * it in package names and any other type in app labels.
 */
package com.gardetec.noon.bean;

public class BlackConfig {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
