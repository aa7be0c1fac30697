package com.gardetec.noon.bean;

import android.text.TextUtils;

import java.util.List;

import app.download.DownloadManager;

/**
 * Adds size, version name, checksum, description, album images and recommended entries to a base
 * app entry.
 */
public class AppsDetails extends AppsInfo{

    private String size;
    private String versionName;
    private String fileMd5;
    private String desc;
    private List<String> albums;
    private List<AppsInfo> recommend;

    public List<String> getAlbums() {
        return albums;
    }

    /**
     * Uses the checksum as the file name when there is one, so fileMd5 "abc" gives "abc.apk". When
     * fileMd5 is null or empty, the name comes from DownloadManager applied to the path.
     */
    public String getApkName(){
        if(!TextUtils.isEmpty(getFileMd5())) return getFileMd5()+".apk";
        return DownloadManager.getInstance().getApkName(getPath());
    }

    public String getDesc() {
        return desc;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public List<AppsInfo> getRecommend() {
        return recommend;
    }

    public String getSize() {
        return size;
    }

    public String getVersionName() {
        return versionName;
    }
    public boolean isHttpScheme(){
        if(TextUtils.isEmpty(getPath())) return false;
        return getPath().startsWith("http://") || getPath().startsWith("https://");
    }


    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setRecommend(List<AppsInfo> recommend) {
        this.recommend = recommend;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
