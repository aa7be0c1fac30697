/*
 * Note record with an id, title, content, and long create and update times in public fields.
 */
package com.fenmerio.sun.bean;

public class NoteItem {

    public long id;
    public String title;
    public String content;
    public long createTime;
    public long updateTime;
}
