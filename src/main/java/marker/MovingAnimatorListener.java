/*
 * The cancelled flag ties the animator callbacks together so that each run reports exactly one of
 * onEnd or onCancel; the frame update is left to subclasses.
 */
package marker;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * The frame and end listener of the passenger's move on the map (PassengerMarkerSet): each frame
 * goes to onAnimationUpdate; a move that runs out calls onEnd, one that is cancelled calls onCancel
 * (and not onEnd, which Android's animator also reports after a cancel).
 */
public abstract class MovingAnimatorListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    private boolean cancelled;

    public abstract void onEnd();

    public abstract void onCancel();

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset at each start, so a listener reused after a cancel still reports the next run's
        // end.
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            onEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Set before onCancel, so the onAnimationEnd that follows a cancel is skipped.
        cancelled = true;
        onCancel();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
