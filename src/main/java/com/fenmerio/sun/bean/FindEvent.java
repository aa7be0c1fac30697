/*
 * Pairs an old user id, an int that is 0 until set, with a string event id; getters and setters
 * only read and write them.
 */
package com.fenmerio.sun.bean;

public class FindEvent {

    private int oldUserId;
    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public int getOldUserId() {
        return oldUserId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setOldUserId(int oldUserId) {
        this.oldUserId = oldUserId;
    }
}
