/*
 * States of a download task, switched on by DownloadManager.notifyStatus.
 */
package transfer;

public enum DownloadStatus {
    QUEUED,
    CONNECTING,
    DOWNLOADING,
    FINISHED,
    FAILED,
    STOP
}
