package com.gardetec.noon.bean;

import java.util.List;

/**
 * Holds two lists of app entries, a main list and a recommended list; both are null until set.
 */
public class AppsIndex {
    private List<AppsInfo> list;
    private List<AppsInfo> recommend;

    public List<AppsInfo> getList() {
        return list;
    }

    public List<AppsInfo> getRecommend() {
        return recommend;
    }

    public void setList(List<AppsInfo> list) {
        this.list = list;
    }

    public void setRecommend(List<AppsInfo> recommend) {
        this.recommend = recommend;
    }
}
