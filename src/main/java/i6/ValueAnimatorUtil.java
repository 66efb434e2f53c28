/*
 * Starts a 300 ms integer animation between two values and passes each animated value, the start
 * and the end to an AnimationCallback. The animator is already running when it is returned, so
 * callers may cancel it. Cancel and repeat events are not forwarded, and a null callback is
 * allowed.
 */
package i6;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class ValueAnimatorUtil {

    public static final int DURATION_MS = 300;

    public static ValueAnimator animateInt(int currentValue, int desValue, final AnimationCallback callback) {
        ValueAnimator animator = ValueAnimator.ofInt(currentValue, desValue);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (callback != null) {
                    // ofInt animates Integer values, so this cast matches the animator's type.
                    callback.onProgress((Integer) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        return animator;
    }
}
