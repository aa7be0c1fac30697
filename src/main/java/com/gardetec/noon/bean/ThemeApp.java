/*
 * Pairs a title with an int style. The fields are declared after the accessors. The two-argument
 * constructor sets both, and the no-argument one leaves title null and style 0.
 */
package com.gardetec.noon.bean;

public class ThemeApp {

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
    private int style;

    public ThemeApp(String title, int style) {
        this.title = title;
        this.style = style;
    }
    public ThemeApp(){}
}
