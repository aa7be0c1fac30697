/*
 * Bottom-sheet version of the binding-plus-presenter dialog base. The constructor registers with
 * the host activity's lifecycle, keeps a weak reference to it, sets the content from
 * onCreateBinding, and applies the bottom slide animation and a bottom-anchored full-width layout.
 * It then creates and attaches the presenter and calls onViewCreated. As in the other bases, these
 * abstract methods run inside the constructor before subclass fields are initialized, and dismiss
 * detaches the presenter.
 */
package com.gardetec.noon.base;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewbinding.ViewBinding;

import com.gardetec.noon.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;

import app.util.CommonUtils;

import app.presenter.DeviceParamsPresenter;
import app.presenter.ParamsView;

public abstract class BaseSheetDialog<V extends ViewBinding, M extends DeviceParamsPresenter> extends BottomSheetDialog implements ParamsView, LifecycleObserver {

    public M agent;
    public V binding;
    public WeakReference contextRef;

    public abstract void onViewCreated();

    public abstract V onCreateBinding();

    public abstract M createAgent();

    public BaseSheetDialog(@NonNull Context context) {
        // Defaults to the bottom dialog theme rather than theme 0.
        this(context, R.style.Theme_Dialog_BottomDialog);
    }

    public BaseSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            Lifecycle lifecycle = activity.getLifecycle();
            lifecycle.addObserver(this);
            contextRef = new WeakReference(activity);
        } else if (context instanceof Activity) {
            contextRef = new WeakReference((Activity) context);
        }
        Window window = this.getWindow();
        this.setContentView(createRootView());
        // Unlike BaseDialog, this animation is always applied, with no option to turn it off.
        window.setWindowAnimations(R.style.BottomAnimation);
        // The layout is set after the content view and before the agent exists.
        setBottomSheetLayout();
        agent = createAgent();
        if (agent != null) {
            agent.attachView(this);
        }
        onViewCreated();
    }

    /**
     * Full width, with the height wrapping the content and the sheet anchored to the bottom edge.
     */
    private void setBottomSheetLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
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
        // The presenter is detached and the lifecycle observer removed on every dismiss.
        super.dismiss();
        if (agent != null) {
            agent.detachView();
        }
        if (contextRef != null && contextRef.get() instanceof AppCompatActivity) {
            ((AppCompatActivity) contextRef.get()).getLifecycle().removeObserver(this);
        }
    }

    /**
     * Returns the stored activity while it is reachable, otherwise CommonUtils.getActivity on the
     * dialog context.
     */
    public Activity getActivity() {
        if (contextRef != null && contextRef.get() != null) {
            return (Activity) contextRef.get();
        }
        return CommonUtils.getActivity(getContext());
    }

    /**
     * Falls back to the dialog's own context once the activity reference is gone.
     */
    public @NonNull Context getSafeContext() {
        if (contextRef != null && contextRef.get() != null) {
            return (Context) contextRef.get();
        }
        return getContext();
    }
}
