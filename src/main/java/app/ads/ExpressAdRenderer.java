/*
 * Renders a template native ad into an inflated layout: title, description, icon, call to action,
 * a main media area sized to the given width, the ad logo and the source text. Unlike the banner
 * renderer, it receives an ATNativePrepareInfo from the caller and never calls prepare itself; it
 * only records views in that object. When the prepare info is the extended type, the
 * call-to-action view is also registered as the single creative click view.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.gardetec.noon.R;

import java.util.ArrayList;
import java.util.List;

import ads2.NativeMaterialRenderer;

import app.util.ViewUtils;

/**
 * 模板渲染
 */
public class ExpressAdRenderer implements NativeMaterialRenderer {

    /**
     * 模板布局
     */
    @Override
    public View getRenderView(Context context) {
        // Inflated without a parent; the ids looked up in onRenderNativeView must exist in this
        // layout.
        return View.inflate(context, R.layout.view_custom_express, null);
    }

    /**
     * 渲染模板广告
     */
    @Override
    public void onRenderNativeView(View adView, ATNativeMaterial nativeAd, int width, ATNativePrepareInfo prepareInfo) {
        // With no ad or no view, nothing is rendered and the prepare info is left untouched.
        if (nativeAd == null || adView == null) {
            return;
        }


        new StringBuilder().append("ExpressRender-->adType：").append(nativeAd.getAdType())
                .append("，nativeType：").append(nativeAd.getNativeType());
        TextView title = (TextView) adView.findViewById(R.id.expressTitle);
        FrameLayout iconViewUp = (FrameLayout) adView.findViewById(R.id.expressIcon);
        ViewUtils.setOutlineProvider(iconViewUp, 8);
        TextView desc = (TextView) adView.findViewById(R.id.expressDesc);
        TextView install = (TextView) adView.findViewById(R.id.expressInstall);
        TextView privacyText = (TextView) adView.findViewById(R.id.expressFrom);
        ATNativeImageView adLogo = adView.findViewById(R.id.expressLogo);
        View closeView = adView.findViewById(R.id.expressClose);
        FrameLayout bannerContainer = (FrameLayout) adView.findViewById(R.id.expressContainer);

        if (prepareInfo == null) {
            prepareInfo = new ATNativePrepareInfo();
        }

        // Only shown fields are added to the click list, the same rule the banner renderer
        // follows.
        List<View> clickViewList = new ArrayList<>();
        String titleText = nativeAd.getTitle();
        // Both branches set visibility, so a reused view drops text the new ad lacks.
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
            prepareInfo.setTitleView(title);
            clickViewList.add(title);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        String descText = nativeAd.getDescriptionText();
        if (!TextUtils.isEmpty(descText)) {
            desc.setText(descText);
            prepareInfo.setDescView(desc);
            clickViewList.add(desc);
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        View adIconView = nativeAd.getAdIconView();
        String iconUrl = nativeAd.getIconImageUrl();

        iconViewUp.removeAllViews();
        ATNativeImageView iconImage = new ATNativeImageView(adView.getContext());
        // A ready-made icon view wins over an icon URL; with neither, the frame stays INVISIBLE
        // and keeps its space.
        if (adIconView != null) {
            if (adIconView.getParent() != null) {
                ((ViewGroup) adIconView.getParent()).removeView(adIconView);
            }
            iconViewUp.addView(adIconView);
            prepareInfo.setIconView(adIconView);
            clickViewList.add(adIconView);
            iconViewUp.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            iconViewUp.addView(iconImage);
            iconImage.setImage(iconUrl);
            prepareInfo.setIconView(iconImage);
            clickViewList.add(iconImage);
            iconViewUp.setVisibility(View.VISIBLE);
        } else {
            iconViewUp.setVisibility(View.INVISIBLE);
        }

        String callToActionText = nativeAd.getCallToActionText();
        if (!TextUtils.isEmpty(callToActionText)) {
            install.setText(callToActionText);
            prepareInfo.setCtaView(install);
            clickViewList.add(install);
            install.setVisibility(View.VISIBLE);
        } else {
            install.setVisibility(View.GONE);
        }

        // The media view is requested with the container as its intended parent.
        View mainView = nativeAd.getAdMediaView(bannerContainer);
        int videoOrImageHeight = nativeAd.getMainImageHeight();
        int videoOrImageWidth = nativeAd.getMainImageWidth();
        // Height keeps the media's aspect ratio at the given width, multiplying before dividing to
        // limit rounding: width 1080 with a 1280 by 720 image gives 1080*720/1280 = 607. Without
        // valid dimensions it falls back to 16:9, so 1080*9/16 = 607.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (videoOrImageWidth > 0 && videoOrImageHeight > 0) {
            layoutParams.height = width * videoOrImageHeight / videoOrImageWidth;
            layoutParams.width = width;
        } else {
            layoutParams.width = width;
            layoutParams.height = width * 9 / 16;
        }
        // Cleared before adding so a repeated render does not stack media views.
        bannerContainer.removeAllViews();

        if (mainView != null) {
            // A view can have only one parent, so the media view is detached from any earlier one
            // first; addView would throw otherwise.
            if (mainView.getParent() != null) {
                ((ViewGroup) mainView.getParent()).removeView(mainView);
            }
            layoutParams.gravity = Gravity.CENTER;
            mainView.setLayoutParams(layoutParams);
            bannerContainer.addView(mainView, layoutParams);
            // The media view is only made clickable; setMainImageView is used only for the
            // URL-loaded fallback below.
            clickViewList.add(mainView);
            bannerContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(nativeAd.getMainImageUrl())) {
            ATNativeImageView imageView = new ATNativeImageView(adView.getContext());
            imageView.setImage(nativeAd.getMainImageUrl());
            imageView.setLayoutParams(layoutParams);
            bannerContainer.addView(imageView, layoutParams);
            prepareInfo.setMainImageView(imageView);
            clickViewList.add(imageView);
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
        }

        //AdLabel
        String newAdLogoUrl = nativeAd.getAdChoiceIconUrl();
        // Logo fallback order is AdChoice icon URL, then bitmap, else cleared and hidden; only the
        // URL-loaded logo is registered.
        Bitmap adChoiceBitmap = nativeAd.getAdLogo();
        if (!TextUtils.isEmpty(newAdLogoUrl)) {
            adLogo.setImage(newAdLogoUrl);
            prepareInfo.setAdLogoView(adLogo);
            adLogo.setVisibility(View.VISIBLE);
        } else if (adChoiceBitmap != null) {
            adLogo.setImageBitmap(adChoiceBitmap);
            adLogo.setVisibility(View.VISIBLE);
        } else {
            adLogo.setImageBitmap(null);
            adLogo.setVisibility(View.GONE);
        }

        String privacyUrl = nativeAd.getAdFrom();
        if (!TextUtils.isEmpty(privacyUrl)) {
            privacyText.setText(privacyUrl);
            privacyText.setVisibility(View.VISIBLE);
        } else {
            privacyText.setVisibility(View.GONE);
        }

        // Registered as the ad-from view even when hidden.
        prepareInfo.setAdFromView(privacyText);

        // The choice view gets a 40 by 10 dp box anchored at the bottom-right of its frame.
        FrameLayout.LayoutParams adLogoViewLayoutParams = new FrameLayout.LayoutParams(ViewUtils.dipToPx(40), ViewUtils.dipToPx(10));
        adLogoViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        prepareInfo.setChoiceViewLayoutParams(adLogoViewLayoutParams);

        prepareInfo.setCloseView(closeView);

        //Add the clickable view to the list.
        prepareInfo.setClickViewList(clickViewList);

        // The install view becomes the only creative click view here, even when it was hidden for
        // lack of text.
        if (prepareInfo instanceof ATNativePrepareExInfo) {
            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(install);
            ((ATNativePrepareExInfo) prepareInfo).setCreativeClickViewList(creativeViewList);
        }
    }
}
