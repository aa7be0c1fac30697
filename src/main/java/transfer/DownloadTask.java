/*
 * One file to download: its id (the md5 of the url), the url, the folder and file name it is
 * saved under, and its current status. Status is written by the manager (queued, stop) and by the
 * worker thread (connecting, downloading, finished, failed), so it is volatile.
 */
package transfer;

import java.io.File;

public class DownloadTask {
    private String id;
    private String url;
    private String downDirPath;
    private String fileName;
    private volatile DownloadStatus status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownDirPath() {
        return downDirPath;
    }

    public void setDownDirPath(String downDirPath) {
        this.downDirPath = downDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    /**
     * The file the download ends in: downDirPath/fileName.
     */
    public File getFile() {
        return new File(downDirPath, fileName);
    }

    /**
     * True while the task waits or runs; a finished, failed or stopped task may be started again.
     */
    public boolean isDownload() {
        return status == DownloadStatus.QUEUED || status == DownloadStatus.CONNECTING
                || status == DownloadStatus.DOWNLOADING;
    }
}
