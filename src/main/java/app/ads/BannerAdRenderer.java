/*
 * Renders a self-drawn banner ad. getRenderView inflates the layout, and onRenderNativeView fills
 * it from the ad's third-party material. Each optional field (title, description, icon, call to
 * action, ad label, source text, app info) is shown only when the material supplies it and is
 * hidden otherwise. Every shown view is recorded in one AdPrepareInfo, which is passed to
 * nativeAdInfo.prepare as the last step. bindClickUrl gives the app-info rows listeners that open
 * their URL in another activity.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeImageView;
import com.gardetec.noon.R;

import java.util.ArrayList;
import java.util.List;

import ads2.NativeAdRenderer;

import app.util.ViewUtils;

/**
 * Banner 广告自渲染
 */
public class BannerAdRenderer implements NativeAdRenderer {

    /**
     * 渲染布局
     */
    @Override
    public View getRenderView(Context context) {
        // Inflated without a parent, so the caller decides where it is attached;
        // onRenderNativeView relies on every id it looks up existing in this layout.
        return View.inflate(context, R.layout.view_custom_banner, null);
    }

    @Override
    public void onRenderNativeView(View renderView, ATNativeAdInfo nativeAdInfo, ATAdInfo adInfo) {
        // The prepare info only collects views here and is handed over at the very end, so every
        // set call on it must come before prepare.
        IATThirdPartyMaterial adMaterialObject = nativeAdInfo.getAdMaterial();
        ATNativeAdInfo.AdPrepareInfo nativePrepareInfo = new ATNativeAdInfo.AdPrepareInfo();

        new StringBuilder().append("BannerRender-->adType：").append(adMaterialObject.getAdType())
                .append("，nativeType：").append(adMaterialObject.getNativeType());

        // Gives 5 dp of padding on all four sides, converted to pixels by ViewUtils.dipToPx.
        int padding = ViewUtils.dipToPx(5);
        renderView.setPadding(padding, padding, padding, padding);

        TextView title = (TextView) renderView.findViewById(R.id.bannerTitle);
        TextView desc = (TextView) renderView.findViewById(R.id.bannerDesc);
        TextView install = (TextView) renderView.findViewById(R.id.bannerInstall);
        TextView privacyText = (TextView) renderView.findViewById(R.id.bannerFrom);

        FrameLayout icon = (FrameLayout) renderView.findViewById(R.id.bannerIcon);
        ATNativeImageView adLogo = renderView.findViewById(R.id.bannerLogo);
        View closeView = renderView.findViewById(R.id.bannerClose);
        FrameLayout adLabelContainer = renderView.findViewById(R.id.bannerLogoContainer);

        // Holds the clickable views; only fields that are actually shown are added, so a hidden
        // empty field is never registered.
        List<View> clickViewList = new ArrayList<>();
        String titleText = adMaterialObject.getTitle();
        // Both branches set visibility explicitly, so a render view reused for a second ad drops a
        // title the new ad lacks; GONE removes the view's space entirely.
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
            nativePrepareInfo.setTitleView(title);
            clickViewList.add(title);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        String descText = adMaterialObject.getDescriptionText();
        if (!TextUtils.isEmpty(descText)) {
            desc.setText(descText);
            nativePrepareInfo.setDescView(desc);
            clickViewList.add(desc);
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        // A ready-made icon view from the material wins over an icon URL; with neither, the frame
        // is INVISIBLE rather than GONE, so it keeps its space in the layout.
        View adIconView = adMaterialObject.getAdIconView();
        String iconUrl = adMaterialObject.getIconImageUrl();

        // Clearing first removes an icon left from an earlier render of the same view before one
        // of the branches below adds a new one.
        icon.removeAllViews();
        ATNativeImageView iconImage = new ATNativeImageView(renderView.getContext());
        if (adIconView != null) {
            icon.addView(adIconView);
            nativePrepareInfo.setIconView(adIconView);
            clickViewList.add(adIconView);
            icon.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            icon.addView(iconImage);
            iconImage.setImage(iconUrl);
            nativePrepareInfo.setIconView(iconImage);
            clickViewList.add(iconImage);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }

        String callToActionText = adMaterialObject.getCallToActionText();
        if (!TextUtils.isEmpty(callToActionText)) {
            install.setText(callToActionText);
            nativePrepareInfo.setCtaView(install);
            clickViewList.add(install);
            install.setVisibility(View.VISIBLE);
        } else {
            install.setVisibility(View.GONE);
        }

        //AdLabel
        View adLabelView = adMaterialObject.getAdLogoView();
        // A label view from the material replaces the container contents; otherwise the container
        // is hidden and the logo image falls back to the AdChoice icon URL, then to a bitmap, and
        // is cleared when neither exists.
        if (adLabelView != null) {
            adLabelContainer.setVisibility(View.VISIBLE);
            adLabelContainer.removeAllViews();
            adLabelContainer.addView(adLabelView);
        } else {
            adLabelContainer.setVisibility(View.GONE);
            String newAdLogoUrl = adMaterialObject.getAdChoiceIconUrl();
            Bitmap adChoiceBitmap = adMaterialObject.getAdLogo();
            if (!TextUtils.isEmpty(newAdLogoUrl)) {
                adLogo.setImage(newAdLogoUrl);
                // Only the URL-loaded logo is registered in the prepare info; the bitmap fallback
                // is displayed without being registered.
                nativePrepareInfo.setAdLogoView(adLogo);
                adLogo.setVisibility(View.VISIBLE);
            } else if (adChoiceBitmap != null) {
                adLogo.setImageBitmap(adChoiceBitmap);
                adLogo.setVisibility(View.VISIBLE);
            } else {
                // Clearing the bitmap keeps a logo from a previous ad from staying visible in a
                // reused view.
                adLogo.setImageBitmap(null);
                adLogo.setVisibility(View.GONE);
            }
        }

        String privacyUrl = adMaterialObject.getAdFrom();
        if (!TextUtils.isEmpty(privacyUrl)) {
            privacyText.setText(privacyUrl);
            privacyText.setVisibility(View.VISIBLE);
        } else {
            privacyText.setVisibility(View.GONE);
        }
        // Registered as the ad-from view even when it was hidden above for lack of text.
        nativePrepareInfo.setAdFromView(privacyText);

        // The choice view gets a 40 by 10 dp box anchored at the bottom-right corner of its frame.
        FrameLayout.LayoutParams adLogoViewLayoutParams = new FrameLayout.LayoutParams(ViewUtils.dipToPx(40), ViewUtils.dipToPx(10));
        adLogoViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        nativePrepareInfo.setChoiceViewLayoutParams(adLogoViewLayoutParams);

        // Registered in every case, unlike the content views above.
        nativePrepareInfo.setCloseView(closeView);

        // Set after all content branches so the list already holds every visible field.
        nativePrepareInfo.setClickViewList(clickViewList);

        //ad app info
        View appInfoLayout = renderView.findViewById(R.id.bannerSix);
        // The app-info block appears only when the material carries app info; every row inside is
        // reset on each render.
        ATAdAppInfo adAppInfo = adMaterialObject.getAdAppInfo();
        if (adAppInfo == null) {
            appInfoLayout.setVisibility(View.GONE);
        } else {
            appInfoLayout.setVisibility(View.VISIBLE);
            TextView functionTextView = (TextView) appInfoLayout.findViewById(R.id.bannerTest);
            TextView developerTextView = (TextView) appInfoLayout.findViewById(R.id.bannerDeveloper);
            TextView versionTextView = (TextView) appInfoLayout.findViewById(R.id.bannerVersion);
            TextView privacyTextView = (TextView) appInfoLayout.findViewById(R.id.bannerPrivacy);
            TextView permissionTextView = (TextView) appInfoLayout.findViewById(R.id.bannerPermission);

            List<View> appInfoClickList = new ArrayList<>();
            List<View> permissionViewList = new ArrayList<>();
            List<View> privacyViewList = new ArrayList<>();

            // A null or empty publisher or version becomes an empty string, overwriting text from
            // a previous ad; both rows are always added to the app-info click list.
            developerTextView.setText(TextUtils.isEmpty(adAppInfo.getPublisher()) ? "" : adAppInfo.getPublisher());
            versionTextView.setText(!TextUtils.isEmpty(adAppInfo.getAppVersion()) ? adAppInfo.getAppVersion() : "");

            appInfoClickList.add(developerTextView);
            appInfoClickList.add(versionTextView);

            // Each link row with an empty URL is hidden and its listener cleared, so a reused view
            // cannot open a stale link; otherwise it is shown and bound through bindClickUrl.
            if (TextUtils.isEmpty(adAppInfo.getFunctionUrl())) {
                functionTextView.setOnClickListener(null);
                functionTextView.setVisibility(View.GONE);
            } else {
                functionTextView.setVisibility(View.VISIBLE);
                appInfoClickList.add(functionTextView);
                bindClickUrl(functionTextView, adAppInfo.getFunctionUrl());
            }

            if (TextUtils.isEmpty(adAppInfo.getAppPrivacyUrl())) {
                privacyTextView.setVisibility(View.GONE);
                privacyTextView.setOnClickListener(null);
            } else {
                privacyTextView.setVisibility(View.VISIBLE);
                // Privacy and permission rows go into their own lists rather than the app-info
                // list, matching the separate setters below.
                privacyViewList.add(privacyTextView);
                bindClickUrl(privacyTextView, adAppInfo.getAppPrivacyUrl());
            }

            if (TextUtils.isEmpty(adAppInfo.getAppPermissonUrl())) {
                permissionTextView.setVisibility(View.GONE);
                permissionTextView.setOnClickListener(null);
            } else {
                permissionTextView.setVisibility(View.VISIBLE);
                permissionViewList.add(permissionTextView);
                bindClickUrl(permissionTextView, adAppInfo.getAppPermissonUrl());
            }

            nativePrepareInfo.setAppInfoClickViewList(appInfoClickList);
            nativePrepareInfo.setPermissionClickViewList(permissionViewList);
            nativePrepareInfo.setPrivacyClickViewList(privacyViewList);

        }
        // Must run last, once every view has been recorded in the prepare info.
        nativeAdInfo.prepare(nativePrepareInfo);
    }

    /**
     * 绑定点击后打开链接的事件
     */
    public final void bindClickUrl(final View appInfoItemClickView, String url) {
        // The URL is captured when the listener is bound; each click builds a fresh intent from
        // it.
        appInfoItemClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uri.parse accepts any string; if no activity can handle the link,
                    // startActivity throws, and the catch below logs it so the tap does not crash
                    // the app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK, which only
                    // works together with NEW_TASK, clears the task the target opens in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Context context = appInfoItemClickView.getContext();
                    // A detached view may have no usable context, in which case the click does
                    // nothing.
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
