/*
 * Base class for bottom-sheet dialogs whose content comes from a view binding made by the
 * subclass. The constructor builds the binding, sets it as content, applies a window animation,
 * lays the window out at the bottom and only then calls initView, so initView can rely on the
 * binding. A loading dialog held by the sheet is closed whenever the sheet is dismissed.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.fenmerio.sun.R;

import app.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

public abstract class BaseBottomSheetDialog<V extends ViewBinding> extends BottomSheetDialog {

    public V binding;
    public LoadingDialog loadingDialog;
    public WeakReference contextRef;

    public abstract V createBinding();
    public abstract void initView();

    public BaseBottomSheetDialog(Context context) {
        this(context, R.style.c);
    }

    public BaseBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        if (context instanceof AppCompatActivity) {
            contextRef = new WeakReference<>((AppCompatActivity) context);
        } else if (context instanceof Activity) {
            contextRef = new WeakReference<>(((Activity) context));
        }
        // createBinding runs inside this superclass constructor, so field initializers of the
        // subclass have not run yet and must not be relied on there.
        binding = createBinding();
        setContentView(binding.getRoot());

        getWindow().setWindowAnimations(R.style.a);
        setupBottomSheet();
        initView();
    }

    /**
     * Writes full width, content-wrapping height and bottom gravity into the window's attribute
     * object, so the sheet spans the screen width and sits on the bottom edge.
     */
    public void setupBottomSheet() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the sheet itself closes, so a loading dialog opened for this sheet does not
        // stay on screen without it.
        dismissLoading();
    }

    public void dismissLoading() {
        // Clearing the field makes a second call a no-op.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
