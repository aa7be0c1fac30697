/*
 * Answers the unlock dialog for bonus features: the positive choice starts a rewarded ad whose
 * BonusAdCallback reads these fields, and the negative choice leads toward membership.
 */
package app.vault;

import android.content.Context;

import com.fenmerio.sun.base.BaseActivity;

import app.ad.AdManager;
import app.dialog.OptionDialog;

import app.util.ToastUtil;

public class RewardCallback implements OptionDialog.OptionListener {
    public final Context context;
    public final int featureType;
    public final Runnable onUnlocked;

    public RewardCallback(Context context, int type, Runnable onUnlocked) {
        this.context = context;
        this.featureType = type;
        this.onUnlocked = onUnlocked;
    }

    @Override
    public void onPositive() {
        // Passing this object gives the ad result the context, key and callback it needs to finish
        // the bonus.
        BonusAdCallback callback = new BonusAdCallback(this);
        AdManager.showRewardedAd(callback);
    }

    @Override
    public void onNegative() {
        if (context instanceof BaseActivity){
            ((BaseActivity) context).checkPermissionsDelayed(true);
        }else {
            ToastUtil.show("请前往「我的」页面开通会员");
        }
    }
}
