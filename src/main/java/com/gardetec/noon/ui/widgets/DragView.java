/*
 * Lays out six tab views that can each be dragged within their parent and tapped, and runs a
 * looping "breathing" pulse on one view. onViewCreated gives every tab the same touch handler.
 * Each event first goes to the gesture detector. A press records where the finger grabbed the
 * view, each move repositions the view through moveView, and a confirmed single tap goes to the
 * listener passed to init. The class also acts as the AnimationListener handed to tabFloat in
 * init, so that view's callbacks pause, start or stop the pulse kept in animatorSet.
 */
package com.gardetec.noon.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.binding.ViewDragBinding;

import app.game.SoundPlayer;

import app.util.AnimationUtils2;

import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;

import listener.AnimationListener;
import listener.OnItemSelectedListener;
import app.util.ViewUtils;

public class DragView extends BaseBindingView<ViewDragBinding, DeviceParamsPresenter> implements View.OnTouchListener, AnimationListener {

    /**
     * Created in onLayout and replaced on every later layout pass.
     */
    public GestureDetector gestureDetector = null;
    /**
     * Finger position inside the touched view at press time, i.e. the grab offset subtracted in
     * moveView.
     */
    public float downX, downY;
    /**
     * Latest finger position in screen coordinates, refreshed on press and on every move.
     */
    public float rawX, rawY;
    /**
     * The tap callback only receives the event, so this remembers which tab the gesture belongs
     * to.
     */
    public View touchedView;
    public OnItemSelectedListener listener;
    /**
     * Non-null only after startBreathAnimation has built the set; stopAnimation clears it so a
     * later start builds a new one.
     */
    public AnimatorSet animatorSet;

    /**
     * 点击事件监听处理
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Consuming the press lets the detector keep tracking the gesture and later confirm a
         * single tap. onTouch returns this result, so the tab also keeps getting move events.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed tap plays the click sound and reports the touched tab with position 0
            // and no data.
            SoundPlayer.getInstance().click();
            if (listener != null) listener.onSelected(touchedView, 0, null);
            return super.onSingleTapConfirmed(e);
        }
    }

    public ViewDragBinding bindView() {
        return binding;
    }

    /**
     * 移动事件
     *
     * @param v 移动的View
     */
    public final void moveView(View v) {
        // Without a parent there is no area to clamp against.
        if (v == null || v.getParent() == null) {
            return;
        }
        // Keeps the grab point under the finger: a finger at raw (500, 800) that grabbed the view
        // at (40, 30) gives a target of (460, 770).
        float currentX = rawX - downX;
        float currentY = rawY - downY;

        int parentWidth = ((View) v.getParent()).getWidth();
        int parentHeight = ((View) v.getParent()).getHeight();

        // Example: a parent 1080 wide and a view 200 wide give maxX 880, so a target of 950
        // becomes 880 and -20 becomes 0.
        float maxX = parentWidth - v.getWidth();
        float newX = Math.max(0, Math.min(currentX, maxX));

        // The top bound is the status bar height, so the view cannot be dragged under the status
        // bar.
        float minY = ViewUtils.getStatusBarHeight(getContext());
        float maxY = parentHeight - v.getHeight();
        // If the view is taller than the room left, maxY falls below minY and the outer max pins
        // the view at minY.
        float newY = Math.max(minY, Math.min(currentY, maxY));

        v.setX(newX);
        v.setY(newY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedView = v;
        // Every event reaches the detector, including moves, so tap detection runs alongside
        // dragging.
        boolean flag = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX/getY are relative to the view and getRawX/getRawY to the screen; moveView
                // combines both.
                downX = event.getX();
                downY = event.getY();
                rawX = event.getRawX();
                rawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                // Repositions on every move event, so even a small movement shifts the tab.
                moveView(v);
                break;
        }
        return flag;
    }

    @Override
    public void onViewCreated() {
        // All tabs share this handler; touchedView tells them apart.
        bindView().tabService.setOnTouchListener(this);
        bindView().tabShare.setOnTouchListener(this);
        bindView().tabTask.setOnTouchListener(this);
        bindView().tabApps.setOnTouchListener(this);
        bindView().tabNewPeople.setOnTouchListener(this);
        bindView().tabFloat.setOnTouchListener(this);
    }

    @Override
    public ViewDragBinding onCreateBinding() {
        return ViewDragBinding.inflate(LayoutInflater.from(getContext()));
    }

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    public final void pauseAnimation() {
        // The set is kept. startBreathAnimation does nothing while it is non-null, so a paused
        // pulse only restarts after stopAnimation clears it.
        if (animatorSet != null) animatorSet.pause();
    }

    public final void startBreathAnimation(View drawerLayout) {
        // Repeated start calls are ignored while a set exists.
        if (animatorSet == null) {
            float defaultRatio = 1.0f;
            float zoomRatio = 1.2f;//放大到1.2
            // The property values of this part come from AnimationUtils2.propertyHolder.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(drawerLayout, AnimationUtils2.propertyHolder());
            alphaAnimator.setDuration(2000);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

            //缩放动画,往复播放
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(drawerLayout, "scaleX", defaultRatio, zoomRatio, defaultRatio);
            scaleX.setDuration(2000);
            scaleX.setRepeatMode(ValueAnimator.RESTART);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(drawerLayout, "scaleY", defaultRatio, zoomRatio, defaultRatio);
            scaleY.setDuration(2000);
            scaleY.setRepeatMode(ValueAnimator.RESTART);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);

            animatorSet = new AnimatorSet();
            // All three parts share the 2000 ms duration and restart mode, so they stay in step.
            animatorSet.playTogether(alphaAnimator, scaleX, scaleY);
            animatorSet.start();
        }
    }

    public final void stopAnimation() {
        if (animatorSet != null) animatorSet.cancel();
        animatorSet = null;
    }

    public void init(OnItemSelectedListener listener) {
        this.listener = listener;
        // tabFloat gets this view as its listener, so its countdown drives the pulse through the
        // three callbacks below.
        bindView().tabFloat.initData(this);
    }

    @Override
    public void onAnimationPause(View view) {
        // The view argument is ignored; only the shared set is paused.
        pauseAnimation();
    }

    @Override
    public void onAnimationStart(View view) {
        // The view reporting the start becomes the target of the pulse.
        startBreathAnimation(view);
    }

    @Override
    public void onAnimationStop(View view) {
        stopAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the infinitely repeating set so it does not keep running after the view leaves
        // the window.
        stopAnimation();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
    }
}
