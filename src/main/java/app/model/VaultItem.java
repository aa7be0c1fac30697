/*
 * One entry of the vault as the screens list it: a stored file (type 0) or a folder (type 1) in a
 * space ("photo", "video", "audio", "doc", "app"). Several screens read the same value under the
 * names they were written with, so create and fromName fill each of them.
 */
package app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VaultItem implements MultiItemEntity {
    public static final int TYPE_FILE = 0;
    public static final int TYPE_FOLDER = 1;

    /** 0 for a file, 1 for a folder; itemType holds the same value. */
    public int type;
    public int itemType;

    /** Space of the vault, also read as folderType by the backup. */
    public String space;
    public String folderType;

    /** Folder inside the space, "" at its top, also read as subFolder. */
    public String dir;
    public String subFolder;

    /** Index id of a file: the name it is stored under, also read as storedName. */
    public String id;
    public String storedName;

    /** Name shown to the user, also read as fileName. */
    public String name;
    public String fileName;

    /** Extension without the dot, also read as extension. */
    public String ext;
    public String extension;

    public long size;
    public long importTime;
    /** Play length in milliseconds for video and audio, else 0. */
    public long duration;

    /** Encrypted file in the vault, and its path. */
    public File file;
    public String path;

    /** Extra text of the index: the version of an app, the title of an audio file. */
    public String extra;
    public String versionName;
    public String artist;
    public String description;

    /** Second line of a row: the import time of a file. */
    public String detail;
    public String info;
    public String subtitle;
    public String summary;

    public boolean selected;
    public boolean checked;

    public static VaultItem create(String space, String dir, String id, String name, String ext,
            long size, long importTime, long duration, File file) {
        VaultItem item = new VaultItem();
        item.setType(TYPE_FILE);
        item.setPlace(space, dir);
        item.id = id;
        item.storedName = id;
        item.name = name;
        item.fileName = name;
        item.ext = ext;
        item.extension = ext;
        item.size = size;
        item.importTime = importTime;
        item.duration = duration;
        item.file = file;
        item.path = file != null ? file.getAbsolutePath() : null;
        String time = importTime > 0
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(importTime))
                : "";
        item.setSecondLine(time);
        return item;
    }

    /**
     * A folder named name inside dir of space.
     */
    public static VaultItem fromName(String space, String dir, String name) {
        VaultItem item = new VaultItem();
        item.setType(TYPE_FOLDER);
        item.setPlace(space, dir);
        item.name = name;
        item.fileName = name;
        item.path = space + "/" + (dir == null || dir.isEmpty() ? "" : dir + "/") + name;
        item.setSecondLine("");
        return item;
    }

    /**
     * Sets the extra text of the index and the names it is read under for this space.
     */
    public void setExtra(String extra) {
        this.extra = extra;
        if ("app".equals(space)) {
            versionName = extra;
            description = extra;
        } else if ("audio".equals(space)) {
            artist = extra;
        }
    }

    private void setType(int type) {
        this.type = type;
        this.itemType = type;
    }

    private void setPlace(String space, String dir) {
        this.space = space;
        this.folderType = space;
        this.dir = dir == null ? "" : dir;
        this.subFolder = this.dir;
    }

    private void setSecondLine(String text) {
        detail = text;
        info = text;
        subtitle = text;
        summary = text;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
