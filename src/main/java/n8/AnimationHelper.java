/*
 * Runs one animator at a time and, when a running one is replaced, shortens the new one by the
 * fraction the old one still had left. Each frame, the interpolator installed by setupAnimator
 * records that remaining fraction in currentScale. cancelAnimator copies it into startScale, and
 * the next setupAnimator multiplies the duration by it and resets it to 1. The end callback fires
 * only for runs that finish without being cancelled.
 */
package n8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

public class AnimationHelper {
    public float currentScale = 1.0f;
    public float startScale = 1.0f;

    public interface AnimatorFactory {
        Animator createAnimator(boolean isRestart);
    }

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    /**
     * Only a started animator changes startScale; cancelling an idle one leaves the next duration
     * at full length.
     */
    public final void cancelAnimator(Animator animator) {
        if (animator.isStarted()) {
            animator.cancel();
            startScale = currentScale;
        }
    }

    /**
     * The factory is told whether this is a restart. cancelAnimator runs before setupAnimator so
     * that startScale already holds the remaining fraction when the duration is set.
     */
    public Animator startAnimator(long duration, Animator lastAnimator,
            AnimatorFactory factory, final AnimationEndCallback callback) {
        final Animator animator;

        if (lastAnimator == null) {
            MapRouterLog.info(TAG, "new start");
            animator = factory.createAnimator(false);
        } else {
            cancelAnimator(lastAnimator);
            MapRouterLog.info(TAG, "cancel and restart");
            animator = factory.createAnimator(true);
        }
        setupAnimator(animator, duration, callback);

        return animator;
    }

    public final void setupAnimator(Animator animator, long durationNormal, final AnimationEndCallback callback) {
        animator.setInterpolator(new DecelerateInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // input is the elapsed fraction before easing, so currentScale is the linear share
                // of time left, for example 0.25 at three quarters.
                currentScale = 1.0f - input;
                return super.getInterpolation(input);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a cancelled
            // run from firing the callback; onAnimationStart clears it when the animator is
            // reused.
            private boolean cancelled = false;
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    callback.onAnimationEnd();
                }
            }
            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }
        });
        // Example: 1000 ms cut off with 0.4 remaining restarts at 400 ms. startScale is then
        // reset to 1.0 here.
        animator.setDuration((long) (durationNormal * startScale));
        startScale = 1.0f;
    }

    public static final String TAG = "NavAnimationHelper";
}
