/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATNativeAdInfo: a native ad that filled a banner,
 * handed to the app's ATNativeAdCustomRender. prepare() binds the views the app registered: a
 * click on a click view and on the close view is reported to the banner's listener.
 */
package com.anythink.core.api;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ATNativeAdInfo {

    final ATAdInfo adInfo;
    final Runnable onClick;
    final Runnable onClose;

    ATNativeAdInfo(ATAdInfo adInfo, Runnable onClick, Runnable onClose) {
        this.adInfo = adInfo;
        this.onClick = onClick;
        this.onClose = onClose;
    }

    public IATThirdPartyMaterial getAdMaterial() {
        return adInfo.material;
    }

    public void prepare(AdPrepareInfo prepareInfo) {
        if (prepareInfo == null) {
            return;
        }
        LocalAdSource.bindClicks(null, prepareInfo.clickViewList, prepareInfo.closeView, onClick, onClose);
    }

    /**
     * The views of a custom-rendered native ad, as the renderer registers them.
     */
    public static class AdPrepareInfo {

        TextView titleView;
        TextView descView;
        TextView ctaView;
        TextView adFromView;
        View iconView;
        View adLogoView;
        View closeView;
        FrameLayout.LayoutParams choiceViewLayoutParams;
        List<View> clickViewList = new ArrayList<>();
        List<View> appInfoClickViewList = new ArrayList<>();
        List<View> permissionClickViewList = new ArrayList<>();
        List<View> privacyClickViewList = new ArrayList<>();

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

        public void setAppInfoClickViewList(List<View> views) {
            appInfoClickViewList = views == null ? new ArrayList<View>() : views;
        }

        public void setPermissionClickViewList(List<View> views) {
            permissionClickViewList = views == null ? new ArrayList<View>() : views;
        }

        public void setPrivacyClickViewList(List<View> views) {
            privacyClickViewList = views == null ? new ArrayList<View>() : views;
        }
    }
}
