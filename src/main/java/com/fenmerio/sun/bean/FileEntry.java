package com.fenmerio.sun.bean;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * A file offered for import or restore: an app's APK or a backup archive. name and size start
 * from the file; the app import replaces name with the app label and fills icon, version, the
 * name it will be stored under (targetName) and whether that name is already in the vault.
 */
public class FileEntry {
    public File file;
    public String name;
    public long size;
    public long lastModified;

    public Drawable icon;
    public String version;
    public String targetName;
    public boolean imported;
    public boolean selected;

    public FileEntry(File file) {
        this.file = file;
        this.name = file.getName();
        this.size = file.length();
        this.lastModified = file.lastModified();
    }
}
