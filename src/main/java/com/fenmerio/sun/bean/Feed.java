/*
 * Represents a feed node with an id, title, hint and supplement flag, plus a nested list of Feed
 * children, so feeds can form a tree of any depth.
 */
package com.fenmerio.sun.bean;

import java.util.List;

public class Feed {

    private int id;
    private String title;
    private String hint;
    private boolean supplement;
    /**
     * Holds Feed elements itself; it stays null until set, so code walking the tree must check for
     * null before iterating.
     */
    private List<Feed> items;

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }

    public List<Feed> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSupplement() {
        return supplement;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<Feed> items) {
        this.items = items;
    }

    public void setSupplement(boolean supplement) {
        this.supplement = supplement;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
