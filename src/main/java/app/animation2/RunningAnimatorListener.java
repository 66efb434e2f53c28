/*
 * Tracks whether an animator's run has started and whether it was canceled. isActive is true only
 * from start until end, and only if no cancel arrived. Subclasses put end work in onEnd.
 */
package app.animation2;

import android.animation.Animator;

import androidx.annotation.CallSuper;

/**
 * 用于标识动画当前是否运行
 */
public abstract class RunningAnimatorListener implements Animator.AnimatorListener {

    public boolean running = false;
    public boolean canceled = false;

    /**
     * 当前是否活动
     */
    public boolean isActive() {
        return running && !canceled;
    }

    @CallSuper
    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @CallSuper
    @Override
    public void onAnimationStart(Animator animation) {
        canceled = false;
        running = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // onEnd runs while running is still true. It is cleared only afterwards.
        onEnd(animation);
        running = false;
    }

    public void onEnd(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
