/*
 * Sends the deferred withdrawal through the activity's presenter. It reads coinType at run time
 * and the item and merchant captured by AdCloseListener.
 */
package com.gardetec.noon.ui.activity;

public class WithdrawRunnable implements Runnable {

    private final AdCloseListener listener;

    public WithdrawRunnable(AdCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.getBasePresenter().coinWithdraw(listener.activity, listener.activity.coinType, listener.item.id, listener.merchant.getPlatformMark());
    }
}
