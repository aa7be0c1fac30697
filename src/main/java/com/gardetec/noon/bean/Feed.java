/*
 * A tree-shaped entry with a title, a hint, an integer id and a supplement flag. items holds child
 * Feed objects of the same type, so feeds can nest to any depth.
 */
package com.gardetec.noon.bean;

import java.util.List;

public class Feed {
    private String title;

    private String hint;
    private int id;

    /**
     * items may be null, because nothing here creates an empty list.
     */
    private List<Feed>items;
    private boolean supplement;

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
