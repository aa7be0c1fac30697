/*
 * A file found on the device for import: a photo or audio file from the media store, or a
 * document from the folder scan. The loaders group them by folder.
 */
package app.model;

import android.net.Uri;

public class FileItem {
    public long id;
    public String path;
    public Uri uri;
    /** File name with extension. */
    public String name;
    public long size;
    /** Play length in milliseconds for audio. */
    public long duration;
    public int width;
    public int height;
    public int orientation;
    public String mimeType;
    /** Seconds since the epoch, as in the media store. */
    public long dateModified;
    public long dateTaken;
    /** Milliseconds since the epoch, from the file itself. */
    public long lastModified;

    /** Folder the file lies in: its path, shown name and the id that groups it. */
    public String folder;
    public String folderPath;
    public String folderName;
    public long bucketId;
    public int folderId;

    public boolean selected;
    public boolean checked;
}
