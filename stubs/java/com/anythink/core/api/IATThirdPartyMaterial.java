/*
 * Stand-in for the AnyThink (TopOn) ad SDK's IATThirdPartyMaterial: the creative of a native ad
 * (texts, icon, logo), as the renderers and the ad filter read it.
 */
package com.anythink.core.api;

import android.graphics.Bitmap;
import android.view.View;

public interface IATThirdPartyMaterial {

    String getTitle();

    String getDescriptionText();

    String getCallToActionText();

    String getIconImageUrl();

    View getAdIconView();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();

    View getAdLogoView();

    String getAdFrom();

    String getAdType();

    int getNativeType();

    ATAdAppInfo getAdAppInfo();
}
