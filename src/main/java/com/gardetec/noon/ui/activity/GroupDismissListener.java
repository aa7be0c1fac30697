/*
 * When the invite group dialog closes, it runs the startup dialog chain again after 666 ms with no
 * withdraw, so the chain goes on to the game center check.
 */
package com.gardetec.noon.ui.activity;

import android.content.DialogInterface;

public class GroupDismissListener implements DialogInterface.OnDismissListener {

    private final CoinActivity activity;

    public GroupDismissListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.postShowGroupDialog(666, null);
    }
}
