/*
 * Shows short messages in two ways: a system Toast built on the app-wide context, or a ToastView
 * added to an activity's decor view near the top of the window. The static currentToast field
 * tracks one system toast at a time, so each new toast first cancels the previous one. The
 * in-window variant is keyed by the videoToast id, so a call made while such a view is attached
 * does nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gardetec.noon.Game;
import com.gardetec.noon.R;
import com.gardetec.noon.adv.bean.AdShow;

import app.feed.ui.ToastView;

public class ToastHelper {

    /**
     * Set only by toast() and cleared only by cancelCurrentToast(), so it holds the last system
     * toast still considered showing.
     */
    public static Toast currentToast;

    public static void cancelCurrentToast() {
        if (currentToast != null) {
            try {
                // Any exception from cancel is swallowed so that the field below is always
                // cleared.
                currentToast.cancel();
            } catch (Throwable ignored) {

            }
            currentToast = null;
        }
    }

    public static void cancel() {
        cancelCurrentToast();
    }

    public static void showVideoToast(Activity activity, AdShow adShow) {
        if(adShow == null){
            return;
        }
        showVideoToast(activity,adShow.getTips(),adShow.getTipsDelayClose());
    }

    public static void toast(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Cancelling first makes rapid calls replace the visible message instead of queueing
        // behind it.
        cancelCurrentToast();
        try {
            Context context = Game.getInstance().getContext();
            Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
            currentToast = toast;
            toast.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    public static void showVideoToast(Activity activity, String content,int tipsDelayClose) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // This id lookup is the guard that keeps one ToastView per window; a new one is added only
        // when no view with that id is attached.
        View existToast = decorView.findViewById(R.id.videoToast);
        if (existToast != null) {
            return;
        }

        ToastView toastView = new ToastView(decorView.getContext());
        toastView.setId(R.id.videoToast);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;// 顶部显示
        int leftMargin = ViewUtils.dipToPx(43);
        int topMargin = ViewUtils.dipToPx(118);
        // The view spans the width minus 43dp on each side, sits 118dp below the top and has no
        // bottom margin.
        layoutParams.setMargins(leftMargin, topMargin, leftMargin, 0);
        decorView.addView(toastView, layoutParams);
        toastView.setToast(content,tipsDelayClose);
    }
}
