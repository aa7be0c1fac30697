/*
 * Runs the startup dialog chain again 666 ms after the fallback group dialog closes. With the
 * group step used up, the chain moves on to the game center check.
 */
package com.gardetec.noon.ui.activity;

import android.content.DialogInterface;

public class CenterDismissListener implements DialogInterface.OnDismissListener {

    private final CoinActivity activity;

    public CenterDismissListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.postShowGroupDialog(666, null);
    }
}
