/*
 * Base screen that wires a view binding and an optional presenter into the Android activity
 * lifecycle. onCreate sets the orientation, creates the presenter and attaches this screen to it,
 * inflates the binding as content, applies the edge-to-edge status bar style and finally calls
 * onViewCreated. onDestroy detaches the presenter. The portrait and blackStatusStyle flags are
 * read during onCreate, so a subclass must set them before that point.
 */
package com.gardetec.noon.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.gardetec.noon.Game;

import app.game.SoundPlayer;

import ads.AdManager;

import app.util.KvCache;

import app.presenter.DeviceParamsPresenter;
import app.presenter.ParamsView;
import app.util.ViewUtils;

public abstract class BaseActivity<V extends ViewBinding, M extends DeviceParamsPresenter> extends AppCompatActivity implements ParamsView {

    /**
     * Presenter returned by createAgent; it may be null, in which case both attach and detach are
     * skipped.
     */
    public M agent;
    /**
     * Filled by createRootView inside onCreate, so it is null before setContentView runs.
     */
    public V binding;

    /**
     * Read only once, in onCreate, so changing it later has no effect until the activity is
     * created again.
     */
    public boolean portrait = true;
    /**
     * Only matters when ViewUtils.isLight(this) is true; it then decides whether the light status
     * bar flag is added.
     */
    public boolean blackStatusStyle = true;




    public abstract void onViewCreated(@Nullable Bundle savedInstanceState);

    public abstract V onCreateBinding();

    public abstract M createAgent();

    /**
     * Returns the activity itself as the context.
     */
    public Context getContext() {
        return this;
    }




    /**
     * Stores the binding in the field before returning its root, so onViewCreated can use binding.
     */
    public final View createRootView() {
        binding = onCreateBinding();
        return binding.getRoot();
    }

    /**
     * Sets a fixed background color on the window and writes match-parent width and height and
     * centered gravity into the window's current layout params object.
     */
    public void setFullWindowStyle() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
    }

    public void applyStatusBarStyle() {
        Window window = getWindow();
        // Translucent flags are cleared first because a status bar color set through
        // setStatusBarColor only shows with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and without
        // FLAG_TRANSLUCENT_STATUS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (ViewUtils.isLight(this)) {
            //字体变成黑色
            if (blackStatusStyle) {
                // The layout extends behind the status bar, and the light status bar flag asks the
                // system for dark status icons.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            //字体变成白色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // A fade is used as the exit transition when this activity leaves.
        Transition transition = new Fade();
        getWindow().setExitTransition(transition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so usePortrait must be called before that call in a
        // subclass's onCreate to take effect.
        if (portrait) {
            // On API 34 and higher no orientation is requested even when portrait is true; below
            // that, portrait is locked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The presenter is attached before the content view exists, so attachView must not touch
        // binding.
        agent = createAgent();
        if (agent != null) {
            agent.attachView(this);
        }
        setContentView(createRootView());
        applyStatusBarStyle();
        // Called last, so subclasses see a ready binding, an attached agent and the final window
        // style.
        onViewCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detach happens after super.onDestroy, and the agent field keeps its reference
        // afterward.
        if (agent != null) agent.detachView();

    }

    @Override
    public void onSuccess(int requestTag) {}

    @Override
    public void onFailure(int requestTag, int statusCode, String error) {}

    @Override
    public void onRequest(int requestTag) {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first press is handled; auto-repeat events from a held key have a repeat
            // count above 0 and go to the default handling.
            if (event.getRepeatCount() == 0) {
                SoundPlayer.getInstance().click();
                onBackPressed();
                // Returning true consumes the event, so super does not also handle back.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs only when the activity is rebuilt from saved state. Preferences are set up again,
        // and ads are initialized only if the stored "agreement" flag is true, which defaults to
        // false.
        KvCache.init(this.getApplicationContext());
        boolean isAgree = KvCache.getBooleanValue("agreement", false);
        if (isAgree){
            AdManager.initAdv(Game.getInstance().getContext());
        }
    }

    /**
     * Must be called before onCreate reaches applyStatusBarStyle, or applyStatusBarStyle has to be
     * called again for the change to show.
     */
    public void useBlackStatusStyle(boolean blackStatusStyle) {
        this.blackStatusStyle = blackStatusStyle;
    }

    /**
     * 设置屏幕朝向
     *
     * @param portrait true 竖屏 false 不限制朝向
     */
    public void usePortrait(boolean portrait) {
        this.portrait = portrait;
    }
}
