/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATNativePrepareInfo: the views of a self-rendered
 * native ad, as the renderer registers them for NativeAd.prepare (click views, close view).
 */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {

    /**
     * Only clickViewList and closeView are read in this stub (by NativeAd.prepare); the text,
     * icon, image, logo and choice-layout views are stored but used for nothing.
     */
    TextView titleView;
    TextView descView;
    TextView ctaView;
    TextView adFromView;
    View iconView;
    View mainImageView;
    View adLogoView;
    View closeView;
    FrameLayout.LayoutParams choiceViewLayoutParams;
    List<View> clickViewList = new ArrayList<>();

    public void setTitleView(TextView view) {
        titleView = view;
    }

    public void setDescView(TextView view) {
        descView = view;
    }

    public void setCtaView(TextView view) {
        ctaView = view;
    }

    public void setAdFromView(TextView view) {
        adFromView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMainImageView(View view) {
        mainImageView = view;
    }

    public void setAdLogoView(View view) {
        adLogoView = view;
    }

    public void setCloseView(View view) {
        closeView = view;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
        choiceViewLayoutParams = params;
    }

    public void setClickViewList(List<View> views) {
        clickViewList = views == null ? new ArrayList<View>() : views;
    }
}
