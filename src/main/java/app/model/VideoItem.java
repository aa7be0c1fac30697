/*
 * A video found in the media store for import, grouped by the folder it lies in.
 */
package app.model;

public class VideoItem {
    public long id;
    public String path;
    /** File name with extension; the import keeps it as the name in the vault. */
    public String displayName;
    public long size;
    /** Play length in milliseconds. */
    public long duration;
    /** Seconds since the epoch, as in the media store. */
    public long dateModified;
    public String mimeType;
    public String folderPath;
    public int width;
    public int height;

    public boolean selected;

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }
}
