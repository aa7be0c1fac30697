/*
 * Base class for AppCompat dialogs built from a subclass-made view binding, with helpers to size
 * the window and show a loading dialog on top. The constructor sets the content from the binding
 * and then calls initView. The activity is kept in a weak reference so the loading dialog can be
 * attached to it without the dialog holding it alive. setDefaultHeight and setMarginAndCenter both
 * end in setWidthAndGravity, which does the actual resizing.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.viewbinding.ViewBinding;

import app.dialog.LoadingDialog;

import app.util.DeviceInfo;

import app.util.WindowUtils;

import java.lang.ref.WeakReference;

public abstract class BaseDialog<V extends ViewBinding> extends AppCompatDialog {

    /**
     * Set only when the context is an Activity; otherwise it stays null and getActivityContext
     * falls back to the dialog's own context.
     */
    public WeakReference contextRef;
    public V binding;
    public LoadingDialog loadingDialog;

    public abstract V createBinding();

    public abstract void initView();

    public BaseDialog(Context context) {
        // Theme id 0 lets AppCompatDialog take the dialog theme from the context.
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof AppCompatActivity) {
            contextRef = new WeakReference<>((AppCompatActivity) context);
        } else if (context instanceof Activity) {
            contextRef = new WeakReference<>(((Activity) context));
        }
        // Runs inside this constructor, before any subclass field initializers, so createBinding
        // and initView must not depend on them.
        binding = createBinding();
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * @param alpha 透明度
     */
    public int applyFullScreenWindow(float alpha) {
        // Fills the whole screen and tints the background black with alpha scaled from 0..1 to
        // 0..255, e.g. 0.5 gives (int) 127.5 = 127. The returned width is the MATCH_PARENT
        // constant (-1), not a pixel width.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowManager windowManager = (WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.argb((int) (alpha * 255), 0, 0, 0)));
        layoutParams.gravity = Gravity.CENTER;
        // The cutout setting is applied only from API 28, where display cutout attributes exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowUtils.setDisplayCutoutMode(layoutParams, 1);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Lets the content lay out behind the status bar while keeping inset values stable as bars
        // show or hide.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        return layoutParams.width;
    }

    public void setDefaultHeight() {
        float height = 66.0F;
        // 66 dp is turned into pixels and used as the total horizontal margin for a centered
        // window.
        int margin = DeviceInfo.dpToPx(height);
        setMarginAndCenter(margin);
    }

    public void setWidthAndGravity(float margin, int gravity) {
        // Does nothing if the dialog has no window or no attributes yet.
        if (getWindow() == null) {
            return;
        }
        // A transparent background means only the content's own shape shows inside the narrowed
        // window.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params == null) {
            return;
        }
        // The margin is taken off the screen width once, so it covers both sides: a 1080-px screen
        // with margin 200 gives 880 px, i.e. 100 px on each side when centered.
        params.width = DeviceInfo.getScreenWidth() - (int) margin;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;

        // The edited attributes take effect only once written back to the window.
        getWindow().setAttributes(params);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        dismissLoading();
    }

    public void setMarginAndCenter(int margin) {
        setWidthAndGravity(margin, Gravity.CENTER);
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public Context getActivityContext() {
        // Falls back to the dialog's own context when no activity was stored or it has been
        // garbage-collected.
        if (contextRef == null || contextRef.get() == null) {
            return getContext();
        } else {
            return (Context) contextRef.get();
        }
    }

    public void showLoading(String msg) {
        // The loading dialog is created and shown once; later calls only change its message. The
        // dismiss listener clears the field so the next call builds a new one.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getActivityContext());
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadingDialog = null;
                }
            });
            loadingDialog.show();
        }
        loadingDialog.setMessage(msg);
    }
}
