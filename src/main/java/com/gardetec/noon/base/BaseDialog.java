/*
 * Base dialog that builds its content from a view binding, links an optional presenter and keeps a
 * weak reference to the hosting activity. Everything happens in the constructor in a fixed order:
 * lifecycle registration and activity reference, content view from onCreateBinding, window
 * animation, presenter creation and attach, then onViewCreated. Because these abstract methods run
 * from the constructor, subclass field initializers have not run yet when they are called. dismiss
 * detaches the presenter and drops both listeners, and the sizing helpers write into the window's
 * layout params.
 */
package com.gardetec.noon.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewbinding.ViewBinding;

import com.gardetec.noon.R;

import java.lang.ref.WeakReference;

import app.util.CommonUtils;

import app.presenter.DeviceParamsPresenter;
import app.presenter.ParamsView;

import app.util.WindowUtils;
import app.util.ViewUtils;

public abstract class BaseDialog<V extends ViewBinding, M extends DeviceParamsPresenter> extends AppCompatDialog implements ParamsView, LifecycleObserver {
    public M agent;
    public V binding;
    /**
     * Set through setTagName, which never stores an empty value; it is null until then.
     */
    public String tagName;
    /**
     * Weak, so the dialog does not keep a finished activity alive; it is null when the context is
     * not an activity.
     */
    public WeakReference contextRef;

    /**
     * Both listeners are set to null by dismiss.
     */
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;

    public abstract void onViewCreated();

    public abstract V onCreateBinding();

    public abstract M createAgent();

    public BaseDialog(@NonNull Context context) {
        // Theme 0 leaves the choice of theme to AppCompatDialog.
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int theme) {
        this(context, theme, false);
    }

    public BaseDialog(@NonNull Context context, int theme, boolean noAnimation) {
        super(context, theme);
        // Only an AppCompatActivity exposes a Lifecycle here, so a plain Activity gets just the
        // weak reference.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            Lifecycle lifecycle = activity.getLifecycle();
            lifecycle.addObserver(this);
            contextRef = new WeakReference(activity);
        } else if (context instanceof Activity) {
            contextRef = new WeakReference((Activity) context);
        }
        Window window = this.getWindow();
        // The binding is created before the agent, so agent is still null inside onCreateBinding.
        this.setContentView(createRootView());
        // When noAnimation is true, the window keeps its default animations.
        if (!noAnimation)
            window.setWindowAnimations(R.style.DialogAnimationEnter);

        agent = createAgent();
        if (agent != null) {
            agent.attachView(this);
        }
        onViewCreated();
    }

    public @NonNull
    Context getSafeContext() {
        if (contextRef != null && contextRef.get() != null) {
            return (Context) contextRef.get();
        }
        return getContext();
    }

    public String getTagName() { return tagName;
    }

    public void setTagName(String tag) {
        // A null or empty tag is ignored, so the previous tag is kept.
        if (TextUtils.isEmpty(tag)) return;
        // Stores a new String instance with the same characters.
        this.tagName = new String(tag);
    }

    private View createRootView() {
        binding = onCreateBinding();
        return binding.getRoot();
    }

    @Override
    public void onSuccess(int requestTag) {}

    @Override
    public void onFailure(int requestTag, int statusCode, String error) {}

    @Override
    public void onRequest(int requestTag) {}

    @Override
    public void dismiss() {
        // The listeners are nulled after super.dismiss, so a dialog that is shown again needs its
        // listeners set again.
        super.dismiss();
        if (agent != null) {
            agent.detachView();
        }
        confirmListener = null;
        cancelListener = null;
        if (contextRef != null && contextRef.get() instanceof AppCompatActivity) {
            ((AppCompatActivity) contextRef.get()).getLifecycle().removeObserver(this);
        }
    }


    public void setDefaultWidthMargin() {
        // Uses 64 dp of total horizontal margin, converted to pixels; for example, if dipToPx
        // returns 192 on a display 1080 pixels wide, the width becomes 888.
        setWidthMargin(ViewUtils.dipToPx(64));
    }

    /**
     * @param leftRight total horizontal margin in pixels;
     *                  if leftRight is 0 the dialog is as wide as the screen
     */
    public void setWidthMargin(int leftRight) {
        // Sets a transparent background, a width equal to the display width minus leftRight, a
        // wrapped height and centered gravity on the window's current layout params.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The whole margin is taken from the display width, so each side gets half once the dialog
        // is centered: leftRight 200 on a 1080-pixel display gives a width of 880, with 100 on
        // each side.
        lp.width = (int) (m.getDefaultDisplay().getWidth() - leftRight);


        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
    }

    /**
     * Turns the dialog into a full-screen scrim whose alpha is 255 * dimAmount, truncated: 0.5
     * gives 127, and 0 gives a transparent background.
     */
    public int applyDim(float dimAmount) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.argb((int) (255 * dimAmount), 0, 0, 0)));
        lp.gravity = Gravity.CENTER;
        // Cutout mode exists only from API 28, so older versions skip this call; WindowUtils
        // receives mode 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowUtils.setDisplayCutoutMode(lp, 1);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Returns lp.width, which is MATCH_PARENT (-1) here, not a pixel count.
        return lp.width;
    }

    /**
     * Prefers the stored activity, and falls back to CommonUtils.getActivity on the dialog
     * context when no reference was kept or it has been cleared.
     */
    public Activity getActivity() {
        if (contextRef != null && contextRef.get() != null) {
            return (Activity) contextRef.get();
        }
        return CommonUtils.getActivity(getContext());
    }

    public interface OnCancelListener {
        /**
         * Receives the dialog that was cancelled; callers store an instance in cancelListener.
         */
        void onCancel(AppCompatDialog dialog);
    }

    public interface OnConfirmListener<T> {

        /**
         * data is whatever the calling dialog passes, typed by the listener.
         */
        void onConfirm(AppCompatDialog dialog, T data);
    }
}
