/*
 * Describes one export row with an icon resource, a title, sub info, and either a VaultItem media
 * or a NoteItem note, chosen by type.
 */
package com.fenmerio.sun.bean;

import app.model.VaultItem;

public class ExportEntry {

    /**
     * Codes for the type field; the constructor does not check that type agrees with whether media
     * or note is set.
     */
    public static final int TYPE_MEDIA = 0;
    public static final int TYPE_NOTE = 1;

    public int iconRes;
    public String title;
    public String subInfo;
    public int type;
    public VaultItem media;
    public NoteItem note;

    public ExportEntry(int iconRes, String title, String subInfo, int type, VaultItem media, NoteItem note) {
        this.iconRes = iconRes;
        this.title = title;
        this.subInfo = subInfo;
        this.type = type;
        this.media = media;
        this.note = note;
    }
}
