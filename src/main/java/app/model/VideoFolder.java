/*
 * A device folder shown by the import pickers with the media it holds: files (audio and documents,
 * added with addFile) or items (photos and videos, added with addItem), their count, the total
 * size and the first one's path as cover.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoFolder {
    /** Folder path and shown name; the photo picker writes them as dirPath and folderName. */
    public String path;
    public String name;
    public String dirPath;
    public String folderName;

    public List<FileItem> files = new ArrayList<>();
    /** FileItem for photos, VideoItem for videos. */
    public List items = new ArrayList();
    public int count;
    public long totalSize;
    public String coverPath;

    public void addFile(FileItem file) {
        files.add(file);
        count(file.path, file.size);
    }

    public void addItem(FileItem item) {
        items.add(item);
        count(item.path, item.size);
    }

    public void addItem(VideoItem item) {
        items.add(item);
        count(item.path, item.size);
    }

    private void count(String filePath, long fileSize) {
        count++;
        totalSize += fileSize;
        if (coverPath == null) {
            coverPath = filePath;
        }
    }

    /**
     * Total size of the media, e.g. "12.5 MB".
     */
    public String getSizeText() {
        if (totalSize < 1024) {
            return totalSize + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = totalSize / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public String getSizeLabel() {
        return getSizeText();
    }

    public String getSummary() {
        return getSizeText();
    }
}
