/*
 * Keeps one shared loading dialog: show either updates the dialog already on screen or builds a
 * new one, and dismiss closes it. Dismissing clears the shared field through the dismiss listener,
 * so the next show starts fresh.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.gardetec.noon.ui.dialog.LoadingDialog;

public class LoadingHelper {
    public static LoadingDialog dialog;

    public static void setDialog(LoadingDialog dialog) {
        LoadingHelper.dialog = dialog;
    }

    public static void dismiss() {
        try {
            if (null != dialog) {
                dialog.dismiss();
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context , String message) {
        // Both flags default to true, so touching outside and pressing back both cancel.
        show(context, message, true);
    }

    public static void show(Context context , String message, boolean canceledOnTouchOutside) {
        show(context, message, canceledOnTouchOutside, true);
    }

    public static void show(Context context , String message, boolean canceledOnTouchOutside, boolean cancelable) {
        Dialog current = dialog;
        // A dialog that exists but is no longer showing is replaced rather than reused.
        if (current != null && current.isShowing()) {
            dialog.setLoading(message);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
        }
        else {
            if (null == context) {
                return;
            }
            // Only an Activity context builds a dialog; any other context logs a stack trace and
            // shows nothing.
            if (context instanceof Activity)
            {
                final Activity activity = (Activity) context;
                final LoadingDialog created = new LoadingDialog(context);
                final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity a, Bundle b) {}
                    @Override public void onActivityStarted(Activity a) {}
                    @Override public void onActivityResumed(Activity a) {}
                    @Override public void onActivityPaused(Activity a) {}
                    @Override public void onActivityStopped(Activity a) {}
                    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity) {
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            if (LoadingHelper.dialog == created) {
                                LoadingHelper.setDialog(null);
                            }
                        }
                    }
                };
                activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
                dialog = created;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
                        // Clearing the field lets both dismiss and show see that no dialog is
                        // live.
                        LoadingHelper.setDialog(null);
                    }
                });
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                dialog.setCancelable(cancelable);
                dialog.show(message);
            }
            else {
                try {
                    throw  new IllegalAccessException("必须是Activity类型上下文");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        }

    }

}
