/*
 * Robolectric test of the live plugin's callbacks into the app. Each check first opens a real
 * dialog over a host activity and registers both as the plugin's state, then makes one plugin
 * callback and checks that the dialog is closed. The init-finish callback also writes one log line
 * under "liveplugin". A state change also shows the loading-failed toast.
 */
package com.bytedance.android.openliveplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.gardetec.noon.Game;
import com.gardetec.noon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

import start.NoonRunner;

/** N53: the live plugin's calls into the app's glue, made as the plugin makes them. */
@RunWith(NoonRunner.class)
@Config(application = Game.class)
public class LivePluginGlueTest {

    /** The host activity asked for the live plugin, which shows its loading dialog. */
    private static Dialog loading(Activity host) {
        // Both static weak references are set before any callback runs, because the assertions
        // expect the dialog they point to to be closed.
        LivePluginHelper.hostActivity = new WeakReference<>(host);
        Dialog dialog = new Dialog(host);
        dialog.show();
        LiveLoadingDialog.showing = new WeakReference<>(dialog);
        return dialog;
    }

    @Test
    public void n53_pluginResultsCloseTheLoadingDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = loading(host);
        new LiveInitCallbackImpl().onLiveInitFinish();
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("liveplugin").size());
        // A new dialog is opened because the first one was already dismissed by the init callback.
        dialog = loading(host);
        new PluginStateListenerImpl().onPluginStateChanged(7, "live");
        assertFalse(dialog.isShowing());
        assertEquals(host.getString(R.string.live_in_loading_failed), ShadowToast.getTextOfLatestToast());
    }
}
