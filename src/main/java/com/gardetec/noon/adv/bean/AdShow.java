/*
 * Settings for a tip shown with ads; the tip counts as enabled only when its text is non-empty,
 * and the close delay defaults to 0.
 */
package com.gardetec.noon.adv.bean;

import android.text.TextUtils;

public class AdShow {
    /**
     * 广告提示
     */
    private String tips;
    /**
     * 广告展示时什么时候关闭广告
     */
    private int tipsDelayClose;

    /**
     * TextUtils.isEmpty treats null as empty, so a tips value that was never set also disables the
     * tip.
     */
    public boolean isEnable(){
        return !TextUtils.isEmpty(getTips());
    }

    public String getTips() {
        return tips;
    }

    public int getTipsDelayClose() {
        return tipsDelayClose;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTipsDelayClose(int tipsDelayClose) {
        this.tipsDelayClose = tipsDelayClose;
    }
}
