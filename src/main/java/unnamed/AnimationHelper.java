package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Fades a view out or in over the given time. animateOut leaves the view GONE, animateIn makes it
 * VISIBLE before fading it in. The listener, when given, gets the animator's events (so its
 * onAnimationEnd runs once the view is fully shown or hidden). The id argument is the caller's
 * name for the animation and does not change it.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    public static void animateOut(final View view, int durationMs, int id, TimeInterpolator interpolator,
                                  final AnimatorListenerAdapter listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        animator.setDuration(durationMs);
        animator.setInterpolator(interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    public static void animateIn(final View view, int durationMs, int id, TimeInterpolator interpolator,
                                 final AnimatorListenerAdapter listener) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });
        animator.start();
    }
}
