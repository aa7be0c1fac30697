/*
 * Holds the coin item and merchant chosen for a withdrawal, so that the request can be sent once
 * the rewarded video closes. Whatever the close result is, it schedules a WithdrawRunnable to run
 * 500 ms later.
 */
package com.gardetec.noon.ui.activity;

import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Merchant;

import ads.player.AdCloseResult;
import ads.player.PlayerListener;

import app.core.ThreadUtils;

public class AdCloseListener implements PlayerListener {

    final CoinActivity activity;
    final CoinData.CoinItem item;
    final Merchant merchant;

    public AdCloseListener(CoinActivity activity, CoinData.CoinItem item, Merchant merchant) {
        this.activity = activity;
        this.item = item;
        this.merchant = merchant;
    }

    @Override
    public void onAdClose(AdCloseResult result) {
        ThreadUtils.delayRunnable(new WithdrawRunnable(this), 500);
    }
}
