/*
 * One step of the feedback topic path the user chose (the id and title of a Feed), sent with a feedback.
 */
package com.gardetec.noon.bean;

public class FeedPost {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
