/*
 * Holds one purchasable good with prices, text, a tag, a countdown and a recommend flag. It
 * implements MultiItemEntity so a multi-type list adapter from the same library can choose a
 * layout for each item from getItemType.
 */
package com.fenmerio.sun.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Good implements MultiItemEntity {

    /**
     * A long id, while other beans here use int ids.
     */
    private long id;
    private String title;
    private String subTitle;
    /**
     * Prices are binary doubles, so a value such as 19.9 is not stored exactly; round when
     * formatting for display.
     */
    private double price;
    private double originalPrice;
    private String description;
    private String tag;
    private long countdown;
    private boolean recommend;

    public long getCountdown() {
        return countdown;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    /**
     * Turns recommend into the view type: true gives 1 and false gives 0, so calling setRecommend
     * also changes which layout the adapter uses for this item.
     */
    @Override
    public int getItemType() {
        return recommend ? 1 : 0;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
