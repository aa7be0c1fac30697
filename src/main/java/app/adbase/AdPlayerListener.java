/*
 * Events of a cached ad while it is shown: impression, click, reward, close, or the error that
 * kept it from showing.
 */
package app.adbase;

import com.anythink.core.api.ATAdInfo;

public interface AdPlayerListener {

    void onShow(ATAdInfo adInfo);

    void onClick(ATAdInfo adInfo);

    void onClose(ATAdInfo adInfo);

    void onReward(ATAdInfo adInfo);

    void onError(String error);
}
