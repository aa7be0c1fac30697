/*
 * A list row for a reward task, seen by the list through MultiItemEntity and its itemType. It carries
 * progress as current and total, a status flag, a title and subtitle, an id and an icon. getIcon
 * supplies a built-in image, chosen by type, when no icon was set.
 */
package com.gardetec.noon.bean;

import android.text.TextUtils;

import com.gardetec.noon.R;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RewardTask implements MultiItemEntity {
    private int type;
    private String title;
    private String subTitle;
    /**
     * current and total are not checked against each other, so current may exceed total.
     */
    private int current;
    private int total;
    private boolean status;
    /**
     * icon is an Object, so it can hold a String or any other value, including the int resource
     * ids that getIcon returns.
     */
    private Object icon;
    private long id;
    private int itemType;

    public int getCurrent() {
        return current;
    }

    public Object getIcon() {
        // fall back to a built-in icon by type when none is set
        if(icon==null || icon instanceof String && TextUtils.isEmpty(((String) icon))){
            // Types other than 1 and 2 fall through and return the stored icon, which can still be
            // null or empty. For example, type 3 with a null icon returns null, while type 1
            // returns the first mipmap id.
            switch (getType()){
                case 1:
                    return R.mipmap.a74be42ed0d802eb_74;
                case 2:
                    return R.mipmap.a74be42ed0d802eb_71;
            }
        }
        return icon;
    }

    public long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }
}
