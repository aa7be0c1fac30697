/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATNativeMaterial: the creative of a native feed ad,
 * with the main media besides the common texts and icons.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.IATThirdPartyMaterial;

public interface ATNativeMaterial extends IATThirdPartyMaterial {

    View getAdMediaView(ViewGroup parent);

    String getMainImageUrl();

    int getMainImageWidth();

    int getMainImageHeight();
}
