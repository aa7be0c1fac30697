/*
 * An app package to share: its name, version, download path and the MD5 that names the downloaded
 * file. build copies another entry and returns this one.
 */
package model;

public class ApkInfo {
    private String apkName;
    private String apkVersion;
    private String path;
    private String fileMd5;

    public ApkInfo build(ApkInfo info) {
        if (info != null) {
            this.apkName = info.getApkName();
            this.apkVersion = info.getApkVersion();
            this.path = info.getPath();
            this.fileMd5 = info.getFileMd5();
        }
        return this;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getPath() {
        return path;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
