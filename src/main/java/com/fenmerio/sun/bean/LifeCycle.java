/*
 * Pairs an event string with an int position; both fields are public and set by the constructor.
 */
package com.fenmerio.sun.bean;

public class LifeCycle {

    public String event;
    public int position;

    public LifeCycle(String event, int position) {
        this.event = event;
        this.position = position;
    }
}
