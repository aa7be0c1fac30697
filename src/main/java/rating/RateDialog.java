/*
 * Asks the user to rate the app. "去评分" opens the app's page in an app store (the web page of
 * the store when no store app is installed); once rated, the prompt never shows again.
 */
package rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.dialog.MessageDialog;
import app.util.KeyValueStore;

public class RateDialog {
    private static final String KEY_RATED = "rated";

    public void show(final Activity activity) {
        if (activity == null || activity.isFinishing() || KeyValueStore.getBoolean(KEY_RATED, false)) {
            return;
        }
        MessageDialog.create(activity)
                .setDialogTitle("喜欢这个应用吗？")
                .setCenteredMessage("给我们一个好评，支持我们做得更好")
                .setLeftButton("以后再说", null)
                .setRightButton("去评分", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        KeyValueStore.putBoolean(KEY_RATED, true);
                        openStore(activity);
                    }
                })
                .show();
    }

    private void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
