/*
 * Part of the AnyThink (TopOn) ad SDK stand-in: the creative every local fill carries. Plain
 * placeholder texts, no images or URLs; where a view is asked for (the media view) it gives a
 * plain view.
 */
package com.anythink.core.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeMaterial;

public class LocalAdMaterial implements ATNativeMaterial {

    LocalAdMaterial() {
    }

    @Override
    public String getTitle() {
        return "Sponsored";
    }

    @Override
    public String getDescriptionText() {
        return "Placeholder ad";
    }

    @Override
    public String getCallToActionText() {
        return "View";
    }

    @Override
    public String getIconImageUrl() {
        return "";
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public String getAdChoiceIconUrl() {
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public String getAdFrom() {
        return "";
    }

    /**
     * "2": an image ad.
     */
    @Override
    public String getAdType() {
        return "2";
    }

    /**
     * 1: a feed ad.
     */
    @Override
    public int getNativeType() {
        return 1;
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        return null;
    }

    @Override
    public View getAdMediaView(ViewGroup parent) {
        return parent == null ? null : LocalAdSource.plainView(parent.getContext());
    }

    @Override
    public String getMainImageUrl() {
        return "";
    }

    @Override
    public int getMainImageWidth() {
        return 0;
    }

    @Override
    public int getMainImageHeight() {
        return 0;
    }
}
