/*
 * Runs one-off property animations on Android views: fades, scale pulses, spins, flips and
 * horizontal slides. Most methods build an ObjectAnimator or AnimatorSet on a view property, start
 * it at once, and pass its end to an optional AnimationEndListener. When the view is null they
 * call that listener straight away, so callers waiting on it still go on. The looping pulse
 * methods return their started set so the caller can cancel it. animationRotation returns an
 * animator that has not been started, and propertyHolder only builds a shake keyframe track for
 * the caller to attach.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import listener.AnimationEndListener;

/**
 * @desc 简单动画效果集合
 */
public class AnimationUtils2 {
	/**
	 * 透明度动画
	 */
	public static void animationAlpha(final View view, long last,
			final AnimationEndListener listener, float... from) {
		if (view == null) {
			if (listener != null)
				listener.onAnimationEnd();
			return;
		}
		// The view is made visible before starting so that a fade-in on a hidden view shows; it
		// stays VISIBLE after a fade-out too.
		view.setVisibility(View.VISIBLE);
		// from is the varargs value list for alpha: (1f, 0f) fades out and (0f, 1f) fades in,
		// while a single value animates from the current alpha to it.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from);

		animator.setDuration(last);

		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (listener != null)
					listener.onAnimationEnd();
			}

		});

		animator.start();
	}

	/**
	 * 持续缩放的动画
	 */
	public static AnimatorSet animationBreathe(final View view, long last) {
		if (view == null) {
			return null;
		}
		// Scale grows from 1 to 1.2, and REVERSE repeat brings it back, so one full pulse takes
		// two durations.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(scaleX, scaleY);
		// The interpolator and duration set on the AnimatorSet are applied to both child
		// animators.
		set.setInterpolator(new LinearInterpolator());
		set.setDuration(last);

		scaleX.setRepeatMode(ValueAnimator.REVERSE);
		scaleY.setRepeatMode(ValueAnimator.REVERSE);
		// With infinite repeat the set never ends by itself, so the caller stops it with cancel()
		// on the returned set.
		scaleX.setRepeatCount(ValueAnimator.INFINITE);
		scaleY.setRepeatCount(ValueAnimator.INFINITE);

		set.start();
		return set;
	}

	/**
	 * 持续缩放的动画
	 */
	public static AnimatorSet animationBreatheToMini(final View view, long last) {
		if (view == null) {
			return null;
		}
		// Same loop as animationBreathe, but it swings between 1.1 and 0.9 around the normal size;
		// the first frame jumps to 1.1.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 0.9f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 0.9f);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(scaleX, scaleY);
		set.setInterpolator(new LinearInterpolator());
		set.setDuration(last);

		scaleX.setRepeatMode(ValueAnimator.REVERSE);
		scaleY.setRepeatMode(ValueAnimator.REVERSE);
		scaleX.setRepeatCount(ValueAnimator.INFINITE);
		scaleY.setRepeatCount(ValueAnimator.INFINITE);

		set.start();
		return set;
	}

	/**
	 * 旋转动画
	 */
	public static ObjectAnimator animationRotation(final View view, long last) {
		if (view == null) {
			return null;

		}
		// Whole turns from 0 to 360 at constant speed give seamless spinning, because 360 and 0
		// degrees look the same.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
		animator.setDuration(last);

		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(ValueAnimator.INFINITE);

		// Returned without start(); the caller starts it and later cancels it.
		return animator;
	}
	
	/**
	 * 沿X轴旋转
	 */
	public static void animationRotationX(final View view, long last,
			float endX, final AnimationEndListener listener) {
		if (view == null) {
			if (listener != null)
				listener.onAnimationEnd();
			return;
		}
		// Always starts from 0 degrees, not the current rotationX, so endX is an absolute angle
		// and a repeat call snaps back first.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", 0f, endX);
		animator.setInterpolator(new LinearInterpolator());

		animator.setDuration(last);
		
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (listener != null)
					listener.onAnimationEnd();
			}

		});

		animator.start();
	}

	/**
	 * 沿Y轴旋转
	 */
	public static void animationRotationY(final View view, long last,
			float endY, final AnimationEndListener listener) {
		if (view == null) {
			if (listener != null)
				listener.onAnimationEnd();
			return;
		}
		// As in the X variant, it starts at 0, so for example endY = 180 turns the view to show
		// its back face.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", 0f, endY);
		animator.setDuration(last);
		animator.setInterpolator(new LinearInterpolator());

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (listener != null)
					listener.onAnimationEnd();
			}

		});

		animator.start();
	}
	

	public static void animationScale(final View view, long last, float from,
			float to, final AnimationEndListener listener) {
		if (view == null) {
			if (listener != null)
				listener.onAnimationEnd();
			return;
		}
		// clearAnimation stops only legacy view animations, not property animators already running
		// on this view.
		view.clearAnimation();
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", from, to)
				.setDuration(last);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", from, to)
				.setDuration(last);
		set.playTogether(scaleX, scaleY);
		set.setInterpolator(new LinearInterpolator());
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (listener != null)
					listener.onAnimationEnd();
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Visibility is set when the animation starts, so a hidden view first appears at
				// the from scale.
				view.setVisibility(View.VISIBLE);
			}
		});
		set.start();

	}

	public static PropertyValuesHolder propertyHolder() {
		return propertyHolder(5f);
	}

	/**
	 * Builds a keyframe track for View.ROTATION that alternates between -range and +range every
	 * tenth of the run and is 0 at both ends; the default 5 swings between -5 and 5 degrees, with
	 * nine extremes.
	 */
	public static PropertyValuesHolder propertyHolder(float range) {
		PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofKeyframe(
				View.ROTATION, Keyframe.ofFloat(0, 0),
				Keyframe.ofFloat(0.1f, -range), Keyframe.ofFloat(0.2f, range),
				Keyframe.ofFloat(0.3f, -range), Keyframe.ofFloat(0.4f, range),
				Keyframe.ofFloat(0.5f, -range), Keyframe.ofFloat(0.6f, range),
				Keyframe.ofFloat(0.7f, -range), Keyframe.ofFloat(0.8f, range),
				Keyframe.ofFloat(0.9f, -range), Keyframe.ofFloat(1f, 0));
		return valuesHolder;
	}

	public static void viewRightToLeft(final View view, int left, long duration,
			final AnimationEndListener listener) {
		if (view == null) {
			if (listener != null)
				listener.onAnimationEnd();
			return;
		}
		new StringBuilder().append("viewRightToLeft-->：").append(left);
		// Places the view one measured width to the right until the animator applies its own start
		// value, left.
		view.setTranslationX(view.getMeasuredWidth());
		// Slides from translationX = left to 0 with deceleration; for example left = 500 enters
		// from 500 px to the right and settles in place.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
				left, 0);
		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (listener != null)
					listener.onAnimationEnd();
			}
		});
		animator.start();
	}

	public static void viewToRight(final View view, int endresult, long duration,
			final AnimationEndListener listener) {
		if (view == null) {
			if (listener != null)
				listener.onAnimationEnd();
			return;
		}
		new StringBuilder().append("viewToRight-->：").append(endresult);
		// Moves from 0 to endresult px, and a negative value slides left; the view keeps the final
		// translation after the end.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0,
				endresult);
		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (listener != null)
					listener.onAnimationEnd();
			}
		});
		animator.start();
	}
}
