/*
 * Handles a rewarded ad's result for a bonus unlock: a finished ad grants the bonus through
 * FeatureGate using the stored RewardCallback's fields; otherwise only a toast appears.
 */
package app.vault;

import app.reward.AdCallback;
import app.reward.AdResult;
import app.util.ToastUtil;

public class BonusAdCallback extends AdCallback {
    public final RewardCallback controller;

    public BonusAdCallback(RewardCallback controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(AdResult result) {
        if (result.rewarded) {
            FeatureGate.showBonusAndRun(controller.context, controller.featureType, controller.onUnlocked);
        } else {
            ToastUtil.show("需观看完整视频广告后才能解锁");
        }
    }
}
